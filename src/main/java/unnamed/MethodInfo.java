/*
 * Immutable record of one decode path: all six references are final and set once, and the decoders
 * list is stored as the caller passed it.
 */
package unnamed;

import java.util.List;

/**
 * A decode path: the decoders from a data class to a resource class and its transcoder.
 */
public final class MethodInfo {
    public final Class dataClass;
    public final Class resourceClass;
    public final Class transcodeClass;
    public final List decoders;
    public final ConstructorSpec transcoder;
    public final Object listPool;

    public MethodInfo(Class dataClass, Class resourceClass, Class transcodeClass, List decoders, ConstructorSpec transcoder, Object listPool) {
        this.dataClass = dataClass;
        this.resourceClass = resourceClass;
        this.transcodeClass = transcodeClass;
        this.decoders = decoders;
        this.transcoder = transcoder;
        this.listPool = listPool;
    }
}
