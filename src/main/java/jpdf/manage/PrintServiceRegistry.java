package jpdf.manage;

import javax.print.DocFlavor;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.AttributeSet;

//-----------------------------------------------------------------------------------------------
/**
 *	A registry of the actual print services, similar in some respects to the static
 *	PrintServiceLookup class.  The printer services can be registered and unregistered, making
 *	some PrintService objects available and others unavailable.  This is useful if a particular
 *	PrintService object represents a printer that the developer wishes not to use.
 **/  //---------------------------------------------------------------------------------------------
public final class PrintServiceRegistry
{
	//-------------------------------------------------------------------------------------------
	/**
	 *	On Linux with no registered print services, register the system default printer.
	 **/  //---------------------------------------------------------------------------------------
	static
	{
		// The class initializer runs once, on first use of any member, so the Linux check and
		// default-printer registration happen before every lookup in this class.
		boolean isLinuxAndNoRegisteredPrinters =
			System.getProperty("os.name").toLowerCase().indexOf("linux") >= 0 &&
			PrintServiceLookup.lookupPrintServices(null, null).length == 0
		;

		// A Linux host can report no print services while still naming a default printer;
		// registering that default makes it visible to lookupPrintServices.
		if (isLinuxAndNoRegisteredPrinters)
		{
			//------------------------------------------------------------------------------------
			// Then try to register the system default printer.
			//------------------------------------------------------------------------------------
			PrintService defaultPrintService = PrintServiceLookup.lookupDefaultPrintService();
			if (defaultPrintService != null)
			{
				// After this call the next lookupPrintServices(null, null) includes the default
				// printer, so the count and filtered lookups below see it.
				PrintServiceLookup.registerService(defaultPrintService);

				System.out.println(
					"\n  >>>[PrintServiceRegistry] Register Default Printer: " +
						defaultPrintService.getName()
				);
			}
			//..................................................................................
		}
	}
	//...........................................................................................

//-----------------------------------------------------------------------------------------------
/**
 *	Since this class is basically a wrapper around the Java API print services lookup, don't
 *	instantiate objects of this class.
 **/  //---------------------------------------------------------------------------------------------
private PrintServiceRegistry()
{
}
//-----------------------------------------------------------------------------------------------
/*
 *	Get the number of registered print services, after taking unregistered print services into
 *	consideration.
 *
 *	@return the number of print services found by PrintServiceLookup minus the number of
 *		print services marked not-registered.
 **/  //---------------------------------------------------------------------------------------------
public static final int getPrintServiceCount()
{
	// The difference is exact only while each unregistered name matches exactly one service in the
	// lookup. A name that matches no service, or one added twice, still lowers the count.
	final int refinedLength = PrintServiceLookup.lookupPrintServices(null, null).length
		- getUnregisteredCount();
	return refinedLength;
}
//-----------------------------------------------------------------------------------------------
/**
 *	A list of print services marked not-registered is maintained internally.
 *
 *	@param printService a PrintService object.
 *	@return <code>true</code>
 *		if the <var>printService</var> has been marked not-registered by this class.
 *		If <var>printService</var> is <code>null</code>, it can't be found in the list, so
 *		<code>false</code> is returned in that case.
 **/  //---------------------------------------------------------------------------------------------
public static boolean isUnregistered(PrintService printService)
{
	boolean unregistered = false;

	// The null check comes before getName() so a null service returns false instead of throwing.
	if (printService == null) return false;
	String printServiceName = printService.getName();

	// Only the first unregisteredCount slots hold names; the slots after them are still null and
	// are never compared.
	int unregisteredCount = getUnregisteredCount();
	for (int i = 0; i < unregisteredCount; i++)
	{
		// Matching is by exact, case-sensitive name, so two distinct services with the same name
		// are unregistered together.
		if (printServiceName.equals(unregisteredNames[i]))
		{
			unregistered = true;
			break;  // Break as soon as found.
		}
	}

	return unregistered;
}
//-----------------------------------------------------------------------------------------------
/**
 *	Get the "DefaultPrintService" from the "print service lookup" function which excludes
 *	unregistered printers.
 *
 *	@return a PrintService object which is registered, or <code>null</code> if no registered
 *		print services exist.
 **/  //---------------------------------------------------------------------------------------------
public static final PrintService lookupDefaultPrintService()
{
	// The system default is taken first and replaced only if it was marked not-registered, so an
	// unmarked system default always wins.
	PrintService registeredDefaultPrintService = PrintServiceLookup.lookupDefaultPrintService();

	if (registeredDefaultPrintService != null)
	{
		// If every service is marked not-registered, lookupRegisteredService returns null and the
		// Linux fallback below gets a chance.
		if (isUnregistered(registeredDefaultPrintService))
		{
			//-----------------------------------------------------------------------------------
			// Then the actual system default print service was marked not-registered.
			// Instead, assume the first registered print service is the acting default.
			//-----------------------------------------------------------------------------------
			registeredDefaultPrintService = lookupRegisteredService();
			//...............................................................................
		}
	}

	// On platforms other than Linux a missing or fully unregistered default stays null here.
	if (registeredDefaultPrintService == null)
	{
		//---------------------------------------------------------------------------------------
		// If there is no default print service yet, 
		//---------------------------------------------------------------------------------------
		boolean isLinux = System.getProperty("os.name").toLowerCase().indexOf("linux") >= 0;
		if (isLinux)
		{
			//-----------------------------------------------------------------------------------
			// Then use the first registered print service as the default.
			//-----------------------------------------------------------------------------------
			AttributeSet attributeSet = null;
			DocFlavor flavor = null;
			// This goes through the filtering lookup, so printServices[0] is never a service
			// marked not-registered.
			PrintService[] printServices = lookupPrintServices(flavor, attributeSet);
			if (printServices != null && printServices.length > 0)
			{
				registeredDefaultPrintService = printServices[0];
			}
			//...............................................................................
		}
	}

	return registeredDefaultPrintService;
}
//-----------------------------------------------------------------------------------------------
/**
 *	Get all MultiDoc print services which support the given <var>docFlavors</var> and
 *	<var>attrs</var>, excluding those marked not-registered.
 *
 *	@param docFlavors an array of DocFlavor objects to be supported, or <code>null</code>.
 *	@param attrs the attributes to be supported, or <code>null</code>.
 *	@return an array of the registered MultiDocPrintService objects.
 **/  //---------------------------------------------------------------------------------------------
public static final MultiDocPrintService[] lookupMultiDocPrintServices
(
	javax.print.DocFlavor[] docFlavors, javax.print.attribute.AttributeSet attrs
)
{
	PrintService[] regulatedPrintServices = null;

	//-------------------------------------------------------------------------------------------
	boolean multiDocs = true; // The filtered array must be castable to MultiDocPrintService[].
	//...........................................................................................

	PrintService[] services = PrintServiceLookup.lookupMultiDocPrintServices(docFlavors, attrs);
	// Passing true makes filterUnregistered allocate a MultiDocPrintService[] when it builds a new
	// array, so the cast on the next line does not fail.
	regulatedPrintServices = filterUnregistered(services, multiDocs); // Filter out printers marked not-registered.
	// When no filtering was needed, the array from lookupMultiDocPrintServices itself comes back.
	return (MultiDocPrintService[])regulatedPrintServices;
}
//-----------------------------------------------------------------------------------------------
/**
 *
 *	@param printServiceName a PrintService name.
 *	@return a registered PrintService with that name, or
 *		<code>null</code> if no registered PrintService object matches <var>printServiceName</var>.
 **/  //---------------------------------------------------------------------------------------------
public static PrintService lookupPrintService(String printServiceName)
{
	PrintService printService = null;
	AttributeSet attributeSet = null;
	DocFlavor docflavor = null;
	// Only registered services are searched, so a name marked not-registered yields null even if
	// the printer exists.
	PrintService[] registeredPrintServices = lookupPrintServices(docflavor, attributeSet);

	for (int i = 0; i < registeredPrintServices.length; i++)
	{
		String fromThePass = registeredPrintServices[i].getName();
		// Calling equals on the service name makes a null printServiceName simply match nothing.
		if (fromThePass.equals(printServiceName))
		{
			printService = registeredPrintServices[i];
			break;  // Break as soon as found.
		}
	}

	return printService;
}
//-----------------------------------------------------------------------------------------------
/**
 *
 *	@param printServiceName a PrintService name.
 *	@return a PrintService with that name, whether marked not-registered or not, or
 *		<code>null</code> if no PrintService object matches <var>printServiceName</var>.
 **/  //---------------------------------------------------------------------------------------------
public static PrintService lookupPrintServiceEvenIfUnregisted(String printServiceName)
{	
	PrintService printService = null;
	AttributeSet attributeSet = null;
	DocFlavor docflavor = null;
	// This bypasses filterUnregistered on purpose, unlike lookupPrintService, so marked printers
	// can still be found by name.
	PrintService[] registeredPrintServices = PrintServiceLookup.lookupPrintServices(docflavor, attributeSet);

	for (int i = 0; i < registeredPrintServices.length; i++)
	{
		String fromThePass = registeredPrintServices[i].getName();
		if (fromThePass.equals(printServiceName))
		{
			printService = registeredPrintServices[i];
			break;  // Break as soon as found.
		}
	}

	return printService;
}
//-----------------------------------------------------------------------------------------------
/**
 *	Get all print services which 1) support the given <code>flavor</code> and 2) support the
 *	given <var>attrs</var> (if not <code>null</code>) and 3) are not marked not-registered.
 *
 *	@param flavor the flavor to be supported, or <code>null</code>.
 *	@param attrs the attributes to be supported, or <code>null</code>.
 *	@return an array of the registered PrintService objects.
 **/  //---------------------------------------------------------------------------------------------
public static final PrintService[] lookupPrintServices
(
	javax.print.DocFlavor flavor, javax.print.attribute.AttributeSet attrs
)
{
	PrintService[] regulatedPrintServices = null;
	boolean multiDocs = false;
	PrintService[] services = PrintServiceLookup.lookupPrintServices(flavor, attrs);
	regulatedPrintServices = filterUnregistered(services, multiDocs);
	return regulatedPrintServices;
}
//-----------------------------------------------------------------------------------------------
/**
 *	Register the given print service with PrintServiceLookup.
 *
 *	@param printService the PrintService to register.
 **/  //---------------------------------------------------------------------------------------------
public static void registerService(PrintService printService)
{
	// Registering does not remove a name from unregisteredNames; a service marked not-registered
	// stays filtered out.
	PrintServiceLookup.registerService(printService);
}
//-----------------------------------------------------------------------------------------------
/**
 *	Mark the print service with the given name not-registered.  If it is the current default
 *	print service, the first registered print service becomes the default.
 *
 *	@param printServiceNameThen the name of the print service to mark not-registered.
 **/  //---------------------------------------------------------------------------------------------
public static void unregisterPrintService(String printServiceNameThen)
{
	// The returned value is discarded, so this call changes nothing.
	lookupRegisteredService(); // Result is not used.
	int unregisteredCount = getUnregisteredCount();
	// At most unregisteredNames.length (7) names can be held. Once the array is full, further
	// names are dropped silently, but the default-printer switch below still runs.
	if (unregisteredCount < unregisteredNames.length)
	{
		// Duplicates are not checked, so marking the same name twice takes two slots and lowers
		// getPrintServiceCount by two.
		unregisteredNames[unregisteredCount] = printServiceNameThen;
		setUnregisteredCount(unregisteredCount + 1);
	}

	// The name is recorded before this point, so lookupRegisteredService below already skips the
	// printer being unregistered.
	if (printServiceNameThen.equals(PrintManager.getDefaultPrintService().getName()))
	{
		//---------------------------------------------------------------------------------------
		// Then the developer marked this printer not-registered and it is the current acting
		// default printer.
		//---------------------------------------------------------------------------------------
		PrintService registeredDefaultPrintService = lookupRegisteredService();
		// When no registered service remains, the acting default is left unchanged even though it
		// is now marked not-registered.
		if (registeredDefaultPrintService != null)
		{
			PrintManager.setDefaultPrintService(registeredDefaultPrintService);
		}
		//...................................................................................
	}
}
//-----------------------------------------------------------------------------------------------
/**
 *	Get a registered (and thus enabled) print service.
 *
 *	@return the first PrintService object that is not marked not-registered,
 *		or <code>null</code> if there is none.
 **/  //---------------------------------------------------------------------------------------------
private static PrintService lookupRegisteredService()
{
	PrintService registeredPrintService = null;

	AttributeSet attrs = null;
	DocFlavor flavor = null;
	PrintService[] allPrintServices = PrintServiceLookup.lookupPrintServices(flavor, attrs);
	// Services are tried in the order returned by PrintServiceLookup, so "first registered"
	// depends on that order.
	for (int i = 0; i < allPrintServices.length; i++)
	{
		if (!isUnregistered(allPrintServices[i]))
		{
			registeredPrintService = allPrintServices[i];
			break; // Break as soon as found.
		}
	}

	return registeredPrintService;
}
//-----------------------------------------------------------------------------------------------
/**
 *	Get the number of print services which have been marked not-registered by this class.
 *
 *	@return the number of PrintService objects which have been marked not-registered.
 **/  //---------------------------------------------------------------------------------------------
private static int getUnregisteredCount() { return unregisteredCount; }
//-----------------------------------------------------------------------------------------------
/**
 *	Filter out the print services marked not-registered during the program execution.
 *
 *	@param printServices an array of PrintService objects
 *	@param multiDocs whether the returned array must be a MultiDocPrintService array.
 *	@return a filtered array of the <var>printServices</var> containing no unregistered printers.
 **/  //---------------------------------------------------------------------------------------------
private static PrintService[] filterUnregistered(PrintService[] printServices, boolean multiDocs)
{
	PrintService[] filteredPrintServices = null;

	// With nothing marked, the caller's array is returned as is. The multiDocs flag does not
	// matter here because the lookup already produced the right array type.
	if (getUnregisteredCount() == 0)
	{
		//---------------------------------------------------------------------------------------
		// Then there is no list of unregistered print services, so return the passed-in list
		// unchanged.
		//---------------------------------------------------------------------------------------
		filteredPrintServices = (PrintService[])printServices;
		return filteredPrintServices;
	}
	else if (printServices == null)
	{
		//---------------------------------------------------------------------------------------
		// Then the caller passed in null for the list.
		//---------------------------------------------------------------------------------------
		filteredPrintServices = (PrintService[])printServices;
		return filteredPrintServices;
	}
	else if (printServices.length == 0)
	{
		//---------------------------------------------------------------------------------------
		// Then the caller passed in an empty list.
		//---------------------------------------------------------------------------------------
		filteredPrintServices = (PrintService[])printServices;
		return filteredPrintServices;
	}
	//...........................................................................................

	int unregisteredInList = 0;
	int regIndex = 0;

	// The first pass only counts, so the result array can be sized exactly before it is filled.
	// Example: 5 services with 2 marked gives an array of length 3.
	for (int i = 0; i < printServices.length; i++)
	{
		if(isUnregistered((PrintService)printServices[i]))
		{
			unregisteredInList++;
		}
	}

	// Returning the original array here avoids allocating when none of the marked names appear in
	// this particular list.
	if (unregisteredInList == 0)
	{
		//---------------------------------------------------------------------------------------
		// Then the list doesn't contain any entry marked as not-registered.
		//---------------------------------------------------------------------------------------
		filteredPrintServices = (PrintService[])printServices;
		return filteredPrintServices;
	}
	//...........................................................................................

	if(multiDocs)
	{
		//---------------------------------------------------------------------------------------
		// The caller casts the result to MultiDocPrintService[].
		//---------------------------------------------------------------------------------------
		filteredPrintServices =
			new MultiDocPrintService[printServices.length - unregisteredInList];
	}
	else
	{
		// Example: with 4 services, all 4 marked, the length is 0 and the empty array is returned
		// without running the copy loop.
		filteredPrintServices 	=
			new PrintService[printServices.length - unregisteredInList];
	}

	if (filteredPrintServices.length > 0)
	{
		//---------------------------------------------------------------------------------------
		// Then there exist registered print services, so add those to the filtered list.
		//---------------------------------------------------------------------------------------
		for (int i = 0; i < printServices.length; i++)
		{
			// This uses the same test as the counting pass, so regIndex ends exactly at
			// filteredPrintServices.length.
			if(!isUnregistered((PrintService)printServices[i]))
			{
				filteredPrintServices[regIndex] = printServices[i];
				regIndex++;
			}
		}
	}

	return filteredPrintServices;
}
//-----------------------------------------------------------------------------------------------
/**
 *	Set the number of print services which have been marked not-registered by this class.
 *
 *	@param newCount the new number of entries in the unregisteredNames array.
 **/  //---------------------------------------------------------------------------------------------
private static void setUnregisteredCount(int newCount)
{
	unregisteredCount = newCount;
}
//-----------------------------------------------------------------------------------------------
/**
 *	List of print services to be filtered out of the complete list from
 *	PrintServiceLookup.lookupPrintServices().
 **/  //---------------------------------------------------------------------------------------------
private static final String[] unregisteredNames = new String[7];
//...........................................................................................

/**
 *	The number of PrintService names stored in the unregisteredNames array.
 **/  //---------------------------------------------------------------------------------------------
private static int unregisteredCount = 0;
//...........................................................................................

}
//<eof>
