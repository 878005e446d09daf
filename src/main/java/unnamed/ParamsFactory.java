/*
 * Supplier that builds a new ParamsBundle from the source's seven fields on every get call, so
 * each result reflects the source's values at that moment.
 */
package unnamed;

public final class ParamsFactory implements ValueSupplier {
	public final ParamsSource source;

	public ParamsFactory(final ParamsSource source) {
		this.source = source;
	}

	@Override
	public final Object get() {
		final ParamsSource source = this.source;
		return new ParamsBundle(source.first, source.second, source.third, source.fourth, source.fifth, source.sixth, source.seventh);
	}
}
