package jpdf.diagnostics;

import java.awt.print.PageFormat;
import java.util.Arrays;
import java.util.Comparator;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.IntegerSyntax;
import javax.print.attribute.Size2DSyntax;
import javax.print.attribute.TextSyntax;
import javax.print.attribute.standard.MediaPrintableArea;

import jpdf.manage.PrintServiceRegistry;

import priritec.system.log.BasicDebugger;

/**
 * Print debugging utilities.
 *
 */
public class PrintDebugger extends BasicDebugger {
  
  
  /*
   private constructor
   */
  private PrintDebugger() {}
  
  
  /**
   * Gets a formatted String representation of an AttributeSet's contents.
   *
   * @param set    the print attribute set.
   * @param header true to print the AttributeSet's String representation as a header, 
   *               i.e. preceeding its attribute contents.
   */
  public static String buildPrintAttributeSetMessage(AttributeSet set, boolean header) {
    // An empty set with header set to false yields an empty string.
    String buffer = "";
    String messageBody;
    
    // The attributes are sorted by name, ignoring case, so the listing order is stable and
    // readable whatever order the set returns them in.
    Attribute[] attributes = set.toArray();
    Arrays.sort(attributes, new AttributeComparator());
    
    // display attribute set as header
    if (header)
      buffer += ("\n[*Print Attribute Set*] " + set.toString());
    
    // itemize each attribute
    for (int i = 0; i < attributes.length; i++) {
      messageBody = "\n\t" + attributes[i].getName() + " : ";
      
      // Order matters only when an attribute matches more than one syntax type; the first matching
      // branch wins, and anything unmatched falls back to toString.
      if (attributes[i] instanceof TextSyntax) {
        messageBody += ((TextSyntax)attributes[i]).getValue();
      }
      else if (attributes[i] instanceof IntegerSyntax) {
        messageBody += ((IntegerSyntax)attributes[i]).getValue();
      }
      else if (attributes[i] instanceof Size2DSyntax) {
        // 25400 is the number of micrometers in one inch, so Size2DSyntax values are printed in
        // inches; for example, 215900 micrometers prints as 8.5.
        messageBody += ((Size2DSyntax)attributes[i]).toString(25400, 
                                                              " inches");
      }
      else if (attributes[i] instanceof MediaPrintableArea) {
        MediaPrintableArea area = (MediaPrintableArea)attributes[i];
        // MediaPrintableArea is not a Size2DSyntax, so it needs its own branch to get the same
        // micrometer-to-inch conversion with 25400.
        messageBody += area.toString(25400,
                                     " inches");
      }
      else
        messageBody += attributes[i].toString();
      
      buffer += messageBody;
    }
    
    return buffer;
  }  // end buildPrintAttributeSetMessage(AttributeSet, boolean)
  
  
  /**
   * Displays message regarding contents of the PageFormat object.
   *
   * @param format
   */
  public static void logPageFormat(PageFormat format) {
    logMessageAsIs("\nPage Format: " + format.getImageableX() + ' ' 
                   + format.getImageableY() + ' ' 
                   + format.getImageableWidth() + ' ' 
                   + format.getImageableHeight());
  }  // end logPageFormat(PageFormat)
  
  
  /**
   * Displays a message describing the default attribute value
   * for the specified print attribute. The displayed message will
   * provide the attribute name and value pairs.
   *
   * @param service        the target print service.
   * @param attributeClass the print attribute class.
   */
  public static void logDefaultAttributeValue(PrintService service, Class attributeClass) {
    Object attribute = service.getDefaultAttributeValue(attributeClass);
    String message = "\nDefault Attribute Value for " + attributeClass.getName() + " = ";
    
    // display attribute set values
    if (attribute != null) {
      message += "\n\t";
      message += (attribute.getClass().getName() + " : " + attribute);
    }
    else
      message += "<null>";
    
    logMessageAsIs(message);
  }  // end logDefaultAttributeValue
  
  
  /**
   * Displays the contents of a print attribute set.
   *
   * @param set print attribute set.
   */
  public static void logPrintAttributeSet(AttributeSet set) {
    String message = buildPrintAttributeSetMessage(set, true);
    logMessageAsIs(message);
  }  // end logPrintAttributeSet(AttributeSet)
  
  
  /**
   * Displays the supported attribute categories of the print service
   * and their default attribute values, if any exist.
   */
  public static void logPrintServiceSupportedAttributes(PrintService service) {
    Class[] attributeClasses = service.getSupportedAttributeCategories();
    // The buffer is presized at about 64 characters per category plus one more for the header; it
    // still grows if that guess is too small.
    StringBuffer buffer = new StringBuffer(64 * (attributeClasses.length + 1));
    String message;
    Object attribute;
    
    buffer.append("[* Supported Attributes for Print Service: " 
                  + service.getName() + " *] ");
    
    for (int i = 0; i < attributeClasses.length; i++) {
      message = "\n  " + i + ".\t" 
        + attributeClasses[i] 
        + " = ";
      
      attribute = service.getDefaultAttributeValue(attributeClasses[i]);
      // The cast assumes every non-null default value is an Attribute; a value of any other type
      // throws ClassCastException here.
      if (attribute != null)
        message += (((Attribute)attribute).getName() + " : " + attribute);
      else
        message += "<null>";
      
      buffer.append(message);
    }
    
    logMessageAsIs(buffer.toString());
  }  // end logPrintServiceSupportedAttributes(PrintService)
  
  
  /**
   * Displays the supported print flavors for all standard print services.
   */
  public static void logPrintServiceSupportedFlavors() {
    // Passing null for both the flavor and the attributes asks the registry for every service
    // without filtering; each service is then logged as its own message.
    PrintService[] services = PrintServiceRegistry.lookupPrintServices(null, null);
    
    for (int i = 0; i < services.length; i++)
      logPrintServiceSupportedFlavors(services[i]);
  }  // end logPrintServiceSupportedFlavors()
  
  
  /**
   * Displays the supported print flavors for the specified print service.
   */
  public static void logPrintServiceSupportedFlavors(PrintService service) {
    DocFlavor[] flavors = service.getSupportedDocFlavors();
    // The buffer is presized at about 32 characters per flavor plus one for the header.
    StringBuffer buffer = new StringBuffer(32 * (flavors.length + 1));
    
    buffer.append("[* Supported Doc Flavors for Print Service: " 
                  + service.getName() + " *] ");
    
    for (int i = 0; i < flavors.length; i++)
      buffer.append("\n  " + i + ".\t" + flavors[i]);
    
    logMessageAsIs(buffer.toString());
  }  // end logPrintServiceSupportedFlavors(PrintService)
  
  
  /*
   A Comparator for Attribute comparison based on its String name.
   */
  private static class AttributeComparator implements Comparator {
    
    private AttributeComparator() {}
    
    public int compare(Object obj1, Object obj2) {
      // Names are compared without regard to case, so two attributes that differ only in case
      // compare as equal, and their order after sorting is kept as it was.
      return ((Attribute)obj1).getName().compareToIgnoreCase(((Attribute)obj2).getName());
    }  // end compare(Object, Object)
    
    
    /**
     * Only the same instance counts as equal, so two comparators are never interchangeable.
     */
    public boolean equals(Object obj) {
      return (obj == this);
    }
    
  }  // end inner class AttributeComparator
  
  
}
