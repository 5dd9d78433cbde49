package jpdf.ability;

/**
 * Marker: the printable can jump to any page, in any order.
 */
public interface JumpAnywhereAble
{
}
