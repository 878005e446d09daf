package unnamed;

import java.util.ArrayList;

/**
 * Plain mutable holder; fields are read and written directly, with no validation or
 * synchronization.
 */
public final class LayoutState {
	public ArrayList items;
	public double offset;
	public double progress;
	public int index;
	public int count;
	public double scale;
	public int width;
	public int height;
	public boolean valid;
}
