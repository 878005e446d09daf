/*
 * Reports whether a source is active and hands out its ResourceHandle.
 */
package unnamed;

public interface ActiveResourceSource {

    boolean isActive();

    ResourceHandle getResource();
}
