/*
 * Implementors receive a single boolean and carry no other calls or state.
 */
package unnamed;

/** Something that can be switched on or off (TaskRunnable kind 6 switches it on). */
public interface ToggleDelegate {
    void setToggled(boolean toggled);
}
