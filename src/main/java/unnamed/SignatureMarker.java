package unnamed;

/**
 * Marker type; has no methods.
 */
public interface SignatureMarker {
}
