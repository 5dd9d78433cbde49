package jpdf.ability;

/**
 * Marker: the printable can jump back to any earlier page.
 */
public interface JumpBackwardAble
{
}
