/*
 * One class serves two uses through four Object fields whose runtime types depend on the
 * constructor. Mode 2 makes four ArrayLists that fromJson fills from a JSON document. Any other
 * mode makes a cache of weakly held resources: top3Entries maps each ResourceKey to a
 * ResourceWeakReference, reverseEntries is the ReferenceQueue handed to those references, and
 * notes is a single-thread executor running a task given this cache. put and onEntryCleared cast
 * the fields to that second layout, so calling them on a mode 2 or four-argument instance throws
 * ClassCastException.
 */
package unnamed;

import android.content.ContentResolver;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public final class WeakResourceCache
{
    /**
     * notes holds strings in mode 2, the executor in cache mode, or a ContentLoader from the
     * four-argument constructor.
     */
    public final Object notes;
    /**
     * top3Entries is a StructureGroup list, the key-to-reference HashMap or an ArrayPool,
     * depending on the constructor.
     */
    public final Object top3Entries;
    /**
     * reverseEntries is a ReverseEntry list, the ReferenceQueue or a ContentResolver.
     */
    public final Object reverseEntries;
    /**
     * labels is the only field that is not final; it holds TextHolder objects in mode 2 or the
     * caller's list.
     */
    public Object labels;

    public WeakResourceCache(final int mode) {
        switch (mode) {
            case 2:
                // This is the layout fromJson relies on: four empty lists that parsed entries are
                // appended to.
                this.labels = new ArrayList<>();
                this.notes = new ArrayList<>();
                this.top3Entries = new ArrayList<>();
                this.reverseEntries = new ArrayList<>();
                return;
            default: {
                // Any other mode starts a background task at once. labels stays null, and
                // onEntryCleared calls it as a ResourceEngine, so it must be assigned before
                // entries are cleared.
                final Executor executor = Executors.newSingleThreadExecutor(new CleanupThreadFactory());
                this.top3Entries = new HashMap<>();
                this.reverseEntries = new ReferenceQueue<>();
                this.notes = executor;
                // The map, the queue and the executor are all assigned before the task is
                // submitted.
                executor.execute(new ActionRunnable3(1, this));
                return;
            }
        }
    }

    public WeakResourceCache(final ArrayList labels, final ContentLoader contentLoader, final ArrayPool top3Entries, final ContentResolver reverseEntries) {
        this.notes = contentLoader;
        this.top3Entries = top3Entries;
        this.reverseEntries = reverseEntries;
        // Stores the given objects as they are, with no mode-specific setup and no background
        // task.
        this.labels = labels;
    }

    public static WeakResourceCache fromJson(final String text) {
        // text must be non-null, because isEmpty runs before the try and null throws
        // NullPointerException. An empty string or "{}" skips parsing and returns four empty
        // lists.
        final WeakResourceCache cache = new WeakResourceCache(2);
        if (!text.isEmpty() && !"{}".equals(text)) {
            try {
                final JSONObject json = new JSONObject(text);
                json.optInt("fog", 1);
                final JSONArray labelArray = json.optJSONArray("labels");
                if (labelArray != null) {
                    for (int i = 0; i < labelArray.length(); ++i) {
                        // A non-object item here, or a failing getJSONObject or getString call
                        // anywhere below, throws JSONException; the catch ends the parse there and
                        // keeps everything added before it.
                        final JSONObject labelJson = labelArray.getJSONObject(i);
                        final TextHolder textHolder = new TextHolder();
                        textHolder.name = "";
                        textHolder.name = labelJson.optString("name", "");
                        labelJson.optInt("bar", 0);
                        ((ArrayList)cache.labels).add(textHolder);
                    }
                }
                final JSONArray noteArray = json.optJSONArray("notes");
                if (noteArray != null) {
                    for (int j = 0; j < noteArray.length(); ++j) {
                        ((ArrayList)cache.notes).add(noteArray.getString(j));
                    }
                }
                final JSONArray top3Array = json.optJSONArray("top3");
                if (top3Array != null) {
                    for (int k = 0; k < top3Array.length(); ++k) {
                        final JSONObject groupJson = top3Array.getJSONObject(k);
                        final StructureGroup structureGroup = new StructureGroup();
                        structureGroup.fixed = new ArrayList<StructureCard>();
                        // Count keys that are missing default to 0.
                        structureGroup.single = groupJson.optInt("single", 0);
                        structureGroup.pair = groupJson.optInt("pair", 0);
                        structureGroup.triple = groupJson.optInt("triple", 0);
                        structureGroup.tripleSingle = groupJson.optInt("tripleSingle", 0);
                        structureGroup.triplePair = groupJson.optInt("triplePair", 0);
                        structureGroup.straight = groupJson.optInt("straight", 0);
                        structureGroup.straightPair = groupJson.optInt("straightPair", 0);
                        structureGroup.plane = groupJson.optInt("plane", 0);
                        structureGroup.planeSingle = groupJson.optInt("planeSingle", 0);
                        structureGroup.planePair = groupJson.optInt("planePair", 0);
                        structureGroup.fourTwo = groupJson.optInt("fourTwo", 0);
                        structureGroup.fourTwoPair = groupJson.optInt("fourTwoPair", 0);
                        structureGroup.rocket = groupJson.optInt("rocket", 0);
                        structureGroup.bomb = groupJson.optInt("bomb", 0);
                        final JSONArray fixedArray = groupJson.optJSONArray("fixed");
                        if (fixedArray != null) {
                            for (int l = 0; l < fixedArray.length(); ++l) {
                                final JSONObject cardJson = fixedArray.getJSONObject(l);
                                final StructureCard structureCard = new StructureCard();
                                structureCard.rank = -1;
                                structureCard.count = 0;
                                // A card without rank gets -1, and a card without count gets 0.
                                structureCard.rank = cardJson.optInt("rank", -1);
                                structureCard.count = cardJson.optInt("count", 0);
                                structureGroup.fixed.add(structureCard);
                            }
                        }
                        ((ArrayList)cache.top3Entries).add(structureGroup);
                    }
                }
                final JSONArray reverseArray = json.optJSONArray("reverse");
                if (reverseArray != null) {
                    for (int n = 0; n < reverseArray.length(); ++n) {
                        final JSONObject entryJson = reverseArray.getJSONObject(n);
                        final ReverseEntry reverseEntry = new ReverseEntry();
                        reverseEntry.shapes = new ArrayList<ConstructorSpec>();
                        entryJson.optInt("steps", 0);
                        entryJson.optInt("confidence", 0);
                        final JSONArray shapeArray = entryJson.optJSONArray("shapes");
                        if (shapeArray != null) {
                            for (int n2 = 0; n2 < shapeArray.length(); ++n2) {
                                final JSONObject shapeJson = shapeArray.getJSONObject(n2);
                                // Each shape object adds one ConstructorSpec built with 24.
                                final ConstructorSpec constructorSpec = new ConstructorSpec(24);
                                shapeJson.optString("type", "");
                                shapeJson.optInt("rank", -1);
                                shapeJson.optInt("len", 0);
                                reverseEntry.shapes.add(constructorSpec);
                            }
                        }
                        ((ArrayList)cache.reverseEntries).add(reverseEntry);
                    }
                }
            }
            catch (Throwable t) {}
        }
        return cache;
    }

    public synchronized void put(final ResourceKey key, final CachedResource cachedResource) {
        final ResourceWeakReference resourceWeakReference = new ResourceWeakReference(key, cachedResource, (ReferenceQueue)this.reverseEntries);
        // Putting an existing key replaces its reference, so the last resource stored for a key
        // wins.
        final ResourceWeakReference previous = (ResourceWeakReference)((HashMap)this.top3Entries).put(key, resourceWeakReference);
        if (previous != null) {
            // A replaced reference loses its resource and is cleared, so it cannot hand a released
            // resource to the engine.
            previous.resource = null;
            previous.clear();
        }
    }

    public void onEntryCleared(final ResourceWeakReference resourceWeakReference) {
        final Resource resource;
        synchronized (this) {
            ((HashMap)this.top3Entries).remove(resourceWeakReference.key);
            if (!resourceWeakReference.isCacheable) {
                return;
            }
            resource = resourceWeakReference.resource;
            if (resource == null) {
                return;
            }
        }
        // The engine is called after the lock is released, so it runs without holding this cache's
        // monitor; the new CachedResource is built with true, false and the same key.
        final CachedResource cachedResource = new CachedResource(resource, true, false, resourceWeakReference.key, (ResourceEngine)this.labels);
        ((ResourceEngine)this.labels).onResourceReleased(resourceWeakReference.key, cachedResource);
    }
}
