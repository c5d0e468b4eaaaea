package ncls.fidelinka.praum.util;

/**
 * Receives progress reports from a long-running task, and lets the task ask whether it should
 * stop.
 */
public interface LongProcessObserver {

    /**
     * Set the minimum and maximum of the progress monitor.
     *
     * @param a_min      Minimum value of the progress monitor.
     * @param a_max      Maximum value of the progress monitor.
     * @param a_canWait  If <code>true</code>, the progress monitor may wait 
     *                   before being displayed.
     */
    void beginProcess(int a_min, int a_max, boolean a_canWait);

    void setMessage(String a_message);

    /**
     * The value is expected within the range given to beginProcess.
     */
    void setProgress(int a_progress);

    boolean isCanceled();

    /**
     * Close the progress monitor.
     */
    void endProcess();

}
