package jpdf.gui.controller;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import jpdf.attribute.RequestMediaSizeName;
import jpdf.diagnostics.JpdfInvalidMinimumMarginsException;
import jpdf.diagnostics.MinimumMarginFixer;
import jpdf.gui.PrintInfoHolder;
import jpdf.gui.PrintServiceSelectionObserver;
import jpdf.gui.PrintableAreaUpdateObserver;
import jpdf.gui.component.MeasurementSpinner;
import jpdf.gui.component.PrintComponentFactory;
import jpdf.manage.PrintManager;
import jpdf.manage.ResourceAdministrator;
import jpdf.utility.PrintUtility;

import priritec.system.manage.BasicResourceManager;

/**
 * A Panel containing a {@linkplain javax.swing.JSpinner spinner} for each
 * of the four Page Margins. Instances implement
 * {@linkplain PrintableAreaUpdateObserver} and {@linkplain PrintServiceSelectionObserver}
 * in order to respond to Printer and Page Format selection changes.
 *
 */
public class PageMarginsPanel extends AbstractPrintOptionsControllerPanel implements PrintServiceSelectionObserver, PrintableAreaUpdateObserver {
    /**
     * These flags are static, so they apply to every panel built after they are set; panels
     * already built keep the checkboxes they were created with.
     */
    private static boolean allowMinimumMargins = true;
    private static boolean allowUniformMargins = true;

    private static float   spinnerIncrementInch = (float) 0.100;
    private static int     spinnerIncrementMillimeter = 5;

    private final MarginValuesHolder marginValues = new MarginValuesHolder( );

    private PrintInfoHolder printInfoHolder = null;

    private MarginSpinner[] spinners = new MarginSpinner[ 4 ];

    private boolean minimumSelected = false;
    private boolean uniformSelected = false;

    /**
     * Creates a PageMarginsPanel
     */
    public PageMarginsPanel( ) {
        this( "Margins" );
    }

    /**
     * Creates a PageMarginsPanel;
     * ComponentOrientation and (if the Locale is not null)
     * Title are localized
     */
    public PageMarginsPanel( Locale locale ) {
        this( locale, ResourceAdministrator.getLocalizedString( "margins" ) );
    }
    /**
     * Creates a PageMarginsPanel; Panel Title is NOT localized.
     */
    public PageMarginsPanel( String title ) {
        this( null, title );
    }
    /**
     * Creates a PageMarginsPanel
     */
    public PageMarginsPanel( Locale locale, String title ) {
        super( title );

        initializeBorderLayoutContents(
            buildMarginsPanel( locale ),
            title + " (" + ResourceAdministrator.getMediaSizeUnitsString( ) + ")"
        );
    }
    
    /**
     * Returns the incremental value to be applied to Margin Spinners
     * when operating in Inches.
     */
    public static float getSpinnerIncrementInch( ) {
        return( spinnerIncrementInch );
    }
    /**
     * Returns the incremental value to be applied to Margin Spinners
     * when operating in Millimeters.
     */
    public static int getSpinnerIncrementMillimeter( ) {
        return( spinnerIncrementMillimeter );
    }
    /**
     * Allows configuration of the <I>Page Margins Panel</i> for the
     * specified {@code PrintInfoHolder}; must be invoked prior to
     * any use of the panel to display print options.<P>
     * Initializes the Spinners for the Margins,
     * as indicated in the attribute set of the holder.
     *
     * @param printInfoHolder the <CODE>PrintInfoHolder</CODE>
     * which maintains the current
     * <i>AttributeSet</i>, the current
     * {@linkplain javax.print.PrintService Print Service}, and the
     * {@linkplain javax.print.DocFlavor DocFlavor}) for the current Print request
     *
     * @see PrintInfoHolder
     *
     * @see javax.print.DocFlavor
     */
    public void initializePrintOptions( PrintInfoHolder printInfoHolder ) {
        PrintRequestAttributeSet attributeSet = printInfoHolder.getAttributeSet( );

        setPrintInfoHolder( printInfoHolder );
        // Spinners take their initial values from the attribute set before the printable area is
        // applied to them.
        setMarginValues( computeMarginValues( attributeSet, null ) );

        //  The updatable container is initialized before the printable area
        initializeUpdatableContainer( printInfoHolder );
        initializePrintableArea( attributeSet, printInfoHolder.getSelectedPrintService( ) );

        // Registers for service selection changes; after this, each change re-runs
        // updatePrintOptions.
        printInfoHolder.getPrintServiceSetter( ).addSelectionObserver( this );
    }
    /**
     * Returns whether {@code PageMarginsPanel}s allow assignment of Minimum
     * margins (i.e., the minimum values supported by
     * the current printable area).
     *
     * @see #setToAllowMinimumMargins
     */
    public static boolean isToAllowMinimumMargins( ) {
        return( allowMinimumMargins );
    }
    /**
     * Returns whether {@code PageMarginsPanel}s allow assignment of Uniform
     * margins (all equal).
     *
     * @see #setToAllowUniformMargins
     */
    public static boolean isToAllowUniformMargins( ) {
        return( allowUniformMargins );
    }    
    /**
     * Updates the print options following a print service selection.
     */
    public void selectedPrintService( PrintInfoHolder printInfoHolder ) {
        updatePrintOptions( printInfoHolder );
    }
    /**
     * Sets the increment value to apply each spinner click when
     * operating in INCHES<BR>
     * @param inchSpinnerIncrement the spinner increment in inches
     * <BR>Default: <i>{@code .1}</i>
     * @throws IllegalArgumentException if the spinner increment
     * is outside the range of .01 to .25
     */
    public static void setSpinnerIncrementInch( float inchSpinnerIncrement ) {
        // Accepted inch increments are 0.01 to 0.25 inclusive; the value only affects spinners
        // built afterward.
        if( (inchSpinnerIncrement < 0.01f) || (inchSpinnerIncrement > 0.25f) ) {
            String exceptionString =
            "Invalid Margin Spinner increment: " + inchSpinnerIncrement +
            "\nMust be between 0.01 and 0.25 inches."
            ;
            throw( new IllegalArgumentException( exceptionString ) );
        }
        else {
            spinnerIncrementInch = inchSpinnerIncrement;
        }
    }
    /**
     * Sets the increment value to apply each spinner click when
     * operating in MILLIMETERS<BR>
     * @param millimeterSpinnerIncrement the spinner increment in millimeters
     * <BR>Default: <i>{@code 5}</i>
     * @throws IllegalArgumentException if the spinner increment
     * is outside the range of 1 to 10
     */
    public static void setSpinnerIncrementMillimeter( int millimeterSpinnerIncrement ) {
        // Accepted millimeter increments are 1 to 10 inclusive; the value only affects spinners
        // built afterward.
        if( (millimeterSpinnerIncrement < 1) || (millimeterSpinnerIncrement > 10) ) {
            String exceptionString =
            "Invalid Margin Spinner increment: " + millimeterSpinnerIncrement +
            "\nMust be between 1 and 10 millimeters."
            ;
            throw( new IllegalArgumentException( exceptionString ) );
        }
        else {
            spinnerIncrementMillimeter = millimeterSpinnerIncrement;
        }
    }
    /**
     * Sets whether {@code PageMarginsPanel}s allow assignment of Minimum
     * margins (i.e., the minimum values supported by
     * the current printable area).
     */
    public static void setToAllowMinimumMargins( boolean tOrF ) {
        allowMinimumMargins = tOrF;
    }    
    /**
     * Sets whether {@code PageMarginsPanel}s allow assignment of Uniform
     * margins (A.K.A., all equal).
     */
    public static void setToAllowUniformMargins( boolean tOrF ) {
        allowUniformMargins = tOrF;
    }
    /**
     * Updates the print options following a change of the printable
     * area
     */
    public void updatedPrintableArea( PrintInfoHolder printInfoHolder ) {
        updatePrintOptions( printInfoHolder );
    }
    /**
     * Updates the "appearance" of the <I>Margins Panel</i> following
     * a print Service or printable area change.
     * <i>MarginPanel</i> Options include the Margins themselves, the
     * Uniform Margin Checkbox, and the Minimum Margin Checkbox
     * as well as the effects of these Options on the current
     * Printable Area.
     * <P>
     *
     * @param printInfoHolder the <CODE>PrintInfoHolder</CODE>
     * which maintains the current
     * <i>AttributeSet</i>, the current
     * {@linkplain javax.print.PrintService PrintService}, and the
     * {@linkplain javax.print.DocFlavor DocFlavor} for
     * the current Print request
     *
     * @return always {@code true}
     *
     * @see PrintInfoHolder
     * @see javax.print.PrintService
     * @see javax.print.DocFlavor
     */
    public boolean updatePrintOptions( PrintInfoHolder printInfoHolder ) {
        PrintRequestAttributeSet attributeSet = printInfoHolder.getAttributeSet( );

        updateMinimumsForService(
            printInfoHolder.getSelectedPrintService( ),
            printInfoHolder.getDocFlavor( ),
            attributeSet
        );
        // Order matters: minimums are refreshed for the new service first, then a selected Minimum
        // option snaps the spinners to them, then Uniform evens them out, and only then is the
        // printable area updated from the resulting values.
        if( isMinimumSelected( ) ) {
            resetToMinimums( );
        }
        if( isUniformSelected( ) ) {
            // Only re-applied when the margins have drifted apart, so already uniform values are
            // not lowered to a common minimum.
            if( !allMarginsEqual( ) ) {
                applyEffectiveUniformMargin( );
            }
        }
        updatePrintableArea(
            printInfoHolder, readMarginValues( ), true, false
        );
        
        return( true );
    }

    /**
     * Returns the {@code PrintInfoHolder} for the invoking
     * {@code PageMarginsPanel}
     * @see PrintInfoHolder
     */
    protected PrintInfoHolder getPrintInfoHolder( ) {
        return( printInfoHolder );
    }
    /**
     * Assigns a uniform margin value ("all equal") to each
     * Margin on the invoking {@code PageMarginsPanel};
     * units are inherited from those in effect for a display of
     * the {@linkplain ResourceAdministrator ResourceAdministrators's}
     * "media size units".
     *
     * @param value the Margin value for the PageFormat
     */
    protected void setMarginValues( float value ) {
        MarginSpinner[] localSpinners = getSpinners( );
        // Assigns through each spinner's setValue, so with uniform mode selected the first call
        // already spreads the value to all four.
        localSpinners[  0 ].setValue( value );
        localSpinners[  1 ].setValue( value );
        localSpinners[  2 ].setValue( value );
        localSpinners[  3 ].setValue( value );
    }
    /**
     * Assigns new margin values specified by {@code marginValues}
     * to the Margins of the invoking {@code PageMarginsPanel};
     * units are inherited from those in effect for a display of
     * the {@linkplain ResourceAdministrator ResourceAdministrators's}
     * "media size units".
     *
     * @param marginValues container for new margin values to make current
     */
    protected void setMarginValues( MarginValuesHolder marginValues ) {
        MarginSpinner[] localSpinners = getSpinners( );
        localSpinners[ 0 ].setValue( marginValues.topMargin );
        localSpinners[ 1 ].setValue( marginValues.leftMargin );
        localSpinners[ 2 ].setValue( marginValues.rightMargin );
        localSpinners[ 3 ].setValue( marginValues.bottomMargin );
    }
    /**
     * Builds the <i><b>MarginsPanel</i></b> containing spinners
     * labeled as "Top", "Left", "Right" and "Bottom" in a
     * uniform grid comprised of three lines, the middle of which
     * contains the <i><b>Left</i></b> and <i><b>Right</i></b>
     * entries, followed by the optional Minimum and Uniform checkboxes.
     */
    private JPanel buildMarginsPanel( Locale locale ) {
        JPanel marginsPanel = new JPanel( new BorderLayout( 0, 7 ) );
        JPanel spinnersPanel = new JPanel( new GridLayout( 3, 1, 0, 0 ) );
        JPanel uniformAndMinimumsPanel = new JPanel( new FlowLayout( FlowLayout.LEFT, 7, 0 ) );
        boolean allowMinimums = false;
        boolean allowUniforms = false;
        String topLabelString = null;
        String leftLabelString = null;
        String rightLabelString = null;
        String bottomLabelString = null;
        String minimumTextString = null;
        String uniformTextString = null;
        // Any unit other than MediaSize.INCH is treated as millimeters.
        boolean millimeterUnits =
            (ResourceAdministrator.getMediaSizeUnits( ) != MediaSize.INCH);
        boolean isLocalized = (locale != null);

        if( isLocalized ) {
            topLabelString = ResourceAdministrator.getLocalizedString( "marginTop" );
            leftLabelString = ResourceAdministrator.getLocalizedString( "marginLeft" );
            rightLabelString = ResourceAdministrator.getLocalizedString( "marginRight" );
            bottomLabelString = ResourceAdministrator.getLocalizedString( "marginBottom" );
        }
        else {
            topLabelString = "Top";
            leftLabelString = "Left";
            rightLabelString = "Right";
            bottomLabelString = "Bottom";
        }
        spinnersPanel.add(
            createSpinnerPanel(
                0,
                topLabelString,
                millimeterUnits
            )
        );
        spinnersPanel.add(
            createSpinnerPairPanel(
                leftLabelString,
                rightLabelString, 
                millimeterUnits
            )
        );
        spinnersPanel.add(
            createSpinnerPanel(
                3,
                bottomLabelString,
                millimeterUnits
            )
        );
        if( isToAllowMinimumMargins( ) ) {
            allowMinimums = true;
            minimumTextString = 
            (isLocalized)
            ? ResourceAdministrator.getLocalizedString( "minimum" )
            : "Minimum"
            ;
            uniformAndMinimumsPanel.add(
                new MimimumMarginsCheckBox( minimumTextString )
            );
        }
        if( isToAllowUniformMargins( ) ) {
            allowUniforms = true;
            uniformTextString = 
            (isLocalized)
            ? ResourceAdministrator.getLocalizedString( "uniform" )
            : "Uniform"
            ;
            uniformAndMinimumsPanel.add(
                new UniformMarginsCheckBox( uniformTextString )
            );
        }

        marginsPanel.add( spinnersPanel, BorderLayout.CENTER );

        // The checkbox row is only added when at least one option is allowed, leaving no empty row
        // otherwise.
        if( allowUniforms || allowMinimums ) {
            marginsPanel.add( uniformAndMinimumsPanel, BorderLayout.SOUTH );
        }

        return( marginsPanel );
    }
    /**
     * Creates a panel containing a Label and a Spinner of Margins in the
     * current Units of Measure.
     */
    private JPanel createSpinnerPanel( 
        int    marginType,
        String label,
        boolean millimeterUnits )
    {
        // Stores the spinner in the slot given by marginType before wrapping it, so the array is
        // fully populated once buildMarginsPanel has run. Millimeter spinners range 0 to 10000 in
        // whole steps; inch spinners range 0 to 100 in float steps.
        MarginSpinner marginSpinner = 
        spinners[ marginType ] =
        (millimeterUnits)
        ? new MarginSpinner( 0, 0, 10000, getSpinnerIncrementMillimeter( ) )
        : new MarginSpinner( (float) 0, (float) 0, (float) 100, getSpinnerIncrementInch( ) )
        ;
        marginSpinner.setName( label );
        return( 
            PrintComponentFactory.buildTopLabeledComponentPanel(
                label,
                marginSpinner,
                true
            )
        );
    }
    /**
     * Builds a pair of spinners for paired margins
     * (i.e., <i>left</i> and <i>right</i> margins).
     */
    private JPanel createSpinnerPairPanel(
            String leftString,
            String rightString,
            boolean millimeterUnits
            ) {
        JPanel panel = new JPanel( new GridLayout( 1, 2, 0, 0 ) );
        
        panel.add(
                createSpinnerPanel(
                    1,
                    leftString,
                    millimeterUnits
                )
            );
        panel.add(
                createSpinnerPanel(
                    2,
                    rightString,
                    millimeterUnits
                )
            );
        return( panel );
    }
    /**
     * Sets the Margin values in the Spinners to the <b><i>current</i></b>
     * effective Minimums for Margins implied by the <I>Printable Area</i> of
     * the selected <I><B>PrintService</i></b>; with uniform margins
     * selected, all Margins are set to the largest minimum
     */
    private void resetToMinimums( ) {
        // In uniform mode every side gets the largest minimum, since a smaller common value would
        // break at least one side's minimum.
        if( isUniformSelected( ) ) {
            setMarginValues( getLargestMinimum( ) );
        }
        else {
            MarginSpinner[] marginSpinners = getSpinners( );
            for( int i = 0; i < marginSpinners.length; i++ ) {
                marginSpinners[ i ].setValueToMinimum( );
            }
        }
    }
    /**
     * Sets all Margins in the Spinners to the smallest current Margin
     * value, raised to the largest effective Minimum if necessary
     */
    private void applyEffectiveUniformMargin( ) {
        // Taking the smallest current value means turning Uniform on never enlarges any margin
        // beyond what the user had, unless the largest minimum forces it. Example: values 0.5,
        // 0.3, 0.4, 0.6 with minimums up to 0.35 give 0.35 on all sides.
        float smallestValue = getSmallestValue( );
        float largestMinimum = getLargestMinimum( );

        if( smallestValue < largestMinimum ) {
            smallestValue = largestMinimum;
        }
        setMarginValues( smallestValue );
    }

    /**
     * Returns a {@code MarginValuesHolder}
     * initialized to the current Margin values featured on the
     * invoking {@code PageMarginsPanel}.
     *
     * @see MarginValuesHolder
     */
    private MarginValuesHolder readMarginValues( ) {
        // Fills and returns the single shared marginValues instance, so every call overwrites the
        // object handed out by the previous call.
        MarginSpinner[]    localSpinners = getSpinners( );

        marginValues.topMargin =
                localSpinners[ 0 ].getFloatValue( );
        marginValues.leftMargin = 
                localSpinners[ 1 ].getFloatValue( );
        marginValues.rightMargin = 
                localSpinners[ 2 ].getFloatValue( );
        marginValues.bottomMargin = 
                localSpinners[ 3 ].getFloatValue( );

        return( marginValues );
    }
    /**
     * Returns the Array of MarginSpinners.<BR>
     * This array is never null after construction
     */
    private MarginSpinner[] getSpinners( ) {
        return( spinners );
    }
    /**
     *  Returns the largest minimum setting among the Margin Spinners
     */
    private float getLargestMinimum( ) {
        MarginSpinner[] localSpinners = getSpinners( );
        // Starts at 0, so the result is never negative even if every spinner minimum is.
        float leadingValue = 0;
        float nextValue = 0;

        for( int i = 0; i < localSpinners.length; i++ ) {
            nextValue = localSpinners[ i ].getMinimum( );
            if( nextValue > leadingValue ) {
                leadingValue = nextValue;
            }
        }
        return( leadingValue );
    }
    private float getSmallestValue( ) {
        MarginSpinner[] localSpinners = getSpinners( );
        // 9999 acts as the starting ceiling; spinner values above it are not considered, and with
        // no spinners it is returned as is.
        float smallestValue = 9999;
        float nextValue = 0;

        for( int i = 0; i < localSpinners.length; i++ ) {
            nextValue = localSpinners[ i ].getFloatValue( );
            if( nextValue < smallestValue ) {
                smallestValue = nextValue;
            }
        }
        return( smallestValue );
    }
    private boolean allMarginsEqual( ) {
        MarginSpinner[] localSpinners = getSpinners( );

        // Compares top with bottom, left with right, and top with left, which together makes all
        // four equal. The comparison is exact float equality.
        return( localSpinners[ 0 ].getFloatValue( ) == localSpinners[ 3 ].getFloatValue( )
                && localSpinners[ 1 ].getFloatValue( ) == localSpinners[ 2 ].getFloatValue( )
                && localSpinners[ 0 ].getFloatValue( ) == localSpinners[ 1 ].getFloatValue( ) );
    }
    /**
     * Returns {@code true} if <I><B>minimum margins</i></b> are selected;
     * {@code false} otherwise.<P>
     * <i>This value is updated whenever the associated CheckBox is
     * checked/unchecked.</i>
     * @see #isToAllowMinimumMargins
     */
    private boolean isMinimumSelected( ) {
        return( minimumSelected );
    }    
    /**
     * Returns {@code true} if Uniform margins are selected;
     * {@code false} otherwise.<P>
     * <I>This value is updated whenever the associated CheckBox
     * is checked/unchecked.</i>
     *
     * @see #isToAllowUniformMargins
     */
    private boolean isUniformSelected( ) {
        return( uniformSelected );
    }
    /**
     * Computes the minimal margin settings for each of the Margin
     * Spinner settings; negative minimums are replaced by a fixed
     * default and reported.
     */
    private void updateMinimumMargins(
            PrintService printService,
            MediaSize    mediaSize,
            MediaPrintableArea printableArea,
            boolean       printableAreaIsLandscape,
            boolean      printableAreaIsReverse ) {
        MarginValuesHolder minimumValues = null;
        MarginSpinner[] localSpinners = getSpinners( );
        String negativeMargins = "";
        float fixedMinimum = 0;

        minimumValues =
            computeMarginValues(
                mediaSize,
                printableArea,
                printableAreaIsLandscape,
                printableAreaIsReverse,
                null
            );

        // Each negative side is appended to the message, e.g. " top: -0.1 left: -0.2"; an empty
        // string afterwards means every minimum was non-negative.
        if( minimumValues.topMargin < 0 ) {
            negativeMargins += " top: " + minimumValues.topMargin;
        }
        if( minimumValues.leftMargin < 0 ) {
            negativeMargins += " left: " + minimumValues.leftMargin;
        }
        if( minimumValues.rightMargin < 0 ) {
            negativeMargins += " right: " + minimumValues.rightMargin;
        }
        if( minimumValues.bottomMargin < 0 ) {
            negativeMargins += " bottom: " + minimumValues.bottomMargin;
        }

        if( negativeMargins.length( ) > 0 ) {
            // When any computed minimum is negative, all four minimums, not only the negative
            // ones, are replaced by one fixed value: 0.25 when units are inches, 7.0 otherwise.
            // The substitution is reported through PrintManager.handleException.
            fixedMinimum =
                (ResourceAdministrator.getMediaSizeUnits( ) == MediaSize.INCH)
                ? (float) 0.25
                : (float) 7.0
            ;
            minimumValues.topMargin =
            minimumValues.leftMargin =
            minimumValues.bottomMargin =
            minimumValues.rightMargin = fixedMinimum;

            String exceptionMessage =
                "Invalid negative margin minimums converted to " +
                fixedMinimum + ":\n   " + negativeMargins;

            PrintManager.handleException(
                new JpdfInvalidMinimumMarginsException(
                    printService,
                    exceptionMessage,
                    false,
                    fixedMinimum
                )
            );
        }
        // Spinner order is fixed throughout the class: 0 top, 1 left, 2 right, 3 bottom.
        localSpinners[ 0 ].setMinimum( minimumValues.topMargin );
        localSpinners[ 1 ].setMinimum( minimumValues.leftMargin );
        localSpinners[ 2 ].setMinimum( minimumValues.rightMargin );
        localSpinners[ 3 ].setMinimum( minimumValues.bottomMargin );
    }
    /**
     * Sets the current PrintInfoHolder referenced by this panel
     */
    private void setPrintInfoHolder( PrintInfoHolder holderObject ) {
        printInfoHolder = holderObject;
    }

    private void setMinimumSelected( boolean tOrF ) {
        minimumSelected = tOrF;
    }
    private void setUniformSelected( boolean tOrF ) {
        uniformSelected = tOrF;
    }
    private void updateMinimumsForService(
            PrintService                printService,
            DocFlavor                   docFlavor,
            PrintRequestAttributeSet    requestSet
            ) {
        MediaPrintableArea mediaPrintableArea = null;
        MediaSize mediaSize = null;
        MediaSizeName mediaSizeName = null;
        // A Media attribute that is not a MediaSizeName (or is absent) is replaced by the size
        // name from PrintUtility; the request set is copied first so that adding it here does not
        // alter the holder's own attribute set.
        Media media =
                (Media ) requestSet.get( Media.class );
        if( media instanceof MediaSizeName ) {
            mediaSizeName = (MediaSizeName ) media;
        }
        else {
            mediaSizeName = PrintUtility.getMediaSizeName( requestSet );
            requestSet = new HashPrintRequestAttributeSet( requestSet );
            requestSet.add( mediaSizeName );
        }
        // A fixed printable area from MinimumMarginFixer takes precedence; the area reported as
        // supported by the service is only consulted when no fixed one exists.
        mediaPrintableArea =
            MinimumMarginFixer.getFixedPrintableArea(
                printService,
                mediaSizeName
            );

        if( mediaPrintableArea == null ) {
            mediaPrintableArea = PrintUtility.getSupportedPrintableArea(
                printService,
                requestSet,
                null
            );
        }
        // With no printable area at all, the spinners' existing minimums are left unchanged.
        if( mediaPrintableArea != null ) {
            mediaSize = RequestMediaSizeName.getMediaSize( mediaSizeName );

            updateMinimumMargins(
              printService,
              mediaSize,
              mediaPrintableArea,
              PageOrientationPanel.isLandscape( requestSet ),
              PageOrientationPanel.isReverse( requestSet )
            );
        }
    }
    /* ******************* INNER CLASSES ********************* */
    /**
     *  Creates the Checkbox to Constrain Minimum Margins
     *  (based upon minimums established by Selected
     *  <I><B>PrintService</i></b> at time this option
     *  is selected).
     */
    private class MimimumMarginsCheckBox extends JCheckBox implements ActionListener {
        private MimimumMarginsCheckBox( String label ) {
            super( label );
            addActionListener( this );
        }
        public void actionPerformed( ActionEvent event ) {
            MarginSpinner[] spinners = getSpinners( );
            boolean selected = isSelected( );

            setMinimumSelected( selected );

            // With Minimum selected, spinners are disabled so the margins stay pinned to the
            // service minimums; unchecking re-enables them but keeps the current values.
            for( int i = 0; i < spinners.length; i++ ) {
                spinners[  i ].setEnabled( !selected );
            }
            if( selected ) {
                resetToMinimums( );
                updatePrintableArea(
                    getPrintInfoHolder( ),
                    readMarginValues( ),
                    false,
                    false
                );
            }

        }
    }

    /**
     *  The checkbox used to elect "Uniform" Margin constraints
     */
    private class UniformMarginsCheckBox extends JCheckBox implements ActionListener {
        private UniformMarginsCheckBox( String label ) {
            super( label );
            addActionListener( this );
        }
        public void actionPerformed( ActionEvent event ) {
            boolean selected = isSelected( );

            setUniformSelected( selected );
            if( selected ) {
                applyEffectiveUniformMargin( );
            }
            else {
                // Turning Uniform off does not restore earlier values; it only re-snaps to
                // per-side minimums when Minimum is still selected.
                if( isMinimumSelected( ) ) {
                    resetToMinimums( );
                }
            }
        }
    }
    /**
     *  A spinner for a single Margin; rejected values (below the
     *  minimum or outside the printable area) are reverted with a beep.
     */
    private class MarginSpinner extends MeasurementSpinner {
        private MarginSpinner( int value, int minimum, int maximum, int stepSize ) {
            super( value, minimum, maximum, stepSize );
        }
        private MarginSpinner( float value, float minimum, float maximum, float stepSize ) {
            super( value, minimum, maximum, stepSize );
        }
        /**
         * When uniform margins are selected, the new value is applied
         * to all margin spinners; otherwise only to this one.
         */
        @Override
        public void setValue( Object value ) {
            // With uniform margins selected, a change to any one spinner is applied to all four,
            // so the panel stays uniform whichever spinner the user edits.
            Object oldValue = getValue( );

            // Setting an equal value is a no-op, which also stops the uniform fan-out from
            // re-running for spinners that already hold the value.
            if( !value.equals( oldValue ) ) {
                if( isUniformSelected( ) ) {
                    setUniformValue( oldValue, value );
                }
                else {
                    setValueChecked( oldValue, value );
                }
            }
        }

        private void setValueChecked( Object oldValue, Object newValue ) {
            // The value is committed before the printable-area check, because updatePrintableArea
            // reads all four spinners through readMarginValues; on IllegalArgumentException the
            // old value is put back and the editor text is rewritten so the field does not keep
            // showing the rejected entry.
            super.setValue( newValue );
            try {
                updatePrintableArea(
                    getPrintInfoHolder( ),
                    readMarginValues( ),
                    false,
                    false
                );
            }
            catch( IllegalArgumentException printAreaExceededIfEvalIsFails ) {
                signalViolation(
                    "setMarginValue Printable Area violation",
                    newValue
                );
                super.setValue( oldValue );
                getEditorField( ).setText( getFormattedValueString( ) );
            }
        }

        private void signalViolation( String violationType, Object badValue ) {
            BasicResourceManager.beep( );
        }
        private void setUniformValue( Object oldValue, Object newValue ) {
            // A uniform value must satisfy every side at once, so it is checked against the
            // largest of the four minimums; a value below it is rejected with a beep and no
            // spinner changes.
            if( ((Number ) newValue).floatValue( ) < getLargestMinimum( ) ) {
                signalViolation(
                    "setUniformValue minimum violation",
                    newValue
                );
            }
            else {
                applyValueToAll( newValue );
                // If any spinner refused or altered the pushed value (for example a model bound
                // clipped it), the four margins are no longer equal, so the old uniform value is
                // restored rather than leaving a mixed state.
                if( !allMarginsEqual( ) ) {
                    applyValueToAll( oldValue );
                }
                else {
                    try {
                        updatePrintableArea(
                            getPrintInfoHolder( ),
                            readMarginValues( ),
                            false,
                            false
                        );
                    }
                    catch( IllegalArgumentException printAreaExceededIfEvalIsFails ) {
                        signalViolation(
                            "setUniformValue Printable Area violation",
                            newValue
                        );
                        applyValueToAll( oldValue );
                    }
                }
            }
        }
        private void applyValueToAll( Object value ) {
            setUniformSelected( false );
            // Uniform mode is switched off while values are pushed, because each spinner's
            // setValue would otherwise re-enter setUniformValue and recurse across all four
            // spinners; it is always switched back on, so callers must only use this while uniform
            // mode is selected.
            setMarginValues( ((Number ) value).floatValue( ) );
            setUniformSelected( true );
        }
    }
    /* END INNER CLASSES */
}
