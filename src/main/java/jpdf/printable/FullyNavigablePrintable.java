package jpdf.printable;

import java.awt.print.Printable;

import jpdf.ability.JumpAnywhereAble;
import jpdf.ability.JumpBackwardAble;
import jpdf.ability.JumpForwardAble;
import jpdf.ability.PageBackwardAble;
import jpdf.ability.PageForwardAble;
import jpdf.ability.PageRestartAble;

/**
 * A Printable whose pages can be printed in any order: forward, backward, from the start or by
 * jumping to any page.
 */
public interface FullyNavigablePrintable extends Printable, PageForwardAble, PageBackwardAble, PageRestartAble,
		JumpForwardAble, JumpBackwardAble, JumpAnywhereAble {
}
