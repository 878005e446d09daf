/*
 * role is fixed at construction, and UNINITIALIZED_VALUE is one shared instance built with role 1,
 * distinct from role 0.
 */
package unnamed;

/**
 * Merged class. Role 0 is a plain straight shape edge; the static UNINITIALIZED_VALUE marks a
 * lazy value that is not computed yet.
 */
public class EdgeTreatment extends com.google.android.material.shape.EdgeTreatment {
    public static final EdgeTreatment UNINITIALIZED_VALUE = new EdgeTreatment(1);
    public final int role;

    public EdgeTreatment(int role) {
        this.role = role;
    }
}
