package unnamed;

/**
 * Plain mutable holder. Unset fields keep Java's defaults of false, null and 0.
 */
public final class ViewData {
    public boolean visible;
    public String title;
    public String subtitle;
    public int width;
    public int height;
}
