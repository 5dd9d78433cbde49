package jpdf.ability;

/**
 * Marker, on a Component or a Printable: it is to be rendered through an off-screen image.
 */
public interface PrintImageUsable
{
}
