/*
 * Holds application-wide settings and one shared logger, all set up once when the class loads.
 * Static fields initialize in text order, so RESOURCES and LOCAL_TEXT exist before the static
 * block reads system properties for the debug flag, the log file and the home directory. The
 * logging methods find their caller on the stack and pass it to the logger as the record's source,
 * which PraumLoggerFormatter prints. printParameters writes a summary of the runtime, locale and
 * these settings to a stream.
 */
package ncls.fidelinka.praum.util;

import java.io.File;
import java.io.PrintStream;
import java.util.Locale;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;

public final class PraumUtil {

    public static final String  VERSION                         = "1.a.1";

    /**
     * Home directory from the ncls.fidelinka.home property when it names a directory, otherwise
     * the working directory.
     */
    public static final File    APPL_HOME;

    private static final Logger LOGGER;

    /**
     * True only when the ncls.fidelinka.debug property reads "true", in any case; it raises the
     * log level to ALL and echoes logged exceptions to standard error.
     */
    public static final boolean DEBUG;

    private static final String RESOURCES_PATH = "ncls/fidelinka/praum/resources";

    public static final Resources    RESOURCES  = new Resources(RESOURCES_PATH);

    /**
     * Localized texts come from the properties/praum bundle under the same root as RESOURCES.
     */
    public static final LocalText    LOCAL_TEXT = new LocalText(RESOURCES_PATH + "/properties/praum");

    static {
        DEBUG = Boolean.parseBoolean(System.getProperty("ncls.fidelinka.debug", "false"));

        // The log file name comes from a property, defaulting to fidelinka-log.txt, and the file
        // is placed in the JVM temp directory.
        String strTmp = System.getProperty("ncls.fidelinka.log.file.name", "fidelinka-log.txt");

        File fileTmp = new File(System.getProperty("java.io.tmpdir"), strTmp);
        strTmp = fileTmp.getAbsolutePath();
        // The logger is named by the file's absolute path, and this class keeps the one instance
        // for all its logging methods.
        LOGGER = Logger.getLogger(strTmp);
        Handler handler = null;
        Exception exception = null;
        try {
            // The false argument makes each start overwrite the file instead of appending to it.
            handler = new FileHandler(strTmp, false);
            System.out.println("NCLS : log file : " + strTmp);
        } catch(Exception ex) {
            // If the file cannot be opened, logging falls back to the console, and the failure is
            // kept to report once that handler is in place.
            handler = new ConsoleHandler();
            exception = ex;
        }
        handler.setFormatter(new PraumLoggerFormatter());
        LOGGER.addHandler(handler);
        // Outside debug mode, only WARNING and SEVERE records pass the logger.
        LOGGER.setLevel(DEBUG ? Level.ALL : Level.WARNING);

        // Logged only now, after the handler and level are set, so the report reaches the console
        // handler.
        if(exception != null) {
            logError("Create log file : '" + strTmp + "'.", exception);
        }

        strTmp = System.getProperty("ncls.fidelinka.home");
        fileTmp = null;
        if(strTmp != null) {
            fileTmp = new File(strTmp);
            // A home property that is not a directory is logged and ignored, and the working
            // directory is used instead.
            if(!fileTmp.isDirectory()) {
                logError("Home directory not found : " + fileTmp.getAbsolutePath());
                fileTmp = null;
            }
        }
        if(fileTmp == null) {
            fileTmp = new File(System.getProperty("user.dir"));
        }
        APPL_HOME = fileTmp;
    }

    /**
     * Logs at SEVERE with the caller's class and method as source; in debug mode the exception
     * trace is also printed to standard error.
     */
    public static void logError(String a_message, Throwable a_exception) {
        if(!LOGGER.isLoggable(Level.SEVERE)) {
            return;
        }
        StackTraceElement caller = getCallerInfo();
        LOGGER.logp(Level.SEVERE, caller.getClassName(), caller.getMethodName(), a_message, a_exception);
        if(DEBUG && (a_exception != null)) {
            a_exception.printStackTrace();
        }
    }

    public static void logError(String a_message) {
        if(!LOGGER.isLoggable(Level.SEVERE)) {
            return;
        }
        StackTraceElement caller = getCallerInfo();
        LOGGER.logp(Level.SEVERE, caller.getClassName(), caller.getMethodName(), a_message);
    }

    public static void logWarning(String a_message, Throwable a_exception) {
        // The guard tests SEVERE, but the record is WARNING, so the logger's own level then
        // decides whether it passes.
        if(!LOGGER.isLoggable(Level.SEVERE)) {
            return;
        }
        StackTraceElement caller = getCallerInfo();
        LOGGER.logp(Level.WARNING, caller.getClassName(), caller.getMethodName(), a_message, a_exception);
        if(DEBUG && (a_exception != null)) {
            a_exception.printStackTrace();
        }
    }

    public static void logWarning(String a_message) {
        if(!LOGGER.isLoggable(Level.SEVERE)) {
            return;
        }
        StackTraceElement caller = getCallerInfo();
        LOGGER.logp(Level.WARNING, caller.getClassName(), caller.getMethodName(), a_message);
    }

    public static void logMessage(String a_message) {
        // At CONFIG this record passes the logger only when DEBUG has set the level to ALL; with
        // the default WARNING level it is dropped.
        if(!LOGGER.isLoggable(Level.SEVERE)) {
            return;
        }
        StackTraceElement caller = getCallerInfo();
        LOGGER.logp(Level.CONFIG, caller.getClassName(), caller.getMethodName(), a_message);
    }

    public static void logRawInfo(String a_message) {
        // No caller lookup here; the RAW_INFORMATION parameter makes the formatter print the
        // message alone, and at FINEST it passes the logger only in debug mode.
        LOGGER.logp(Level.FINEST, null, null, a_message, PraumLoggerFormatter.RAW_INFORMATION);
    }

    /**
     * Prints JVM, OS, memory, locale, look-and-feel and application settings, one "key : value"
     * per line between dashed rules.
     */
    public static void printParameters(PrintStream a_buffer) {
        a_buffer.println("-----------------------------------------------");
        a_buffer.println("   Debug informations of NCLS Fidelinka Praum");
        a_buffer.println("-----------------------------------------------");
        a_buffer.println("java.version : " + System.getProperty("java.version"));
        a_buffer.println("java.vendor  : " + System.getProperty("java.vendor"));

        a_buffer.println("java.specification.vendor  : " 
                + System.getProperty("java.specification.vendor"));
        a_buffer.println("java.specification.version : " 
                + System.getProperty("java.specification.version"));
        a_buffer.println("java.specification.name    : " 
                + System.getProperty("java.specification.name"));

        a_buffer.println("java.vm.specification.vendor  : " 
                + System.getProperty("java.vm.specification.vendor"));
        a_buffer.println("java.vm.specification.version : " 
                + System.getProperty("java.vm.specification.version"));
        a_buffer.println("java.vm.specification.name    : " 
                + System.getProperty("java.vm.specification.name"));

        a_buffer.println("java.vm.vendor  : " + System.getProperty("java.vm.vendor"));
        a_buffer.println("java.vm.version : " + System.getProperty("java.vm.version"));
        a_buffer.println("java.vm.name    : " + System.getProperty("java.vm.name"));

        a_buffer.println("java.class.path   : " + System.getProperty("java.class.path"));
        a_buffer.println("java.library.path : " + System.getProperty("java.library.path"));
        a_buffer.println("java.io.tmpdir : " + System.getProperty("java.io.tmpdir"));
        a_buffer.println("java.awt.graphicsenv: " + System.getProperty("java.awt.graphicsenv"));

        a_buffer.println("os.name    : " + System.getProperty("os.name"));
        a_buffer.println("os.version : " + System.getProperty("os.version"));
        a_buffer.println("os.arch    : " + System.getProperty("os.arch"));

        a_buffer.println();
        Runtime runtime = Runtime.getRuntime();
        a_buffer.println("processors.available : " + runtime.availableProcessors());
        a_buffer.println("memory.max   : " + runtime.maxMemory());
        a_buffer.println("memory.total : " + runtime.totalMemory());
        a_buffer.println("memory.free  : " + runtime.freeMemory());

        a_buffer.println();
        Locale locale = Locale.getDefault();
        a_buffer.println("language       : " + locale.getDisplayName());
        a_buffer.println("language.ISO   : " + locale.getLanguage());
        a_buffer.println("country.ISO    : " + locale.getCountry());
        a_buffer.println("variant.ISO    : " + locale.getVariant());
        a_buffer.println("language.ISO.3 : " + locale.getISO3Language());
        a_buffer.println("country.ISO.3  : " + locale.getISO3Country());

        a_buffer.println();
        LookAndFeel lookAndFeel = UIManager.getLookAndFeel();
        // No look and feel may be installed, in which case "null" is printed.
        a_buffer.println("look.and.feel : " + (lookAndFeel != null ? lookAndFeel.getName() : "null"));

        a_buffer.println();
        a_buffer.println("fidelinka.version   : " + VERSION);
        a_buffer.println("fidelinka.home      : " + APPL_HOME.getAbsolutePath());
        a_buffer.println("fidelinka.log.level : " + LOGGER.getLevel());
        a_buffer.println("fidelinka.debug     : " + DEBUG);
        a_buffer.println("-----------------------------------------------");
    }

    private static StackTraceElement getCallerInfo() {
        StackTraceElement[] element = Thread.currentThread().getStackTrace();
        // Index 0 is getStackTrace, 1 is this method and 2 is the public logging method, so 3 is
        // the code that called it; calling this from any other depth names the wrong frame.
        return (element.length > 3) ? element[3] :
            new StackTraceElement(null, null, null, 0);
    }

    private PraumUtil() {
        super();
    }

}
