package jpdf.attribute;

import javax.print.attribute.Attribute;
import javax.print.attribute.EnumSyntax;
import javax.print.attribute.PrintRequestAttribute;

/**
 * The kind of file written when a Destination is given: JPEG or PNG images,
 * or a PDF file. Without this attribute a printer file is written.
 */
public final class FileDestinationType extends EnumSyntax implements PrintRequestAttribute
{
	public static final FileDestinationType JPEG_IMAGE_FILE = new FileDestinationType(0);

	public static final FileDestinationType PNG_IMAGE_FILE = new FileDestinationType(1);

	public static final FileDestinationType PDF_FILE = new FileDestinationType(2);

	private static final String[] STRING_TABLE = { "jpeg-image-file", "png-image-file", "pdf-file" };

	/**
	 * EnumSyntax looks values up by position, so both tables must stay in the order 0, 1, 2 of the
	 * constants.
	 */
	private static final FileDestinationType[] ENUM_VALUE_TABLE = { JPEG_IMAGE_FILE, PNG_IMAGE_FILE, PDF_FILE };

	/**
	 * The constructor is private, so the three constants are the only instances.
	 */
	private FileDestinationType(int value)
	{
		super(value);
	}

	/**
	 * Returns true when the pages are written as image files (JPEG or PNG).
	 */
	public boolean isPrintToImage()
	{
		// Identity comparison works because only the three constants exist; PDF_FILE gives false.
		return this == JPEG_IMAGE_FILE || this == PNG_IMAGE_FILE;
	}

	protected String[] getStringTable()
	{
		return STRING_TABLE.clone();
	}

	protected EnumSyntax[] getEnumValueTable()
	{
		// A copy is returned so callers cannot alter the shared table.
		return ENUM_VALUE_TABLE.clone();
	}

	public Class<? extends Attribute> getCategory()
	{
		return FileDestinationType.class;
	}

	public String getName()
	{
		return "file-destination-type";
	}
}
