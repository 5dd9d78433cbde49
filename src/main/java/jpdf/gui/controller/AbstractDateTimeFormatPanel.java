package jpdf.gui.controller;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import jpdf.attribute.DateTimeFormatSyntax;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.constant.FontConstant;

/**
 *  <p>
 *  A base class for descendents that display the options in
 *  DateTimeFormatSyntax as radio buttons and a label with text showing the
 *  effect of the format option selected.
 *  </p>
 *  
 */

public abstract class AbstractDateTimeFormatPanel extends AbstractRadioButtonPanel
{
  // Inner Class 1 ------------------------------------------------------------
  /**
   *  Updates the displayLabel.
   */
  private class RadioButtonActionListener implements ActionListener
  {
    // variables
    private final boolean updateImmediately;
    /**
     * This reference to the enclosing panel lets the listener update its label and print options.
     */
    private final AbstractDateTimeFormatPanel owner = AbstractDateTimeFormatPanel.this;

    // initialization
    private RadioButtonActionListener(boolean updateImmediately)
    {
      this.updateImmediately = updateImmediately;
    }

    // method
    /**
     *  Displays the style effect on the Date in the display label.
     */
    public void actionPerformed(ActionEvent event)
    {
      JRadioButton radioButton = (JRadioButton)event.getSource();
      // The button index maps to a DateFormat style through DateTimeFormatSyntax. This relies on
      // the button order Short, Medium, Long, Full set in createRadioButtons().
      int buttonIndex = owner.getButtonIndex(radioButton);

      // convert buttonIndex to a date/time style
      int style = DateTimeFormatSyntax.getDateTimeStyle(buttonIndex);

      // update the display to show the Date formatted in the selected style
      owner.updateDisplayLabel(owner.getDateTimeFormat(style));

      // With updateImmediately set, each selection pushes the new format into the print options;
      // otherwise only the preview label changes.
      if (updateImmediately)
        owner.updatePrintOptions();
    }

  } // END Inner Class 1 -------------------------------------------------------

  // variables
  private final Date date = new Date();
  private JLabel displayLabel = null;

  // initialization
  public AbstractDateTimeFormatPanel(Locale locale, String title, boolean updateOnSelection,
      boolean displayLabelSameRowAsRadioButtons)
  {
    super(title);

    initializeBorderLayoutContents(createFormatPanel(locale, updateOnSelection, displayLabelSameRowAsRadioButtons),
        title);
  }

  // accessors
  /**
   *  Must return an appropriately concrete DateFormat for the format style.
   */
  protected abstract DateFormat getDateTimeFormat(int style);

  // methods
  protected void updateDisplayLabel(DateFormat dateFormat)
  {
    // The preview always formats the date captured when the panel was created, so the sample text
    // stays fixed while the panel is open.
    getDisplayLabel().setText(dateFormat.format(date));
  }

  private JPanel createFormatPanel(Locale locale, boolean updateOnSelection,
      boolean displayLabelSameRowAsRadioButtons)
  {
    JPanel formatPanel = null, radioButtonPanel = null, displayLabelPanel = null;
    JRadioButton[] radioButtons = null;

    displayLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 7, 0));

    // The radio buttons must be created before the label, and the label before layout, because
    // createDisplayLabel() sets displayLabel, which getDisplayLabel() reads.
    radioButtons = createRadioButtons(locale, updateOnSelection);

    // create the radioButton panel
    radioButtonPanel = createRowRadioButtonsPanel(radioButtons);

    displayLabelPanel.add(createDisplayLabel());

    if (displayLabelSameRowAsRadioButtons)
    {
      formatPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 7, 0));
      formatPanel.add(radioButtonPanel);

      formatPanel.add(displayLabelPanel);
    }
    else
    {
      formatPanel = new JPanel(new BorderLayout());
      formatPanel.add(radioButtonPanel, BorderLayout.NORTH);
      formatPanel.add(displayLabelPanel, BorderLayout.CENTER);
    }

    return formatPanel;
  }

  private JRadioButton[] createRadioButtons(Locale locale, boolean updateOnSelection)
  {
    RadioButtonActionListener actionListener = new RadioButtonActionListener(updateOnSelection);
    // Exactly four buttons are created, one per DateFormat style.
    JRadioButton[] radioButtons = new JRadioButton[4];
    ButtonGroup buttonGroup = getButtonGroup();
    String buttonText = null;

    // create radio buttons
    if (locale == null)
    {
      radioButtons[0] = new JRadioButton("Short");
      radioButtons[1] = new JRadioButton("Medium");
      radioButtons[2] = new JRadioButton("Long");
      radioButtons[3] = new JRadioButton("Full");
    }
    else
    {
      buttonText = ResourceAdministrator.getLocalizedString("dateFormat.short");
      radioButtons[0] = new JRadioButton(buttonText);
      buttonText = ResourceAdministrator.getLocalizedString("dateFormat.medium");
      radioButtons[1] = new JRadioButton(buttonText);
      buttonText = ResourceAdministrator.getLocalizedString("dateFormat.long");
      radioButtons[2] = new JRadioButton(buttonText);
      buttonText = ResourceAdministrator.getLocalizedString("dateFormat.full");
      radioButtons[3] = new JRadioButton(buttonText);
    }

    // add each button to the button group and add the action listener
    for (int i = 0; i < radioButtons.length; i++)
    {
      buttonGroup.add(radioButtons[i]);
      radioButtons[i].addActionListener(actionListener);
    }

    // medium is the default setting
    radioButtons[1].setSelected(true);

    return radioButtons;
  }

  private JLabel createDisplayLabel()
  {
    displayLabel = new JLabel("???");
    displayLabel.setForeground(Color.BLUE);
    displayLabel.setFont(FontConstant.DEFAULT_FIXED_FONT);
    // This calls the abstract getDateTimeFormat() from within the constructor chain, so subclass
    // fields are not yet initialized when it runs. The MEDIUM style matches the default selected
    // button.
    updateDisplayLabel(getDateTimeFormat(DateFormat.MEDIUM));

    return displayLabel;
  }

  /**
   *  Provides internal access to displayLabel.
   */
  private JLabel getDisplayLabel()
  {
    return displayLabel;
  }
}
