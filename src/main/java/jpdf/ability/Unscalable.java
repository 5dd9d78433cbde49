package jpdf.ability;

/**
 * Marker: the printable cannot be scaled (no zoom, no n-up printing).
 */
public interface Unscalable
{
}
