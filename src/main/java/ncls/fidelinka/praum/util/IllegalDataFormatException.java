/*
 * Unchecked exception for data in a format that cannot be accepted; each constructor hands its
 * message and cause straight to RuntimeException, so callers need not declare it.
 */
package ncls.fidelinka.praum.util;

public class IllegalDataFormatException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public IllegalDataFormatException() {
        super();
    }

    public IllegalDataFormatException(String a_message) {
        super(a_message);
    }

    public IllegalDataFormatException(Throwable a_cause) {
        super(a_cause);
    }

    public IllegalDataFormatException(String a_message, Throwable a_cause) {
        super(a_message, a_cause);
    }

}
