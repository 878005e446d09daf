/*
 * Single-method interface for objects that reload their state on demand.
 */
package unnamed;

/** Something that reloads its state (TaskRunnable kind 17). */
public interface Refreshable {
    void refresh();
}
