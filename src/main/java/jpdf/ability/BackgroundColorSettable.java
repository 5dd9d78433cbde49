package jpdf.ability;

/**
 * Marker, on a component: its background colour may be changed for printing.
 */
public interface BackgroundColorSettable
{
}
