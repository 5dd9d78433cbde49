package jpdf.manage;

import javax.print.PrintService;

/**
 * Observes the print state that the user configures, told by PrintManager.
 */
public interface PrintInfoStateObserver
  {
    /**
     *  There is (or is a new) default print service.
     */
    public void defaultedPrintService(PrintService printService);

  } // interface PrintInfoStateObserver
