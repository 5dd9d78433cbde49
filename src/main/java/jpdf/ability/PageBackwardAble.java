package jpdf.ability;

/**
 * Marker: the printable can go back one page.
 */
public interface PageBackwardAble
{
}
