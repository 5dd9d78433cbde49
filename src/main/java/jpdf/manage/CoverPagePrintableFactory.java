package jpdf.manage;

import java.awt.print.Printable;

import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;

/**
 * Builds the Printable that prints the cover page in front of a print job.
 */
public interface CoverPagePrintableFactory
  {
    /**
     *  @param printableOrPageable The Printable or Pageable the cover page precedes.
     */
    public Printable buildCoverPagePrintable(String title, Object printableOrPageable,
                                             PrintRequestAttributeSet printAttributes,
                                             PrintService printService);

  } // interface CoverPagePrintableFactory
