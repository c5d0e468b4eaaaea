/*
 * Turns log records into one text line each, followed by any stack trace. A normal record becomes
 * "LEVEL : yyyy-MM-dd HH:mm:ss : source : message". A record whose first parameter is
 * RAW_INFORMATION is written as its bare message.
 */
package ncls.fidelinka.praum.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

class PraumLoggerFormatter extends Formatter {

    /**
     * Marker passed as the first log parameter, as logRawInfo does, to skip the level, time and
     * source.
     */
    public static final String   RAW_INFORMATION = "rawInformation"; 

    private final SimpleDateFormat  dateFormater;

    /**
     * One Date object is reused across calls and set to the current time before each format.
     */
    private final Date              date;

    public PraumLoggerFormatter() {
        super();
        dateFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        date = new Date();
    }

    @Override
    public String format(LogRecord a_record) {
        Object[] parameters = a_record.getParameters();
        if((parameters != null) && (parameters.length > 0) && (RAW_INFORMATION.equals(parameters[0]))) {
            return "" + a_record.getMessage() + '\n';
        }
        StringBuilder strBuilder = new StringBuilder(512);
        strBuilder.append(a_record.getLevel().getLocalizedName()).append(" : ");
        // The timestamp is taken when the record is formatted, not from the record's own time.
        date.setTime(System.currentTimeMillis());
        strBuilder.append(dateFormater.format(date)).append(" : ");
        // Source class and method are used when present, otherwise the logger name; with neither,
        // the field stays empty between the separators.
        String strTmp = a_record.getSourceClassName();
        if((strTmp != null) && (!strTmp.isEmpty())) {
            strBuilder.append(strTmp);
            strTmp = a_record.getSourceMethodName();
            if((strTmp != null) && (!strTmp.isEmpty())) {
                strBuilder.append(" ");
                strBuilder.append(strTmp);
            }
        } else {
            strTmp = a_record.getLoggerName();
            if((strTmp != null) && (!strTmp.isEmpty())) {
                strBuilder.append(strTmp);
            }
        }
        strBuilder.append(" : ");
        strBuilder.append(a_record.getMessage());
        strBuilder.append('\n');
        // The stack trace is captured through a StringWriter and follows the message line.
        if(a_record.getThrown() != null) {
            StringWriter strWriter = new StringWriter();
            PrintWriter writer = new PrintWriter(strWriter);
            a_record.getThrown().printStackTrace(writer);
            strBuilder.append(strWriter);
            writer.close();
        }
        return strBuilder.toString();
    }

}
