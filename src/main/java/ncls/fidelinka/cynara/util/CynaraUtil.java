package ncls.fidelinka.cynara.util;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;

import ncls.fidelinka.eus.util.EusUtil;
import ncls.fidelinka.praum.util.PraumUtil;
import ncls.fidelinka.praum.util.Resources;

/**
 * Utility class for miscellaneous methods.
 */
public final class CynaraUtil {

    private static final String RESOURCES_PATH = "ncls/fidelinka/cynara/resources";

    public static final Resources RESOURCES;


    static {
        // Loaded once when the class initializes.
        RESOURCES = new Resources(RESOURCES_PATH);
    }


    /**
     * Save all parameters of parameterized objects.
     *
     * @param file File in which save.
     * @throws NullPointerException If file is null.
     * @throws IOException If problem with file.
     */
    public static void saveParameters(File file) throws IOException {

        // Checked before the stream is opened, so no file is created for a null argument.
        if (file == null) {
            throw new NullPointerException("file");
        }

        // This creates or truncates the file. A PrintStream records write errors instead of
        // throwing, so only the opening can raise IOException.
        PrintStream stream = new PrintStream(file);

        PraumUtil.printParameters(stream);
        EusUtil.printParameters(stream);

        stream.close();
    }


    /**
     * Private constructor for non-instantiation.
     */
    private CynaraUtil() {
        // nothing
    }
}
