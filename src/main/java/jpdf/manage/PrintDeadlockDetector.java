package jpdf.manage;

import java.awt.EventQueue;

import javax.swing.SwingUtilities;

import jpdf.printer.AbstractPrinter;

import priritec.gui.manage.BasicUserNotificationManager;
import priritec.system.utility.SystemUtility;

/**
  *  The Print Deadlock Detector is a Thread that detects when Print Jobs are "deadlocked".  We assume that
  *  if the AWT Event Dispatch Thread is blocked and the Print Job thread is blocked or waiting
  *  it is a deadlock.
  *  
  *  We do assume that the Event Dispatching Thread is NOT doing any "real" work such as dealing with GUI
  *  manipulation, etc. (which can take a really long time).
  */

class PrintDeadlockDetector extends Thread
  {
  //The PrintJobThread that is being monitored.
  private final PrintJobAdministrator.PrintJobThread monitoredThread;
  
  //The AWT Event Dispatch Thread that created this PrintDeadlockDetector.
  private final Thread awtThread;
  
  //The message that is displayed if the print job fails.  Defaulted if the user is
  //to be notified and none was given.
  private final String failureMessage;
  
  //Whether to notify the user of a failure.
  private final boolean notifyOnDeadlock;
  
  //Whether to re-submit the job (once) or not.
  private final boolean allowResubmit;

  //Whether to print debugging messages.
  private final boolean debugLogging;
    
  
  /**
    *  Constructor.
    *
    *  @param  theMonitoredThread  The PrintJobThread that is being monitored.
    *  @param  theNotifyUserFlag  Whether the user should be notified.
    *  @param  theAllowResubmitFlag  Whether the job should be resubmitted once upon failure.
    *  @param  theEnableDebugLogging  Whether to print debugging messages.
    *  @param theFailureMessage  The message that is displayed upon failure.  If null, a default
    *                             message is used when the user is notified.
    *
    */
  public PrintDeadlockDetector(
    PrintJobAdministrator.PrintJobThread theMonitoredThread,
    boolean theNotifyUserFlag,
    boolean theAllowResubmitFlag,
    boolean theEnableDebugLogging,
    String theFailureMessage)
    {
    super("Print Job Deadlock Detection Thread");

    //This should only be created from a Event Dispatch Thread.
    if (!EventQueue.isDispatchThread())
      {
      // awtThread is taken from the current thread, so construction anywhere other than the Event
      // Dispatch Thread would watch the wrong thread.
      throw new IllegalArgumentException(
        "The current thread is not the AWT Event Dispatch Thread: " + Thread.currentThread());
      }

    //Default the message if necessary.
    if ((theNotifyUserFlag == true) && (theFailureMessage == null))
      theFailureMessage = "Print Job thread deadlock detected.";

    //Set the members.
    awtThread = Thread.currentThread();
    // The failure message stays null when notification is off, and it is then never used.
    monitoredThread = theMonitoredThread;
    failureMessage = theFailureMessage;
    notifyOnDeadlock = theNotifyUserFlag;
    allowResubmit = theAllowResubmitFlag;
    debugLogging = theEnableDebugLogging;
    
    //If the Monitored Thread is not alive yet, then delay a few milliseconds.
    if (!monitoredThread.isAlive())
      SystemUtility.pauseThreadMilliSeconds(100);

    //Get the ball rolling... so to speak.
    super.start();
    return;
    }

  public void run()
    {
    PrintJobAdministrator.PrintJobThread printThread =	monitoredThread;
    Thread.State thePrintThreadState = null;
    Thread.State theAwtThreadState = null;
    boolean deadlockDetected = false;
    int resubmitCount = 0;
    int loopCount = 0;
    int maxResubmitCount = 0;
    
    if (allowResubmit)
      maxResubmitCount = 1;
    if (debugLogging)
      System.out.println("\n[PrintDeadlockDetectionThread] - start.");
    
    //Examine the Thread execution states every so often.
    while (printThread.isAlive())
      {
      // These are two separate snapshots taken one after the other, not an atomic view. A BLOCKED
      // EDT plus a BLOCKED or WAITING print thread is treated as a deadlock, which can misfire on
      // ordinary waits.
      theAwtThreadState = awtThread.getState();
      thePrintThreadState = printThread.getState();

      //We are DEADLOCKED if the AWT Thread is blocked and the
      //Print Thread is blocked or waiting.
      deadlockDetected = (theAwtThreadState == Thread.State.BLOCKED) && 
        ((thePrintThreadState == Thread.State.BLOCKED) || (thePrintThreadState == Thread.State.WAITING));

      //We only do anything if a deadlock is detected.
      if (deadlockDetected)
        {
        if (debugLogging)
          {
          System.out.println(
            "[PrintDeadlockDetectionThread] - DEADLOCK detected.\n" +
            "    theAwtThreadState: " + theAwtThreadState + "\n" +
            "    thePrintThreadState: " + thePrintThreadState + "\n" +
            "    Is Alive: " + printThread.isAlive());

          }

        //Cancel and stop the deadlocked print job.
        printThread.cancelPrintJob();
        // Thread.stop is deprecated and can leave locks' guarded state inconsistent. It is used
        // because the blocked thread cannot respond to cancellation.
        printThread.stop();
        
        if (debugLogging)
          System.out.println("[PrintDeadlockDetectionThread] - Print Job Stopped.");
          
        //If appropriate resubmit the print job.
        if (resubmitCount >= maxResubmitCount)
          {
          //Should we tell the user?
          if (notifyOnDeadlock)
            notifyUserOfFailure();

          //that's all folks!
          break;
          }

        //Pause for two seconds before resubmitting.
        SystemUtility.pauseThreadMilliSeconds(2000);

        //Resubmit the print job.
        if (debugLogging)
          System.out.println("[PrintDeadlockDetectionThread] - Resubmitting Print Job.");
        // The replacement job is built from the stopped one. The loop keeps going while the new
        // thread is alive, and its time budget restarts.
        printThread = new PrintJobAdministrator.PrintJobThread(printThread);
        resubmitCount++;
        loopCount = 0;

        if (debugLogging)
          System.out.println("[PrintDeadlockDetectionThread] - New Print Job submitted.\n" +
            "    Is Alive: " + printThread.isAlive());
        }  //End if deadlockDetected
        
      //Rest a few milliseconds every time through.
      SystemUtility.pauseThreadMilliSeconds(200);

      //Since we already slept 200ms, this loop can only execute for a
      //maximum number of seconds.
      loopCount++; 
      // 250 passes of at least 200 ms each means monitoring gives up after about 50 seconds
      // without a deadlock.
      if (loopCount > 250)
        break;  //That's all folks!
      }

    if (debugLogging)
      System.out.println("[PrintDeadlockDetectionThread] - exit.  Detection loop count: " + loopCount);
    return;
    }

  private void notifyUserOfFailure()
    {
    Runnable doNotify;
    
    //SwingUtilities.invokeLater() processes this later on the event queue
    //without waiting for it.
    doNotify = new Runnable()
      {
      public void run()
        {
        // This uses the original monitored thread's job name even after a resubmission.
        String jobName = monitoredThread.getJobName();
        String messageTemplate = PrintJobAdministrator.getFailedJobMsg();
        String theFormattedMessage = null; 

        theFormattedMessage = AbstractPrinter.replaceNameMarker(failureMessage, jobName);

        //Display the error notification message.
        BasicUserNotificationManager.displayErrorMessage(
          messageTemplate,
          theFormattedMessage,
          true);
        }
      };
    // The dialog is queued on the EDT. The detector thread is not allowed to block on it or
    // display it itself.
    SwingUtilities.invokeLater(doNotify);
    }
  }
