/*
 * A modal dialog that starts a SwingWorker and mirrors it until the worker is done. One listener
 * object serves both the cancel button and the worker's property changes: "progress" moves the
 * bar, INFORMATION_PROPERTY sets the label, and the DONE state closes the dialog. showDialog
 * resets the widgets, registers the listener, starts the worker and shows the dialog only while
 * the worker is early in its work. Because the dialog is modal, showDialog blocks until
 * closeDialog hides it.
 */
package ncls.fidelinka.praum.gui;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingWorker;
import javax.swing.border.EmptyBorder;

/**
 * Standard dialog, for tracking progress and cancel a {@code SwingWorker}. The
 * progress bar is changed by the property {@code progress}
 * and the label by the property named {@link #INFORMATION_PROPERTY}.
 *
 */
public class ProgressDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    /**
     * A worker updates the label by firing a property change with this name and a string value.
     */
    public static final String INFORMATION_PROPERTY = "description";


    public ProgressDialog(final Window owner) {
        super(owner, "Progress", ModalityType.APPLICATION_MODAL);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        setResizable(false);
        final Container pane = getContentPane();
        pane.setLayout(new GridBagLayout());
        ((JComponent) pane).setBorder(new EmptyBorder(7, 7, 7, 7));
        final GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.ipadx = 0;
        constraints.ipady = 0;
        constraints.anchor = GridBagConstraints.PAGE_START;
        constraints.weightx = 0.5;
        constraints.weighty = 0.5;
        // The information.
        labelInfo = new JLabel();
        pane.add(labelInfo, constraints);
        // The progress bar.
        constraints.gridy = 1;
        constraints.insets = new Insets(3, 0, 7, 0);
        // The range 0 to 100 matches the range of SwingWorker's progress property, so values are
        // used as is.
        progressBar = new JProgressBar(0, 100);
        progressBar.setPreferredSize(new Dimension(320, 24));
        progressBar.setStringPainted(true);
        pane.add(progressBar, constraints);
        // The cancel button.
        constraints.gridy = 2;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.EAST;
        constraints.insets = new Insets(0, 0, 0, 0);
        final JButton cancelButton = new JButton("Cancel");
        pane.add(cancelButton, constraints);
        cancelButton.addActionListener(listenerImpl);
    }

    /**
     * Synchronized with closeDialog; a later call reuses the dialog and replaces the stored
     * worker.
     */
    public synchronized void showDialog(final SwingWorker<?,?> worker) {
        progressBar.setMinimum(0);
        progressBar.setMaximum(100);
        progressBar.setValue(0);
        labelInfo.setText(" ");
        this.worker = worker;
        // The listener is registered before execute so that no progress or state event can be
        // missed.
        worker.addPropertyChangeListener(listenerImpl);
        worker.execute();
        pack();
        setLocationRelativeTo(getOwner());
        // Only the STARTED state qualifies, so a worker still PENDING or already DONE leaves the
        // dialog hidden, as does progress already at 20 or more, such as 35.
        if (worker.getState() == SwingWorker.StateValue.STARTED
                && worker.getProgress() < 20) {
            setVisible(true);
        }
    }

    public synchronized void closeDialog() {
        // The visibility check makes repeated DONE notifications harmless, and a dialog that was
        // never shown is not disposed.
        if (isVisible()) {
            setVisible(false);
            dispose();
        }
    }

    private class ListenerImpl
            implements ActionListener, PropertyChangeListener {

        public ListenerImpl() { }

        @Override
        public void actionPerformed(final ActionEvent event) {
            // Passing false does not interrupt the background thread, so doInBackground has to
            // check isCancelled itself.
            worker.cancel(false);
        }

        @Override
        public void propertyChange(final PropertyChangeEvent event) {
            if ("progress".equals(event.getPropertyName())) {
                // SwingWorker reports progress as an Integer from 0 to 100, which fits the bar's
                // range.
                progressBar.setValue((Integer) event.getNewValue());
            }
            else if (ProgressDialog.INFORMATION_PROPERTY
                    .equals(event.getPropertyName())) {
                final String str = (String) event.getNewValue();
                // A null or empty description becomes a space so the label keeps its line height.
                labelInfo.setText(str != null && !str.isEmpty() ? str : " ");
            }
            else if ("state".equals(event.getPropertyName())
                    && SwingWorker.StateValue.DONE == event.getNewValue()) {
                // Hiding the modal dialog ends the blocking setVisible call, which lets showDialog
                // return.
                closeDialog();
            }
        }
    }

    private SwingWorker<?,?> worker;
    private final JProgressBar progressBar;
    private final JLabel labelInfo;

    private final ListenerImpl listenerImpl = new ListenerImpl();

}
