package jpdf.ability;

/**
 * Marker: the printable can jump forward to any later page.
 */
public interface JumpForwardAble
{
}
