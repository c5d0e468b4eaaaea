package ncls.fidelinka.eus.gui.preview;

import java.awt.Component;
import java.awt.Toolkit;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import ncls.fidelinka.praum.gui.ApproveDialog;
import ncls.fidelinka.praum.gui.SimpleFormLayout;

/**
 * This dialog edits a width and a height that must both be positive integers. The getters return
 * the last value set or validated, not the live field text.
 */
public class PreviewDimensionDialog extends ApproveDialog {
    //-------------------------------------------------------------------------+
    //------------------------------------------------------------- Attributes |
    //-------------------------------------------------------------------------+

    /** The id for serialized version of this class. */
    private static final long serialVersionUID = 1;

    /* - the private swing component to edit the width value. */
    private final JTextField widthField;

    /* - the private swing component to edit the height value. */
    private final JTextField heightField;

    /* - the current edited width value. */
    private int widthValue = 0;

    /* - the current edited height value. */
    private int heightValue = 0;


    //-------------------------------------------------------------------------+
    //----------------------------------------------------------- Constructors |
    //-------------------------------------------------------------------------+

    /**
     * Initialize a new instance of {@code PreviewDimensionDialog}.
     *
     * @param component the component that this dialog is relative to.
     */
    public PreviewDimensionDialog(Component component) {
        super(component, "Canavas size");

        // Create main panel.
        JPanel panel = new JPanel(new SimpleFormLayout());
        setMainComponent(panel);

        // Create the view components of the data.
        panel.add(new JLabel("Width :"));
        widthField = new JTextField(5);
        panel.add(widthField);
        panel.add(new JLabel("Height :"));
        heightField = new JTextField(5);
        panel.add(heightField);
    }


    //-------------------------------------------------------------------------+
    //---------------------------------------------------------- Public Method |
    //-------------------------------------------------------------------------+

    /**
     * Sets the current edited value of the width.
     *
     * @param width the new current edited value of the width.
     */
    public void setWidthValue(int width) {
        widthValue = width;
        // The stored value and the field text are set together, so a cancelled dialog still
        // reports the value passed in here.
        widthField.setText(Integer.toString(width));
    }


    /**
     * Gets the current edited value of the width.
     *
     * @return the current edited value of the width.
     */
    public int getWidthValue() {
        return widthValue;
    }


    /**
     * Sets the current edited value of the height.
     *
     * @param height the new current edited value of the height.
     */
    public void setHeightValue(int height) {
        heightValue = height;
        heightField.setText(Integer.toString(height));
    }


    /**
     * Gets the current edited value of the height.
     *
     * @return the current edited value of the height.
     */
    public int getHeightValue() {
        return heightValue;
    }

    @Override
    public void closeDialog(boolean approveChoice) {
        // On approve, invalid input keeps the dialog open. Cancel closes without validating and
        // keeps the earlier values.
        if (approveChoice && !validateValues()) {
            return;
        }
        super.closeDialog(approveChoice);
    }


    @Override
    protected boolean validateValues() {
        // Width is checked before height. The first invalid field is selected, focused and
        // signalled with a beep.
        String strTmp = widthField.getText();
        if (strTmp == null || strTmp.isEmpty()) {
            widthField.selectAll();
            widthField.requestFocusInWindow();
            Toolkit.getDefaultToolkit().beep();
            return false;
        }
        try {
            // parseInt does not trim, so " 12" fails, and so do values outside the int range. Zero
            // and negative numbers are rejected below.
            int value = Integer.parseInt(strTmp);
            if (value <= 0) {
                widthField.selectAll();
                widthField.requestFocusInWindow();
                Toolkit.getDefaultToolkit().beep();
                return false;
            }
            // The width is stored before the height is checked, so a failed height still leaves
            // the new width in place.
            widthValue = value;
        }
        catch (NumberFormatException ex) {
            widthField.selectAll();
            widthField.requestFocusInWindow();
            Toolkit.getDefaultToolkit().beep();
            return false;
        }
        strTmp = heightField.getText();
        if (strTmp == null || strTmp.isEmpty()) {
            heightField.selectAll();
            heightField.requestFocusInWindow();
            Toolkit.getDefaultToolkit().beep();
            return false;
        }
        try {
            int value = Integer.parseInt(strTmp);
            if (value <= 0) {
                heightField.selectAll();
                heightField.requestFocusInWindow();
                Toolkit.getDefaultToolkit().beep();
                return false;
            }
            heightValue = value;
        }
        catch (NumberFormatException ex) {
            heightField.selectAll();
            heightField.requestFocusInWindow();
            Toolkit.getDefaultToolkit().beep();
            return false;
        }
        return true;
    }

}
