package jpdf.ability;

/**
 * Marker: the printable can restart at the first page (page 0).
 */
public interface PageRestartAble
{
}
