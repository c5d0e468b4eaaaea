/*
 * Fixed set of standard button kinds, each with a key used to look up its label text in the shared
 * text table.
 */
package ncls.fidelinka.praum.gui.buttons;

import ncls.fidelinka.praum.util.PraumUtil;

public enum ButtonType
{
    OK ("ok"),
    CANCEL ("cancel"),
    YES ("yes"),
    NO ("no"),
    OPEN ("open"),
    CLOSE ("close"),
    ADVANCED ("advanced"),
    DETAIL ("detail"),
    CREATE ("create"),
    DUPLICATE ("duplicate"),
    EDIT ("edit"),
    DELETE ("delete");

    private final String key;

    private ButtonType (String key)
    {
        this.key = key;
    }

    public String getLabel ()
    {
        // The label is looked up on every call, under "ButtonType." plus the key; for example OK
        // uses "ButtonType.ok".
        return PraumUtil.LOCAL_TEXT.get ("ButtonType." + key);
    }
}
