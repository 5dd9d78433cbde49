package priritec.gui.dialog.exception;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The modal dialog for an exception that nothing in the application caught. It shows the
 * exception's type and message and the stack traces of its whole causal chain, and offers the
 * Copy Error, Print Error, Abort and Close buttons, since the application may no longer be able
 * to go on. Constructing the dialog shows it.
 */
public class UncaughtExceptionDialog extends AbstractExceptionDialog
{
	public UncaughtExceptionDialog(Frame parentFrame, Throwable exception)
	{
		super(parentFrame, exception);

		JPanel northPanel = new JPanel(new BorderLayout(7, 7));
		northPanel.add(buildIconLabel(buildThrowableIcon(exception), 5), BorderLayout.WEST);
		northPanel.add(createExceptionInfoPanel(exception), BorderLayout.CENTER);

		// The whole causal chain is written at once, since this dialog has no chooser to pick a
		// single throwable.
		writeExceptionTraceWithCause(exception);
		JScrollPane tracePane = new JScrollPane(getTraceTextArea());
		tracePane.setPreferredSize(new Dimension(640, 260));

		JPanel southPanel = new JPanel(new BorderLayout());
		southPanel.add(createStatusLabel(), BorderLayout.NORTH);
		// true adds the Abort button, since the application may no longer be able to go on.
		southPanel.add(createButtonPanel(true), BorderLayout.CENTER);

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
