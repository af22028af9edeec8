/*
 * Stand-in for the audiowave library's OnProgressListener: the project's own small replacement.
 * Progress values are percentages, 0 to 100.
 */
package rm.com.audiowave;

public interface OnProgressListener {

    /** byUser is true when the change comes from a touch on the view, false for setProgress. */
    void onProgressChanged(float progress, boolean byUser);

    void onStartTracking(float progress);

    void onStopTracking(float progress);
}
