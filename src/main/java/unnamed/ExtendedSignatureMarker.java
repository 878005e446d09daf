/*
 * Marker interface that adds no members to SignatureMarker.
 */
package unnamed;

public interface ExtendedSignatureMarker extends SignatureMarker {
}
