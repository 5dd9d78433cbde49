package jpdf.manage;

import java.net.URI;

import javax.print.PrintService;

/**
 * Observes the print jobs that PrintJobAdministrator submits.
 */
public interface PrintJobObserver
  {
    /**
     *  Invoked when the job is submitted to a print service.
     *
     *  @param printJobUri The URI of the print job destination, or null.
     *  @param isTestJob True for a test job that prints nothing.
     */
    public void submittedPrintJob(PrintService service, URI printJobUri,
                                  String printJobTitle, boolean isTestJob);

    /**
     *  Invoked when the print job has finished.
     *
     *  @param success True if the job completed successfully.
     *  @param statusMessage The final status of the job.
     */
    public void finishedPrintJob(PrintService service, URI printJobUri,
                                 String printJobTitle, boolean success,
                                 String statusMessage);

  } // interface PrintJobObserver
