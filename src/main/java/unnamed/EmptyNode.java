/*
 * A resource source that never holds a resource. getResource always returns null, and isActive
 * reports the flag fixed at construction.
 */
package unnamed;

public final class EmptyNode implements ActiveResourceSource {
    public final boolean active;


    @Override
    public final ResourceHandle getResource() {
        return null;
    }


    @Override
    public final boolean isActive() {
        return this.active;
    }

    public EmptyNode(boolean active) {
        this.active = active;
    }

    @Override
    public final String toString() {
        // This prints Empty{Active} when active and Empty{New} otherwise.
        return "Empty{" + (this.active ? "Active" : "New") + '}';
    }
}
