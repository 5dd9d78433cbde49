package priritec.gui.dialog.exception;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The modal dialog for a system exception that the application has handled. It shows the
 * exception's type, message and stack trace, lets the user pick a throwable of the causal chain
 * to see its trace, and offers the Copy Error, Print Error and Close buttons. Constructing the
 * dialog shows it.
 */
public class SystemExceptionDialog extends AbstractExceptionDialog
{
	public SystemExceptionDialog(Frame parentFrame, Throwable exception)
	{
		super(parentFrame, exception);

		JPanel northPanel = new JPanel(new BorderLayout(7, 7));
		northPanel.add(buildIconLabel(buildThrowableIcon(exception), 5), BorderLayout.WEST);
		northPanel.add(createExceptionInfoPanel(exception), BorderLayout.CENTER);
		// The causal chain chooser exists only in this dialog; the uncaught one shows the whole
		// chain at once.
		northPanel.add(createExceptionSelectionPanel(exception), BorderLayout.SOUTH);

		//= The outermost throwable is selected in the causal chain chooser, so its trace shows first
		writeExceptionTrace(exception);
		JScrollPane tracePane = new JScrollPane(getTraceTextArea());
		// Fixes the dialog's size at pack to 640 by 260 pixels for the trace, however long the
		// trace is.
		tracePane.setPreferredSize(new Dimension(640, 260));

		JPanel southPanel = new JPanel(new BorderLayout());
		southPanel.add(createStatusLabel(), BorderLayout.NORTH);
		// false leaves out the Abort button, since a handled exception need not end the
		// application.
		southPanel.add(createButtonPanel(false), BorderLayout.CENTER);

		getContentPane().add(northPanel, BorderLayout.NORTH);
		getContentPane().add(tracePane, BorderLayout.CENTER);
		getContentPane().add(southPanel, BorderLayout.SOUTH);
		setMargin(7);
		pack();
		// Comes last, after pack, so the dialog opens at its packed size with all components in
		// place.
		showDialog(parentFrame);
	}
}
