/*
 * Immutable triple that ties a key class and a value class to the ResponseTransformer used for
 * that pair.
 */
package unnamed;

public final class TypeBinding
{
    public final Class<?> keyClass;
    public final Class<?> valueClass;
    public final ResponseTransformer converter;

    public TypeBinding(final Class<?> keyClass, final Class<?> valueClass, final ResponseTransformer converter) {
        this.keyClass = keyClass;
        this.valueClass = valueClass;
        this.converter = converter;
    }
}
