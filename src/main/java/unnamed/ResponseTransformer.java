/*
 * Converter interface that takes the load's Options alongside the resource.
 */
package unnamed;

/**
 * Turns a resource of one type into a resource of another.
 */
public interface ResponseTransformer {
    Resource transform(Resource resource, Options options);
}
