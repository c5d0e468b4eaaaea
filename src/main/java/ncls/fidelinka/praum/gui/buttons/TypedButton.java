/*
 * JButton that carries a fixed ButtonType, so handlers can tell buttons apart by kind instead of
 * by text. Its text is read from the type's label once, during construction.
 */
package ncls.fidelinka.praum.gui.buttons;

import javax.swing.Icon;
import javax.swing.JButton;

public class TypedButton
    extends JButton
{
    private static final long serialVersionUID = 1L;

    private final ButtonType type;

    // BEGIN construction

    public TypedButton (ButtonType type)
    {
        super (type.getLabel ());

        this.type = type;
    }

    public TypedButton (ButtonType type, Icon icon)
    {
        super (type.getLabel (), icon);

        this.type = type;
    }

    // END construction
    // BEGIN settings

    public ButtonType getType ()
    {
        return type;
    }

    // END settings
}
