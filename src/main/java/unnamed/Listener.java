package unnamed;

public interface Listener {
    void onAdded(Listenable listenable);

    void onRemoved(Listenable listenable);
}
