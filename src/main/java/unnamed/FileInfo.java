/*
 * Its fields are set directly by the download thread, its database helper and the notification
 * actions.
 */
package unnamed;

/**
 * Plain mutable holder. Unset fields keep Java's defaults of false, null and 0.
 */
public final class FileInfo {
    public boolean stopped;
    public String fileName;
    public String url;
    public int length;
    public int finished;
}
