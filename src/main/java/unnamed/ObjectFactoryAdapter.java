package unnamed;

public final class ObjectFactoryAdapter implements ValueSupplier {
    public final RequestSlot source;

    public ObjectFactoryAdapter(RequestSlot source) {
        this.source = source;
    }

    @Override // unnamed.ValueSupplier
    public final Object get() {
        // Builds a new SlotEntry on every call from source's source and pool.
        return new SlotEntry(source.source, source.cache);
    }
}
