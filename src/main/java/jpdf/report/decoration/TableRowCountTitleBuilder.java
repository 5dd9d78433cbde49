package jpdf.report.decoration;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTable;

/** A class that builds a title made of a label prefix followed by a row count,
 *   either of the given table or of all tables of a given class in a list.
 *  See {@link #buildDecorationComponent}
*/
public class TableRowCountTitleBuilder extends AbstractReportTitleBuilder {

    private final String labelPrefix;
    private Class countTableClass = null;

    /** Create the builder with the given title options.
    */
    public TableRowCountTitleBuilder(boolean header, String labelPrefix, TitleOptions optionsObj) { super(header, optionsObj); this.labelPrefix = labelPrefix; }

    /** Create the builder; the color, font and int values are passed on to the superclass.
    */
    public TableRowCountTitleBuilder(boolean header, String labelPrefix, Color background, Font font, int left, int center, int right) { super(header, background, font, left, center, right); this.labelPrefix = labelPrefix; }

    /**
     *  Build a title of the label prefix followed by a row count.
     *    <P>
     *    If {@link #getCountTableClass()} is set, the count is the total of the rows of
     *    the tables of that class in the given list. Else it is the row count of the
     *    given context component, which must then be a JTable.
     * @param components A list of components. Elements that aren't instances of
     *     {@link #getCountTableClass} are ignored.
     * @param contextComponent the table whose rows are counted when no count table class is set.
     * @throws IllegalArgumentException if no count table class is set and the context component is not a JTable.
    */
    public JComponent buildDecorationComponent(ArrayList components, JComponent contextComponent) {
        // Setting a count table class switches counting from the context component to the list.
        Class countTableClass = null;

        countTableClass = getCountTableClass();

        int rows = 0;
        if (countTableClass != null)
            rows = computeTableRowCount(components, countTableClass);
        else
        {
            if ((contextComponent instanceof JTable) == false)
                throw (new IllegalArgumentException("This component is not a Table: " + contextComponent.getClass().getName()));

            rows = ((JTable) contextComponent).getRowCount();
        }

        String label = labelPrefix + rows;
        return (buildTitlePanel(label));
    }

    /** Return the total row count of the tables in the list that are instances of the given class.
    */
    public static int computeTableRowCount(List components, Class countTableClass) {
        JTable table = null;
        int rows = 0;

        // Null elements fail isInstance and are skipped; an empty list gives 0.
        int count = components.size();
        Object obj = null;
        for (int i = 0; i < count; i++)
        {
            obj = components.get(i);
            if (countTableClass.isInstance(obj))
            {
                // The cast is sound because setCountTableClass only accepts JTable classes.
                table = (JTable) obj;
                rows += table.getRowCount();
            }
        }

        return (rows);
    }

    // ACCESSOR METHODS (get, is, set)

    /** Return the table class whose rows are counted, or null (the default) to count
     *   the rows of the component given to {@link #buildDecorationComponent}.
    */
    public Class getCountTableClass() { return (countTableClass); }

    public void setCountTableClass(Class cls) {
        // Only JTable or its subclasses are accepted. A null class throws NullPointerException
        // from isAssignableFrom, and there is then no way to reset to null through this method.
        if ((jTableClass == null ? (jTableClass = loadClass("javax.swing.JTable")) : jTableClass).isAssignableFrom(cls) == false)
            throw new IllegalArgumentException("This is not a JTable class: " + cls);

        countTableClass = cls;
    }

    // STATIC METHODS
    //  (class loaders)

    static Class jTableClass = null;

    static Class loadClass(String className) {
        try
            { return (Class.forName(className)); }
        catch (ClassNotFoundException exc)
            { throw ((NoClassDefFoundError) new NoClassDefFoundError().initCause(exc)); }
    }

}
