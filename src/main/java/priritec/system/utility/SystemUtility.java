package priritec.system.utility;

import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import priritec.system.manage.BasicApplicationManager;

/**
 * Collection of static utility methods for accessing system and VM information.
 */
public class SystemUtility {

    static Class utilityClass ;
    
    /**
     * Builds a herald string consisting of the current date/time and the
     * system title, OS info and VM info.  If anything goes wrong while
     * accessing specific system and VM info a "???" is inserted for that
     * information.
     *
     * @param  systemTitle  The name of the system.
     * @return A herald string accumulating the provided date/time, the
     *         system title and the OS/VM info.
     */
    public static String buildHeraldString ( String systemTitle ){

        String osString = null, vmVendor = null ;
        String heraldString ;

        osString = null ;
        vmVendor = null ;

        try {

            Properties props = System.getProperties() ;
            // A missing property is concatenated as the text "null" rather than raising an
            // exception, so the "???" fallback mainly covers property access being refused.
            osString = props.getProperty( "os.name" ) + " " + props.getProperty( "os.version" ) ;
            vmVendor = props.getProperty( "java.vm.vendor" ) + " " +
                props.getProperty( "java.vm.name" ) + " " +
                props.getProperty( "java.vm.version" ) ;
        }
        catch ( Exception e0 ){

            osString = "???" ;
            vmVendor = "???" ;
        }

        // A null systemTitle appears as the text "null". Date's toString uses the default time
        // zone.
        heraldString =
            systemTitle + " " + new Date() +
            "\n====================================================================" +
            "\nOS: " + osString +
            "\n" +
            "VM: " + vmVendor +
            "\n====================================================================\n" ;
        return heraldString ;
    }

    /**
     * Compares the two input objects by first casting each to a date and
     * then comparing them.  The date comparison is hard coded.
     *
     * @param obj1  The first object-to-be date.
     * @param obj2  The second object-to-be date.
     *
     * @return A value of zero indicates the objects are equal. A value less
     *         than zero means the first object would appear before the second.
     *         A value greater than zero means the first object would appear
     *         after the second.
     */
    public static int compareDateObjects ( Object obj1, Object obj2 )
        throws ClassCastException {

        Date date1, date2 ;
        date1 = date2 = null ;

        // A null argument sorts before any date. Two nulls are equal.
        if ( obj1 == null && obj2 == null ){

            return 0 ;
        }
        else if ( obj1 == null ){

            return -1 ;
        }
        else if ( obj2 == null ){

            return 1 ;
        }

        // A non-null object that is not a Date throws ClassCastException here.
        date1 = (Date)obj1 ;
        date2 = (Date)obj2 ;

        if ( date1.before ( date2 ) ){

            return -1 ;
        }
        else if ( date1.after ( date2 ) ){

            return 1 ;
        }
        else {

            return 0 ;
        }
    }

    /**
     * Compares the two input objects by first converting each to a double and
     * then comparing them.  The numeric comparison is hard coded.  If either
     * string value cannot be converted to a number a NumberFormatException
     * is thrown.
     *
     * @param obj1  The first object-to-be double.
     * @param obj2  The second object-to-be double.
     *
     * @return A value of zero indicates the objects are equal. A value less
     *         than zero means the first object would appear before the second.
     *         A value greater than zero means the first object would appear
     *         after the second.
     */
    public static int compareNumericObjects ( Object obj1, Object obj2 )
        throws NumberFormatException {

        String str1, str2 ;
        double double1, double2 ;
        str1 = str2 = null ;
        double1 = double2 = 0.0d ;

        if ( obj1 == null && obj2 == null ){

            return 0 ;
        }
        else if ( obj1 == null ){

            return -1 ;
        }
        else if ( obj2 == null ){

            return 1 ;
        }

        // Any object is parsed through its trimmed toString form. For example, " 12 " and 12.0
        // compare as equal.
        str1 = obj1.toString().trim() ;
        str2 = obj2.toString().trim() ;

        double1 = (new Double(str1)).doubleValue() ;
        double2 = (new Double(str2)).doubleValue() ;

        // If either value is NaN, both tests are false and the method returns 0.
        if ( double1 < double2 ){

            return -1 ;
        }
        else if ( double1 > double2 ){

            return 1 ;
        }
        else {

            return 0 ;
        }
    }

    /**
     * Compares the two input objects by first casting each to a string and
     * then comparing them.  The string comparison is case sensitive only if
     * the caller wants it to be.
     *
     * @param obj1  The first object-to-be string.
     * @param obj2  The second object-to-be string.
     *
     * @return A value of zero indicates the objects are equal. A value less
     *         than zero means the first object would appear before the second.
     *         A value greater than zero means the first object would appear
     *         after the second.
     */
    public static int compareObjects(
        Object obj1,
        Object obj2,
        boolean isCaseSensitive ){

        int compareInt ;
        String str1, str2 ;
        compareInt = 0 ;
        str1 = str2 = null ;

        if ( obj1 == null && obj2 == null ){

            return 0 ;
        }
        else if ( obj1 == null ){

            return -1 ;
        }
        else if ( obj2 == null ){

            return 1 ;
        }

        if ( isCaseSensitive ){

            str1 = obj1.toString() ;
            str2 = obj2.toString() ;
        }
        else { // case not important

            // Upper-casing uses the default locale, so case-insensitive order can differ between
            // locales.
            str1 = obj1.toString().toUpperCase() ;
            str2 = obj2.toString().toUpperCase() ;
        }

        compareInt = str1.compareTo ( str2 ) ;

        // Normalises the raw compareTo difference to -1, 0 or 1.
        if ( compareInt < 0 ){

            return -1 ;
        }
        else if ( compareInt > 0 ){

            return 1 ;
        }
        else {

            return 0 ;
        }
    }

    /**
     * A null array throws from Arrays.asList. The enumeration reflects the array contents at the
     * time it is iterated.
     */
    public static Enumeration getArrayEnumeration ( Object [] objectArray ){

        return Collections.enumeration ( Arrays.asList ( objectArray ) ) ;
    }

    /**
     * Get a Class object for the given class name.  An error message is
     * displayed if the class could not be found.
     *
     * @param  className   The name of the class in question.
     * @return The Class object of the named class or null if the class could
     *         not be found.
     */
    public static Class getClass( String className ){

        try {

            // Failure is reported through the application manager and turned into a null return,
            // so callers must check for null.
            return Class.forName( className ) ;
        }
        catch ( Exception e0 ){

            BasicApplicationManager.displayDataErrorMessage(
                "ERROR: [SystemUtility.getClass] Could not get class: " +
                className ) ;
        }

        return null ;
    }

    public static String getClassName ( Object object ){

        String className = null ;
        if ( object != null ){

            // A null object gives a null name, not an exception.
            className = getClassName (object.getClass() ) ;
        }

        return className ;
    }
    
    public static String getClassName ( Class clazz ){
        
        String fullClassName ;
        int lastDotIndex ;
        String className = null ;
        if ( clazz != null ){

            fullClassName = clazz.getName() ;
            // When there is no dot, lastIndexOf returns -1, so substring(0) returns the whole
            // name. For example, "a.b.Foo" gives "Foo".
            lastDotIndex = fullClassName.lastIndexOf( '.' ) ;
            className = fullClassName.substring ( lastDotIndex + 1 ) ;
        }
        
        return className ;
    }

    /**
     * A convenience method for retrieving an enumeration into an object array.
     *
     * @param enumeration The enumeration in question.
     * @return An object array containing each object of the enumeration.
     */
    public static Object[] getEnumerationArray ( Enumeration enumeration ){

        Vector vector = new Vector() ;

        // Drains the enumeration, so it cannot be reused afterwards. A null enumeration throws a
        // NullPointerException.
        while ( enumeration.hasMoreElements() ){

            vector.add ( enumeration.nextElement() );
        }

        return vector.toArray() ;
    }

    public static String getResourcePhysicalPath ( String resourcePath ){

        String urlString ;
        URL url ;
        int lastSlashIndex ;
        String physicalPath ;
        Class myClass ;
        ClassLoader classLoader ;
        url = null ;

        // The class is loaded by name once and cached in utilityClass. This check-then-assign is
        // not synchronized, but a repeated load in a race only reassigns the same Class.
        myClass = utilityClass == null ?
            ( utilityClass = loadClass ( "priritec.system.utility.SystemUtility") ) : utilityClass ;
        classLoader = myClass.getClassLoader() ;
        // getResource looks the path up relative to the class loader root, so resourcePath should
        // not start with '/'.
        url = classLoader.getResource ( resourcePath ) ;

        if ( url == null ){

            return null ;
        }

        // getFile drops the protocol, so the result is the directory part of the path, ending in
        // '/'. For example, "/app/conf/x.xml" gives "/app/conf/".
        urlString = URLDecoder.decode ( url.getFile().replace ( "+", "%2B" ), StandardCharsets.UTF_8 ) ;
        lastSlashIndex = urlString.lastIndexOf ( '/' ) ;
        physicalPath = urlString.substring( 0, lastSlashIndex + 1 ) ;

        return physicalPath ;
    }

    public static String getResourceUrlPrefix ( String resourcePath ){

        String urlString ;
        URL url ;
        int lastSlashIndex ;
        String urlPrefix ;
        ClassLoader classLoader ;
        Class myClass ;
        url = null ;

        myClass = utilityClass == null ?
            ( utilityClass = loadClass ( "priritec.system.utility.SystemUtility" ) ) : utilityClass ;
        classLoader = myClass.getClassLoader() ;
        url = classLoader.getResource ( resourcePath ) ;

        if ( url == null ){

            return null ;
        }

        // Unlike getResourcePhysicalPath, this keeps the full URL including the protocol, cut
        // after the last '/'.
        urlString = url.toString() ;
        lastSlashIndex = urlString.lastIndexOf ( '/' ) ;
        urlPrefix = urlString.substring( 0, lastSlashIndex + 1 ) ;

        return urlPrefix ;
    }

    /**
     * Get the stack trace of the given error, including all causalities.
     * This routine recurses through the chain of causes.
     *
     * @param  throwable      The error in question.
     *
     * @param  maxStackLines  The maximum number of stack trace lines for
     *                        each error in the chain.
     *
     * @return A string of the stack trace.
     */
    public static String getThrowableCausalStackTrace ( Throwable throwable,
                                                        int maxStackLines ){

        final String LF = "\n" ;
        String stackTrace = null ;
        Throwable causeThrowable = null ;

        // Each throwable in the chain gets its own header line and its own maxStackLines limit.
        // The chain is followed by recursion, so a cause chain that loops back on itself never
        // ends.
        stackTrace = getThrowableStackTrace ( throwable, maxStackLines, true ) ;

        if ( ( causeThrowable = throwable.getCause() ) != null ){

            stackTrace += LF +
                "   " + "---> Caused By: " + LF +
                getThrowableCausalStackTrace ( causeThrowable, maxStackLines ) ;
        }

        return stackTrace ;
    }

    /**
     * Get the stack trace of the given error.  This routine grabs the entire
     * stack.
     *
     * @param  e            The error in question.
     *
     * @return A string of the stack trace.
     */
    public static String getThrowableStackTrace ( Throwable e ){

        // 9999 is a line count large enough that the clamp to the real stack length always applies
        // in practice.
        return getThrowableStackTrace ( e, 9999, false ) ;
    }

    /**
     * Get the stack trace of the given error.
     *
     * @param  e            The error in question.
     *
     * @param  numStackTraceLines  The desired number of lines in the stack
     *                             trace (starting at the top).
     *
     * @param  isDisplayMessageFirst  If true, then an error class name and
     *                                message are displayed before the stack
     *                                trace.

     * @return A string of the stack trace.
     */
    public static String getThrowableStackTrace (
        Throwable e,
        int numStackTraceLines,
        boolean isDisplayMessageFirst) {

        return getThrowableStackTrace ( e, numStackTraceLines, 0, isDisplayMessageFirst ) ;
    }

    /**
     * Get the stack trace of the given error.
     *
     * @param  e            The error in question.
     *
     * @param  numStackTraceLines  The desired number of lines in the stack
     *                             trace (starting at the given start index).
     *
     * @param  stackTraceStartIndex  The starting index of the stack trace
     *                               where zero is the beginning.
     *
     * @param  isDisplayMessageFirst  If true, then an error class name and
     *                                message are displayed before the stack
     *                                trace.
     *
     * @return A string of the stack trace.
     */
    public static String getThrowableStackTrace (
        Throwable e,
        int numStackTraceLines,
        int stackTraceStartIndex,
        boolean isDisplayMessageFirst) {

        StringBuffer stringBuffer ;
        StackTraceElement[] stackTraceElements ;
        String sErrorMessage ;
        int stackIndex, lastIndex, errorMessageBuffSiz ;
        stringBuffer = null ;
        // The trace is read before the range checks, so a null throwable fails here with a
        // NullPointerException.
        stackTraceElements = e.getStackTrace() ;

        lastIndex = stackTraceElements.length - 1 ; // last actual index
        int cumulativeStackTraceIndex = stackTraceStartIndex ;

        cumulativeStackTraceIndex += numStackTraceLines - 1 ;

        // A start index past the last frame yields an empty string, so the error header is skipped
        // even when isDisplayMessageFirst is true.
        if ( stackTraceStartIndex > lastIndex ){

            return "" ; // caller is over-running lines
        }
        else if ( cumulativeStackTraceIndex > lastIndex ){

            cumulativeStackTraceIndex = lastIndex ;
        }


        // This is only a capacity hint of about 80 characters per line, capped at 1024. A negative
        // end index (zero lines requested) gives capacity 0 rather than an exception.
        if ( cumulativeStackTraceIndex <= 10 ){

            errorMessageBuffSiz = Math.max ( cumulativeStackTraceIndex, 0 ) * 80 ;
        }
        else {

            errorMessageBuffSiz = 1024 ;
        }

        stringBuffer = new StringBuffer( errorMessageBuffSiz ) ;

        if ( isDisplayMessageFirst ){

            sErrorMessage = '\t' + e.getClass().getName() + ": " +
                e.getMessage() + "\n\t" +
                "-----------------------------------------------------\n" ;

            stringBuffer.append ( sErrorMessage ) ;
        }

        // The loop is inclusive at both ends, so numStackTraceLines of zero or less prints no
        // frames.
        for ( stackIndex = stackTraceStartIndex ;
              stackIndex <= cumulativeStackTraceIndex ; stackIndex++ ){

            stringBuffer.append (
                '\t' +
                stackTraceElements[stackIndex].toString() +
                '\n' ) ;
        }

        // Only frames beyond the end index are counted as trimmed. Frames skipped before
        // stackTraceStartIndex are not reported.
        if ( lastIndex > cumulativeStackTraceIndex ){

            stringBuffer.append (
                "\t" +
                "... Trimmed last " +
                ( lastIndex - cumulativeStackTraceIndex ) +
                " lines.\n" ) ;
        }

        return stringBuffer.toString() ;
    }

    public static boolean isVmVersionOrLater ( float targetVmVersion  )  {

        float vmVersion ;
        boolean isVersionOrLater ;
        // Starts as true so that an unreadable version counts as "version or later".
        isVersionOrLater = true ;
        vmVersion = 0.0f ;

        try {

            String vmVersionString = System.getProperty ("java.vm.version");
            // On a version string without a second dot, the whole string is parsed. If parsing
            // fails, the catch leaves the result true.
            int firstDotIndex = vmVersionString.indexOf('.');
            int dotIndex = vmVersionString.indexOf ( '.', firstDotIndex + 1 );
            // The substring ends before the second dot. For example, "1.4.2_05" has its second
            // dot at 3, so the result is "1.4".
            String versionSubstring = dotIndex < 0 ? vmVersionString :
                vmVersionString.substring( 0, dotIndex );
            vmVersion = Float.parseFloat( versionSubstring );

            if ( vmVersion < targetVmVersion ) isVersionOrLater = false ;
        }
        catch( Exception e ) {  }

        return isVersionOrLater;
    }
    
    public static void pauseThread ( int seconds ){

        try    {

            // seconds * 1000 overflows int for values above about 2.1 million. A negative result
            // makes sleep throw, and that exception is swallowed, so the call returns at once. An
            // interrupt is also swallowed without restoring the interrupt flag.
            Thread.sleep( seconds * 1000 );
        }
        catch ( Exception e ) { }
    }
    
    public static void pauseThreadMilliSeconds ( int milliSeconds ){

        try    {

            // A negative value throws and the exception is swallowed, so the call returns
            // immediately. Interrupts are also discarded.
            Thread.sleep ( milliSeconds ) ;
        }
        catch ( Exception e ) { }
    }

    static Class loadClass(String className) {
    
        try {
    
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
    
            // A missing class is rethrown as an unchecked error, keeping the original exception as
            // its cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}

/* class SystemUtility */
