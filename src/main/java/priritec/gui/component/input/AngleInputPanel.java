/*
 * Lets the user enter an angle from 0 to 360 with a slider and a numeric spinner that are kept in
 * step. Each control's change listener passes the new value to the optional observer and copies it
 * into the other control. The angle is read and written through the slider, so setAngle reaches
 * the spinner and the observer through the slider's listener.
 */
package priritec.gui.component.input;

import java.awt.Dimension;
import java.awt.LayoutManager;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import priritec.gui.component.spinner.NumericSpinner;

public class AngleInputPanel extends JPanel
{
    private final AngleChangeObserver observer;
    private NumericSpinner spinner = null;
    private JSlider slider = null;

    public AngleInputPanel(AngleChangeObserver observer1, String title,
            LayoutManager layout, int currentAngle0to360)
    {
        super(layout);
        observer = observer1;
        buildLayout(title, currentAngle0to360);
    }

    private JSlider createSlider(int currentAngle0to360)
    {
        // Maps slider values to the label components drawn at each 90-degree major tick.
        Hashtable tickLabels = new Hashtable();
        slider = new JSlider(0, 360, 0);
        tickLabels.put(new Integer(0), new JLabel(
                "0\u00b0"));
        tickLabels.put(new Integer(90), new JLabel(
                "90\u00b0"));
        tickLabels.put(new Integer(180), new JLabel(
                "180\u00b0"));
        tickLabels.put(new Integer(270), new JLabel(
                "270\u00b0"));
        tickLabels.put(new Integer(360), new JLabel(
                "360\u00b0"));
        slider.setMajorTickSpacing(90);
        slider.setMinorTickSpacing(10);
        slider.setPaintTicks(true);
        slider.setPaintLabels(true);
        slider.setLabelTable(tickLabels);
        // The listener is added only after the initial value is set, because the spinner does not
        // exist yet at this point and the listener would dereference it; this also keeps the
        // starting angle from being reported to the observer.
        slider.setValue(currentAngle0to360);
        slider.addChangeListener(new SliderChangeListener());
        return slider;
    }

    private NumericSpinner createSpinner(int currentAngle0to360)
    {
        // Uses the same 0 to 360 range as the slider, in steps of 1.
        spinner = new NumericSpinner(currentAngle0to360,
                0, 360,
                1);
        spinner.setPreferredSize(new Dimension(50, 25));
        spinner.addChangeListener(new SpinnerChangeListener());
        return spinner;
    }

    private void notifyAngleChanged(int newAngle0to360)
    {
        // With no observer, changes still keep the two controls in step.
        if (observer != null) {
            observer.angleChanged(newAngle0to360);
        }
    }

    private JSlider getSlider()
    {
        return slider;
    }
    
    public int getAngle()
    {
        return getSlider().getValue();
    }

    /**
     * When the value differs, JSlider fires a change event, so the spinner and the observer are
     * updated too.
     */
    public void setAngle(int angle0To360)
    {
        getSlider().setValue(angle0To360);
    }

    private NumericSpinner getSpinner()
    {
        return spinner;
    }

    private void buildLayout(String title, int currentAngle0To360)
    {
        if (title != null) {
            setBorder(BorderFactory.createTitledBorder(title));
        }
        this.add(createSlider(currentAngle0To360));
        this.add(createSpinner(currentAngle0To360));
    }

    /**
     * Callback for angle changes made with either control.
     */
    public interface AngleChangeObserver
    {
        public void angleChanged(int newAngle0To360);
    }
    
    private class SliderChangeListener implements ChangeListener
    {
        private final AngleInputPanel panel = AngleInputPanel.this;

        private SliderChangeListener()
        {
            super();
        }

        /* @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent) */
        public void stateChanged(ChangeEvent evt)
        {
            JSlider slider1 = (JSlider)evt.getSource();
            int val = slider1.getValue();
            panel.notifyAngleChanged(val);
            panel.getSpinner().setValue(new Integer(val));
        }
    }

    private class SpinnerChangeListener implements ChangeListener
    {
        private final AngleInputPanel panel = AngleInputPanel.this;

        private SpinnerChangeListener()
        {
            super();
        }

        /* @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent) */
        public void stateChanged(ChangeEvent evt)
        {
            NumericSpinner spinner1 = (NumericSpinner)evt.getSource();
            // The cast truncates toward zero, so 45.9 becomes 45.
            int val = (int)spinner1.getFloatValue();
            panel.notifyAngleChanged(val);
            // Setting a JSlider to the value it already holds fires no change event, which ends
            // the round trip begun by the slider's listener.
            panel.getSlider().setValue(val);
        }
    }
}
