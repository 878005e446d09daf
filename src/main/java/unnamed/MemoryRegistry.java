package unnamed;

/**
 * The registry of loaders, decoders and encoders a GlideContext holds.
 */
public final class MemoryRegistry {
}
