package unnamed;

public final class RequestSlot {
    public final Pool cache;
    public int count;
    public final RequestSource source;

    public RequestSlot(RequestSource source) {
        this.cache = ObjectPools.createPool(150, new ObjectFactoryAdapter(this));
        this.source = source;
    }
}
