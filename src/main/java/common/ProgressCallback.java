package common;

/**
 * Progress of a long job, such as an unzip.
 */
public interface ProgressCallback {
    /** progress is completed * 100 / totalBytes. */
    void onProgress(long totalBytes, long completed, int progress);
}
