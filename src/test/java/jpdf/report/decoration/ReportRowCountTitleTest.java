/*
 * Checks how the row-count title builder picks the tables it counts and what it refuses. When a
 * table class is set, the rows of every list component of that class are added up and other
 * components are skipped. When no class is set, only the context table is counted. A context that
 * is not a table, or a class that is not a JTable class, is refused with IllegalArgumentException.
 * The text of the title's first label is what is compared.
 */
package jpdf.report.decoration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

import org.junit.Test;

public class ReportRowCountTitleTest {

	/**
	 * Returns the text of the first JLabel among the title's direct children, or null if there is
	 * none.
	 */
	private static String titleText(JComponent title) {
		for (Component c : title.getComponents())
			if (c instanceof JLabel) return ((JLabel) c).getText();
		return null;
	}

	@Test
	public void countsRowsOfAllTablesOfTheClassInTheList() {
		ArrayList components = new ArrayList();
		components.add(new JTable(3, 2));
		components.add(new JPanel());
		// The JPanel is skipped, so the count is 3 + 2 = 5.
		components.add(new JTable(2, 4));

		TableRowCountTitleBuilder builder = new TableRowCountTitleBuilder(false, "Rows: ", Color.YELLOW, null, 1, 0, 1);
		builder.setCountTableClass(JTable.class);

		JComponent title = builder.buildDecorationComponent(components, null);
		assertEquals("Rows: 5", titleText(title));
		// The colour passed to the constructor becomes the title's background.
		assertEquals(Color.YELLOW, title.getBackground());
	}

	@Test
	public void countsRowsOfTheContextTableWhenNoClassIsSet() {
		ArrayList components = new ArrayList();
		JTable first = new JTable(3, 2);
		components.add(first);
		components.add(new JTable(2, 4));

		TableRowCountTitleBuilder builder = new TableRowCountTitleBuilder(true, "Count ", new TitleOptions(null, null, 0, 1, 0));
		// Only the 3 rows of the context table are counted; the second table's 2 rows are not.
		assertEquals("Count 3", titleText(builder.buildDecorationComponent(components, first)));

		try {
			builder.buildDecorationComponent(components, new JPanel());
			fail("a context component that is not a table must be refused");
		} catch (IllegalArgumentException expected) {
		}
		try {
			// Refused even after the successful build above, so the class check does not depend on
			// earlier use of the builder.
			builder.setCountTableClass(JPanel.class);
			fail("a class that is not a JTable class must be refused");
		} catch (IllegalArgumentException expected) {
		}
	}
}
