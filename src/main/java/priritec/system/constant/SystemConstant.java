/*
 * Exposes flags for the running VM version and operating system, plus the platform line separator.
 * All of them are computed once, from system properties, when the class is first loaded.
 */
package priritec.system.constant;

/**
 * Basic System Constants not included in java.lang.System.
 *
 */
public class SystemConstant {

	public static final boolean RUNNING_VM_1_4;
	public static final boolean RUNNING_VM_1_6;

	public static final boolean RUNNING_ON_LINUX;
	public static final boolean RUNNING_ON_WINDOWS;
	public static final boolean RUNNING_ON_WINDOWS_XP;

	public static final String NL = System.getProperty("line.separator");

	static {

		// query and execute only once
		final String osName = System.getProperty("os.name").toLowerCase();
		final String vmVersion = System.getProperty("java.vm.version");

		// These are prefix tests: a version such as "1.6.0_20" sets only the 1.6 flag, and any
		// other version leaves both flags false.
		RUNNING_VM_1_4 = vmVersion.startsWith("1.4");
		RUNNING_VM_1_6 = vmVersion.startsWith("1.6");

		RUNNING_ON_LINUX   = osName.indexOf("linux")   >= 0;
		RUNNING_ON_WINDOWS = osName.indexOf("windows") >= 0;

		// XP needs both the windows match and " xp" in the lower-cased name, so "windows xp" sets
		// it and "windows 7" does not.
		RUNNING_ON_WINDOWS_XP = RUNNING_ON_WINDOWS? (osName.indexOf(" xp") >= 0) : false;
	}
}
