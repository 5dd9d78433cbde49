package jpdf.manage;

/**
 * Observes the status updates of running print jobs.
 */
public interface PrintJobStatusObserver
  {
    /**
     *  Invoked with each new status of the print job.
     */
    public void statussedPrintJob(String jobTitle, String status);

  } // interface PrintJobStatusObserver
