package jpdf.ability;

/**
 * Marker: the printable can print its pages forward, one page after the other.
 */
public interface PageForwardAble
{
}
