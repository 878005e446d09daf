/*
 * Immutable record of one load route: the input, resource and output classes and the decodePaths
 * list between them, with listPool stored untyped beside them. Every field is final, and the list
 * is kept as passed.
 */
package unnamed;

import java.util.List;

/**
 * A load path: the data, resource and transcode classes and the decode paths between them.
 */
public final class LoadPath {
    public final Class dataClass;
    public final Class resourceClass;
    public final Class transcodeClass;
    public final List decodePaths;
    public final Object listPool;

    public LoadPath(Class dataClass, Class resourceClass, Class transcodeClass, List decodePaths, Object listPool) {
        this.dataClass = dataClass;
        this.resourceClass = resourceClass;
        this.transcodeClass = transcodeClass;
        this.decodePaths = decodePaths;
        this.listPool = listPool;
    }
}
