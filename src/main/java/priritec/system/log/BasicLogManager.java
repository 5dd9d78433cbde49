/*
 * Keeps one process-wide log in static state: a PrintStream to a file named from a directory
 * prefix, a short name and ".log". initialize opens it, every log call writes to it, flushLogFile
 * reopens it for appending and terminate closes it, and setLogFilePath must run before initialize
 * for its directory to apply. Exceptions are written with their causal stack trace. logException
 * notifies the user by default, while uncaught exceptions are timestamped and shown only once the
 * display switch is on or three arrive within ten minutes. Failures to open, write or close the
 * file become critical errors reported through BasicUserNotificationManager.
 */
package priritec.system.log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import priritec.gui.manage.BasicUserNotificationManager;
import priritec.system.manage.ApplicationException;
import priritec.system.manage.BasicApplicationManager;
import priritec.system.manage.UncaughtExceptionPrintStream;
import priritec.system.utility.SystemUtility;

/**
 * Basic Logger which allows logging to a file and to the console.
 *
 *
 */
public class BasicLogManager {

	private static PrintStream logStream = null;

	private static String qualifiedLogFileName = null;
	private static String logFilePath          = "";

	private static boolean initialized               = false;
	/**
	 * Once true, this stays true until setToShowUncaughtExceptionToUser resets it;
	 * shouldDisplayUncaughtException can also switch it on.
	 */
	private static boolean showUncaughtExceptionToUser = false;

	/**
	 * Holds the last three uncaught-exception times in ms, oldest at index 0. exceptionCount keeps
	 * growing past 3 and only tells whether the array is full.
	 */
	private static long[] exceptionTimestamps = new long[3];
	private static int exceptionCount         = 0;

	public static String buildQualifiedLogFileName(String shortLogFileName) {
		return getLogFilePath() + shortLogFileName + ".log";
	}

	/**
	 * Closing and then reopening in append mode keeps the earlier content. If no stream was open,
	 * nothing is reopened.
	 */
	public static void flushLogFile() {
		if (closeLogStream()) {
			openLogStream(getQualifiedLogFileName(), true);
		}
	}

	public static String getLogFilePath() {
		return logFilePath;
	}

	public static void initialize() {
		initialize(null, null);
	}

	/**
	 * Null arguments fall back to the file name "BasicLogManager" and the header "Basic Log
	 * Manager". The file is opened without append, so an existing log of the same name is
	 * truncated, and the header is written before initialized becomes true.
	 */
	public static void initialize(String shortFileName, String heraldTitle) {

		String assumedShortFileName;
		String assumedHeraldTitle;

		// default keeps original log file name
		assumedShortFileName = "BasicLogManager";
		if (shortFileName != null) {
			assumedShortFileName = shortFileName;
		}

		openLogStream(updateQualifiedLogFileName(assumedShortFileName), false);

		// default log file header
		assumedHeraldTitle = "Basic Log Manager";
		if (heraldTitle != null) {
			assumedHeraldTitle = heraldTitle;
		}

		writeToLogStream(SystemUtility.buildHeraldString(assumedHeraldTitle));

		initialized = true;

	}

	public static boolean isInitialized() {
		return initialized;
	}

	public static boolean isToShowUncaughtExceptionToUser() {
		return showUncaughtExceptionToUser;
	}
	/**
	 * Logs exception with default of notifying user.
	 */
	public static void logException(Throwable throwable) {
		logException(throwable, true);
	}

	/**
	 * Logs exception, optionally notifying user.
	 *
	 */
	public static void logException(Throwable throwable, boolean shouldNotifyUser) {

		logThrowable(throwable, "*** SYSTEM ERROR: ", false);

		if (shouldNotifyUser) {
			notifyUserOfException(throwable);
		}
	}

	public static void logMessage(String msg) {
		writeToLogStream(msg);
	}

	public static void logUncaughtException(Throwable throwable) {
		// The time is recorded before the display decision, so this exception already counts
		// toward the three-in-ten-minutes rule.
		recordExceptionTime(throwable);

		logThrowable(throwable, "*** UNCAUGHT EXCEPTION: ", true);

		if (!BasicApplicationManager.isInitialized()) {
			BasicApplicationManager.abortStart("BasicLogManager", throwable);
		}

		if (shouldDisplayUncaughtException(throwable)) {
			BasicUserNotificationManager.displayException_Uncaught(throwable);
		}
	}

	/**
	 * null, "" and "." all select the working directory through an empty prefix. Otherwise mkdir
	 * creates at most the last path element, and an IOException follows if the path is still not a
	 * directory. Example: "logs" yields the absolute path of logs plus a separator, so "App"
	 * becomes ".../logs/App.log".
	 */
	public static void setLogFilePath(String logFilePath) throws IOException {

		File   logFileDirectory = null;
		String assumedFilePath  = null;

		// default to current working path
		if (logFilePath == null) {
			BasicLogManager.logFilePath = "";
			return;
		}

		if (logFilePath.equals("") || logFilePath.equals(".")) {
			BasicLogManager.logFilePath = "";
			return;
		}

		logFileDirectory = new File(logFilePath);
		if (!logFileDirectory.exists()) {
			logFileDirectory.mkdir();
		}

		if (!logFileDirectory.isDirectory()) {
			throw new IOException("Invalid Log File directory path: "+logFilePath);
		}

		assumedFilePath = logFileDirectory.getAbsolutePath();
		// Adds a separator only when it is missing, so a root path such as "/" is not doubled.
		if (assumedFilePath.charAt(assumedFilePath.length()-1) != File.separatorChar) {
			assumedFilePath += File.separatorChar;
		}

		BasicLogManager.logFilePath = assumedFilePath;
	}

	public static void setToShowUncaughtExceptionToUser(boolean shouldShowUE) {
		showUncaughtExceptionToUser = shouldShowUE;
	}

	public static void terminate() {
		closeLogStream();
	}

	//
	// --------------------------------------------------------------
	//

	protected static String getTraceString(int maxNestLevel) {
		// A fresh Exception only captures the caller's current stack; nothing is thrown.
		return SystemUtility.getThrowableStackTrace(new Exception(), 9999, maxNestLevel, false);
	}

	protected static void logDebugMessage(String msg) {
		writeToLogStream(msg);
	}

	//
	// --------------------------------------------------------------
	//

	// returns true only if an open log stream was closed
	private static boolean closeLogStream() {

		Throwable throwable = null;
		boolean   closeSucceeded = false;
		PrintStream lStream = getLogStream(); // may be null

		try {
			if (lStream != null) {
				lStream.close();
				closeSucceeded = true;
			}
		}
		catch (Exception e) {
			throwable = buildLogError("Could not close log file.", e);
			notifyUserOfException(throwable);
		}

		return closeSucceeded;
	}

	private static ApplicationException buildLogError(String summary, Exception e) {

		Throwable throwable = ApplicationException.createCriticalError(e, summary);

		return (ApplicationException)throwable;
	}

	private static String buildCausalStackTrace(Throwable throwable) {
		return SystemUtility.getThrowableCausalStackTrace(throwable, 9999);
	}


	private static PrintStream getLogStream() {
		return logStream;
	}

	private static String getQualifiedLogFileName() {
		return qualifiedLogFileName;
	}

	private static boolean shouldDisplayUncaughtException(Throwable thr) {

		// decide whether to display uncaught exception of a frequency
		if (showUncaughtExceptionToUser) {
			return true;
		}

		// at least three exceptions are needed to judge their frequency
		if (exceptionCount < 3) {
			return false;
		}

		// three exceptions within ten minutes
		if ((exceptionTimestamps[2] - exceptionTimestamps[0]) < 600000L) {
			showUncaughtExceptionToUser = true;
		}

		return showUncaughtExceptionToUser;
	}

	private static void logThrowable(Throwable throwable, String summary, boolean isUncaught) {

		StringBuffer sb = null;
		String  logMessage           = null;
		ApplicationException appException = null;
		String explainText           = null;

		if (!isInitialized()) {
			BasicApplicationManager.abortStart("BasicLogManager", throwable);
		}

		// A null getMessage appears as the text "null" after the summary.
		sb = new StringBuffer("\n" + summary + throwable.getMessage());

		if (throwable instanceof ApplicationException) {
			appException = (ApplicationException)throwable;
			explainText  = appException.getDetailedExplanation();
			if (explainText != null) {
				sb.append("\n" + explainText);
			}
		}

		sb.append("\n================================================= \n"
										+ buildCausalStackTrace(throwable));

		logMessage = sb.toString();

	   	writeToLogStream(logMessage);

	   	// Uncaught exceptions stop after the file write. Handled ones are echoed to System.err,
	   	// but only when its class is exactly UncaughtExceptionPrintStream, not a subclass.
	   	if (isUncaught) {
			return;
		}

	   	// print stream for uncaught exception
	   	if (System.err.getClass() == UncaughtExceptionPrintStream.class) {
	   		((UncaughtExceptionPrintStream)System.err).printExceptionString(logMessage);
		}
	}

	private static void writeToLogStream(String logMessage) {

		Throwable throwable = null;
		PrintStream lStream = getLogStream();

		try {
			// With no open stream, lStream is null; the resulting exception is caught below and
			// reported like any write failure.
			lStream.print(logMessage+"\n");
		}
		catch (Exception e) {
			throwable = buildLogError("Could not write to log file.", e);
			notifyUserOfException(throwable);
		}
	}

	private static void openLogStream(String qualifiedLogFileName, boolean shouldAppend) {

		Throwable throwable = null;
		PrintStream lStream = null;

		try {
			// Autoflush is on and every entry ends in "\n", so each write is flushed. A failed
			// open keeps the previous stream.
			lStream = new PrintStream(new FileOutputStream(qualifiedLogFileName, shouldAppend), true);
			setLogStream(lStream);
		}
		catch (IOException e) {
			throwable = buildLogError("Could not open log file.", e);
			notifyUserOfException(throwable);
		}
	}

	private static void setLogStream(PrintStream logStream_) {
		logStream = logStream_;
	}

	private static String updateQualifiedLogFileName(String shortLogFileName) {
		qualifiedLogFileName = buildQualifiedLogFileName(shortLogFileName);
		return qualifiedLogFileName;
	}

	private static void notifyUserOfException(Throwable throwable) {
		BasicUserNotificationManager.displayException_System(throwable);
	}

	// manage counter and timestamps for uncaught exception display
	private static void recordExceptionTime(Throwable throwable) {

		// The first three calls fill slots 0 to 2; later calls shift left and put the newest time
		// in slot 2.
		if (exceptionCount >= 3) {
			exceptionTimestamps[0] = exceptionTimestamps[1];
			exceptionTimestamps[1] = exceptionTimestamps[2];
			exceptionTimestamps[2] = System.currentTimeMillis();
		}
		else  {
			exceptionTimestamps[exceptionCount] = System.currentTimeMillis();
		}

		exceptionCount += 1;
	}

}
