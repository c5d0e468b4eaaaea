package ncls.fidelinka.praum.gui;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * Use to restrict the value input to integers included in a given interval.
 *
 */
public class IntegerInputVerifier extends InputVerifier {

    /**
     * Bounds are inclusive: (1, 10) accepts 1 and 10. A minimum above the maximum is rejected.
     */
    public IntegerInputVerifier(final int minValue, final int maxValue,
            final boolean nullAuthorized) {
        if (minValue > maxValue) {
            throw new IllegalArgumentException(minValue + " > " + maxValue);
        } // else
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.nullAuthorized = nullAuthorized;
    }

    @Override
    public boolean verify(final JComponent input) {
        final String str = getString(input);
        // Empty or null text is valid only when nullAuthorized is set.
        if (str == null || str.isEmpty()) {
            return nullAuthorized;
        } // else
        try {
            // Spaces, decimals and values outside the int range make parseInt throw, so they fail.
            final int value = Integer.parseInt(str);
            return (value >= minValue && value <= maxValue);
        }
        catch (final NumberFormatException ex) {
            return false;
        }
    }

    /**
     * The means of obtaining the string from the input component. Overriding
     * change your behavior, for example use to restrict the results of a
     * {@link javax.swing.JSpinner}.
     *
     * @param input
     *            The component of the input.
     * @return The input string.
     */
    protected String getString(final JComponent input) {
        // Any component other than a JTextComponent throws ClassCastException unless this is
        // overridden.
        return ((JTextComponent) input).getText();
    }

    private final int minValue, maxValue;
    private final boolean nullAuthorized;

}
