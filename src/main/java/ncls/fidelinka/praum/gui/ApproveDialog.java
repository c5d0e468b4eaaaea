package ncls.fidelinka.praum.gui;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.border.EmptyBorder;

import ncls.fidelinka.praum.gui.buttons.ButtonEventHandler;
import ncls.fidelinka.praum.gui.buttons.ButtonType;
import ncls.fidelinka.praum.gui.buttons.ButtonsPanel;
import ncls.fidelinka.praum.gui.buttons.TypedButton;

/**
 * Standard modal dialog, with a main component above OK and Cancel buttons. The dialog can be
 * shown again; {@code showDialog} tells whether it was approved.
 */
public class ApproveDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    public ApproveDialog(final Component owner, final String title) {
        super(GuiUtil.getWindowAncestor(owner), title, ModalityType.APPLICATION_MODAL);
        // The close box hides the dialog and the choice stays not approved.
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        buttonsPanel = ButtonsPanel.createOkCancelPanel(listenerImpl);

        getContentPane().setLayout(new BorderLayout(0, 7));
        getContentPane().add(buttonsPanel, BorderLayout.SOUTH);
        ((JComponent) getContentPane())
                .setBorder(new EmptyBorder(7, 7, 7, 7));
    }

    public void setMainComponent(final JComponent mainComponent) {
        if (this.mainComponent != null) {
            getContentPane().remove(this.mainComponent);
        }
        this.mainComponent = mainComponent;
        getContentPane().add(mainComponent, BorderLayout.CENTER);
    }

    public JComponent getMainComponent() {
        return mainComponent;
    }

    /**
     * Being modal, returns only once the dialog is closed.
     *
     * @return true only when closed with OK.
     */
    public boolean showDialog() {
        isApproved = false;
        pack();
        setLocationRelativeTo(getOwner());
        buttonsPanel.applyDefaultButton(rootPane);
        setVisible(true);
        return isApproved;
    }

    public void closeDialog(final boolean approveChoice) {
        isApproved = approveChoice;
        setVisible(false);
    }

    /**
     * Called on OK; returning false keeps the dialog open.
     */
    protected boolean validateValues() {
        return true;
    }

    private class ListenerImpl implements ButtonEventHandler {
        @Override
        public void buttonPressed(final TypedButton button) {
            if (button.getType() != ButtonType.OK) {
                closeDialog(false);
            } else if (validateValues()) {
                closeDialog(true);
            }
        }
    }

    protected JComponent mainComponent;
    protected final ButtonsPanel buttonsPanel;

    private boolean isApproved;

    private final ListenerImpl listenerImpl = new ListenerImpl();

}
