/*
 * Looks up localized strings in a resource bundle loaded once at construction, and can fill
 * numbered placeholders in them.
 */
package ncls.fidelinka.praum.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class LocalText {

    protected final ResourceBundle resource;

    public LocalText(String a_resourcePath) {
        this(a_resourcePath, null);
    }

    public LocalText(String a_resourcePath, Locale a_locale) {
        super();
        // A null locale falls back to the JVM default, and the bundle is found through the runtime
        // class's class loader.
        resource = ResourceBundle.getBundle(a_resourcePath, (a_locale != null) ? a_locale : Locale.getDefault(),
                                            getClass().getClassLoader());
    }

    public String get(String a_key) {
        return resource.getString(a_key);
    }

    public String get(String a_key, String ... a_arguments) {
        // Each argument fills its numbered placeholder, so "Open {0}" with "a.txt" gives "Open
        // a.txt".
        return MessageFormat.format(resource.getString(a_key), (Object[])a_arguments);
    }

    public boolean contains(String a_key) {
        return resource.containsKey(a_key);
    }

    public Locale getLocale() {
        return resource.getLocale();
    }

}
