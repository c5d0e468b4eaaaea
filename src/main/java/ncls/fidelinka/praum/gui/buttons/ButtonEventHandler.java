/*
 * Callback that ButtonsPanel calls with the TypedButton that was pressed.
 */
package ncls.fidelinka.praum.gui.buttons;

public interface ButtonEventHandler
{
    public abstract void buttonPressed (TypedButton button);
}
