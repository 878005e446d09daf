/*
 * The three model checks call each other in a ring, handles → canHandle → matches → handles, so an
 * implementer must override at least one of them, or any call recurses until StackOverflowError.
 */
package unnamed;

/**
 * Turns a model into the key and fetcher of its data. Implementers name the model check handles,
 * canHandle or matches: each overrides one, and the three defaults join them.
 */
public interface ModelLoader {
    default boolean handles(Object model) {
        return canHandle(model);
    }

    default boolean canHandle(Object model) {
        return matches(model);
    }

    default boolean matches(Object model) {
        return handles(model);
    }

    LoadResult buildLoadData(Object model, int width, int height, Options options);
}
