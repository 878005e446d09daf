/*
 * StateTracker reads and writes items, firstSeen, lastSeen, sightings and reported; a new instance
 * starts unreported with zero sightings.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Plain mutable holder; fields are read and written directly, with no validation or
 * synchronization.
 */
public final class SeenCardSet {
	public ArrayList items;
	public double firstSeen;
	public double lastSeen;
	public int index;
	public int sightings;
	public double scale;
	public int width;
	public int height;
	public boolean reported;
}
