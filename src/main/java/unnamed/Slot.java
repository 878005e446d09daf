package unnamed;

public final class Slot {
    public Object data;
    public int index;
    public int length;
}
