/*
 * Prints Swing components through the component printers to the PDF queue, then reads each job
 * back with JobPdf for its page count and text. A column of 150 labels must spread over several
 * pages with the generic printer, and fit on one page with the single-page printer and a 1 by 1
 * FitToPages. A visible frame must print with its title. The cloneable printer must print a copy,
 * or the component itself when it stays in a panel.
 */
package jpdf.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.GridLayout;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jpdf.ability.CloneableViewComponent;
import jpdf.attribute.FitToPages;
import jpdf.attribute.FitToPagesSelected;
import jpdf.manage.PrintManager;

import org.junit.Test;

/**
 * A component printed over several pages, on exactly one page, and through a
 * clone, each to the PDF queue and read back.
 */
public class JobComponentPrintersTest
{
	/** A column of numbered labels, laid out at its preferred size. */
	private static class LabelColumn extends JPanel implements CloneableViewComponent
	{
		/**
		 * Kept so that cloneView can build an equal column with the same number of labels.
		 */
		private final int count;

		LabelColumn(int count)
		{
			// One grid row per label makes the preferred height grow with count; the tests expect
			// 150 labels to be taller than a page.
			super(new GridLayout(count, 1));
			this.count = count;
			for (int i = 0; i < count; i++) add(new JLabel("label " + i));
			// Sized and laid out here, so the labels have bounds even though the panel is never
			// shown.
			setSize(getPreferredSize());
			doLayout();
		}

		public JComponent cloneView()
		{
			// A new column that belongs to no container, which is why the printed target differs
			// from the original and the original keeps no parent.
			return new LabelColumn(count);
		}
	}

	@Test
	public void genericPrinterSplitsATallComponentOverPages() throws Exception
	{
		final String name = JobPdf.uniqueName("JobKgeneric");
		GenericComponentPrinter.printComponent(new LabelColumn(150), name, JobPdf.attributes(name),
				GenericComponentPrinter.DONT_USE_IMAGE, false, false);
		final JobPdf pdf = JobPdf.read(name);
		assertTrue("pages " + pdf.pages, pdf.pages > 1);
		// Finding the first and last labels in pdftotext's output shows that the whole column was
		// printed as text.
		assertTrue(pdf.text, pdf.text.contains("label 0") && pdf.text.contains("label 149"));
	}

	@Test
	public void genericPrinterPrintsAFrameInsideAnImitationWindowFrame() throws Exception
	{
		final String name = JobPdf.uniqueName("JobKframe");
		final JFrame frame = new JFrame("Frame title K");
		try
		{
			frame.setContentPane(new LabelColumn(3));
			frame.setSize(400, 200);
			// The frame is shown before printing; the check below expects its title in the PDF as
			// well as its content.
			frame.setVisible(true);
			GenericComponentPrinter.printComponent(frame, name, JobPdf.attributes(name),
					GenericComponentPrinter.DONT_USE_IMAGE, false, false);
			final JobPdf pdf = JobPdf.read(name);
			assertTrue(pdf.text, pdf.text.contains("Frame title K") && pdf.text.contains("label 2"));
		}
		finally
		{
			frame.dispose();
		}
	}

	@Test
	public void singlePagePrinterPrintsATallComponentOnOnePage() throws Exception
	{
		final String name = JobPdf.uniqueName("JobKsingle");
		final PrintRequestAttributeSet set = JobPdf.attributes(name);
		set.add(FitToPagesSelected.TRUE);
		// Together with FitToPagesSelected this asks for the whole column on one page, checked
		// below as a page count of exactly 1.
		set.add(new FitToPages(1, 1));
		// The single-page printer takes no mode argument, so the default mode is switched for this
		// call and restored in finally.
		final int mode = GenericComponentPrinter.getDefaultPrintMode();
		GenericComponentPrinter.setDefaultPrintMode(GenericComponentPrinter.DONT_USE_IMAGE);
		try
		{
			SinglePageGenericComponentPrinter.printComponent(new LabelColumn(150), name, set, false, false);
		}
		finally
		{
			GenericComponentPrinter.setDefaultPrintMode(mode);
		}
		final JobPdf pdf = JobPdf.read(name);
		assertEquals(1, pdf.pages);
		assertTrue(pdf.text, pdf.text.contains("label 0") && pdf.text.contains("label 149"));
	}

	@Test
	public void cloneablePrinterPrintsACloneAndLeavesTheComponentAlone() throws Exception
	{
		final String name = JobPdf.uniqueName("JobKclone");
		final LabelColumn original = new LabelColumn(5);
		final PrintRequestAttributeSet set = JobPdf.attributes(name);
		final CloneableGenericComponentPrinter printer = new CloneableGenericComponentPrinter(original, name,
				GenericComponentPrinter.DONT_USE_IMAGE);
		printer.setAttributeSet(set);
		PrintManager.printPrintable(printer, set);
		final JobPdf pdf = JobPdf.read(name);
		assertTrue(pdf.text, pdf.text.contains("label 0") && pdf.text.contains("label 4"));
		// The printer's target must not be the original component, and printing must leave the
		// original without a parent.
		assertTrue(printer.getTargetComponent() != original);
		assertNull(original.getParent());

		// without a clone, a component that sits in a panel stays there and is printed itself
		final String shownName = JobPdf.uniqueName("JobKshown");
		final JPanel panel = new JPanel();
		panel.add(original);
		final CloneableGenericComponentPrinter inPlace = new CloneableGenericComponentPrinter(original, shownName,
				GenericComponentPrinter.DONT_USE_IMAGE, false, true);
		// Constructing the in-place printer must not move the component out of its panel.
		assertSame(panel, original.getParent());
		final PrintRequestAttributeSet shownSet = JobPdf.attributes(shownName);
		inPlace.setAttributeSet(shownSet);
		PrintManager.printPrintable(inPlace, shownSet);
		assertTrue(JobPdf.read(shownName).text.contains("label 4"));
	}
}
