package jpdf.report.decoration;

/** A component printed as a header or a footer decoration next to a data table of a report.
*/
public interface ReportDecoration {

	/** Return true if the decoration is placed before its data table. */
	boolean isHeader();

	/** Return true if the decoration is placed after its data table. */
	boolean isFooter();

}
