/*
 * A modal progress dialog driven from a worker thread through the observer callbacks beginProcess,
 * setMessage, setProgress and endProcess. Each callback records its state in fields on the calling
 * thread and queues the widget changes onto the event dispatch thread with invokeLater. The cancel
 * button only raises a flag that the process reads back through isCanceled. Whether the dialog
 * appears is decided only when the queued begin task runs, so a process that has already ended, or
 * has got far enough, never shows it.
 */
package ncls.fidelinka.praum.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import ncls.fidelinka.praum.gui.buttons.ButtonEventHandler;
import ncls.fidelinka.praum.gui.buttons.ButtonsPanel;
import ncls.fidelinka.praum.gui.buttons.TypedButton;
import ncls.fidelinka.praum.util.LongProcessObserver;

/**
 * Standard dialog, for tracking progress and cancel a long process. The
 * progress bar and the message are changed after {@code beginProcess}. The
 * dialog is not shown if his execution completes to quickly.
 *
 */
public class LongProcessDialog extends JDialog
        implements LongProcessObserver {

    private static final long serialVersionUID = 1L;


    public LongProcessDialog(final Window owner) {
        super(owner, "Progress", ModalityType.APPLICATION_MODAL);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        // A single space gives the label a text line's height, so pack leaves room for later
        // messages.
        messageLabel = new JLabel(" ");
        progressBar = new JProgressBar();
        // listenerImpl is already set here, because field initializers run before the constructor
        // body.
        buttonsPanel = ButtonsPanel.createCancelPanel(listenerImpl);

        progressBar.setPreferredSize(new Dimension(320, 20));
        getContentPane().setLayout(new BorderLayout(0, 7));
        getContentPane().add(messageLabel, BorderLayout.NORTH);
        getContentPane().add(progressBar, BorderLayout.CENTER);
        getContentPane().add(buttonsPanel, BorderLayout.SOUTH);
        ((JComponent) getContentPane())
                .setBorder(new EmptyBorder(7, 7, 7, 7));
    }

    @Override
    public void beginProcess(final int minProgress, final int maxProgress,
            final boolean isCancelable) {
        // These fields are written before the task is queued, so the deferred task compares
        // against whatever progress has been reported by the time it runs.
        isStarted = true;
        isCanceled = false;
        currentProgress = minProgress;
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                progressBar.setMinimum(minProgress);
                progressBar.setMaximum(maxProgress);
                progressBar.setValue(minProgress);
                messageLabel.setText(" ");
                buttonsPanel.setVisible(isCancelable);
                buttonsPanel.applyDefaultButton(rootPane);
                pack();
                LongProcessDialog.this.setLocationRelativeTo(getOwner());
                // Only shown if the process is not already well advanced.
                if (isStarted && minProgress + (maxProgress - minProgress) / 3
                        > currentProgress) {
                    // With a range of 0 to 90 the threshold is 30, so a setProgress(40) that
                    // arrived first keeps the dialog hidden. Being modal, setVisible blocks here
                    // while events keep being pumped, until the task queued by endProcess hides
                    // it.
                    setVisible(true);
                }
            }
        });
    }

    @Override
    public void setMessage(final String message) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                messageLabel.setText(message);
            }
        });
    }

    @Override
    public void setProgress(final int progress) {
        // Recorded immediately so that a begin task that is still pending can tell how far the
        // process has advanced.
        currentProgress = progress;
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                progressBar.setValue(progress);
            }
        });
    }

    @Override
    public boolean isCanceled() {
        // Polled by the process; the volatile field makes a click handled on the event thread
        // visible to it.
        return isCanceled;
    }

    @Override
    public void endProcess() {
        // Clearing this before a pending begin task runs keeps a quick process from showing the
        // dialog at all.
        isStarted = false;
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                setVisible(false);
                dispose();
            }
        });
    }



    private class ListenerImpl implements ButtonEventHandler {
        @Override
        public void buttonPressed(final TypedButton button) {
            // Only raises the flag: the process has to poll isCanceled and stop itself, and the
            // dialog stays up until endProcess.
            isCanceled = true;
        }
    }

    private final JLabel messageLabel;
    private final JProgressBar progressBar;
    private final ButtonsPanel buttonsPanel;

    private volatile boolean isCanceled;
    private boolean isStarted;
    private int currentProgress;

    private final ListenerImpl listenerImpl = new ListenerImpl();

}
