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

/**
 * The fields are typed Object and hold different things depending on the constructor, so every use
 * casts to the type that constructor stored.
 */
public final class WeakResourceCache
{
    public final Object notes;
    public final Object top3Entries;
    public final Object reverseEntries;
    public Object labels;

    public WeakResourceCache(final int mode) {
        switch (mode) {
            // Mode 2 keeps four empty lists for fromJson to fill.
            case 2:
                this.labels = new ArrayList<>();
                this.notes = new ArrayList<>();
                this.top3Entries = new ArrayList<>();
                this.reverseEntries = new ArrayList<>();
                return;
            default: {
                // Any other mode starts a background task at once. labels stays null, and
                // onEntryCleared calls it as a TargetFactory, so it must be assigned before
                // entries are cleared.
                final Executor executor = Executors.newSingleThreadExecutor(new CleanupThreadFactory());
                this.top3Entries = new HashMap<>();
                this.reverseEntries = new ReferenceQueue<>();
                this.notes = executor;
                executor.execute(new ActionRunnable3(1, this));
                return;
            }
        }
    }

    public WeakResourceCache(final ArrayList labels, final ContentLoader contentLoader, final ArrayPool top3Entries, final ContentResolver reverseEntries) {
        this.notes = contentLoader;
        this.top3Entries = top3Entries;
        this.reverseEntries = reverseEntries;
        this.labels = labels;
    }

    /**
     * A null string throws before the try block. An empty string or "{}" gives empty lists. A
     * parse error is swallowed and keeps the entries already added.
     */
    public static WeakResourceCache fromJson(final String s) {
        final WeakResourceCache cache = new WeakResourceCache(2);
        if (!s.isEmpty() && !"{}".equals(s)) {
            try {
                final JSONObject jsonObject = new JSONObject(s);
                jsonObject.optInt("fog", 1);
                final JSONArray optJSONArray = jsonObject.optJSONArray("labels");
                if (optJSONArray != null) {
                    for (int i = 0; i < optJSONArray.length(); ++i) {
                        final JSONObject jsonObject2 = optJSONArray.getJSONObject(i);
                        final TextHolder textHolder = new TextHolder();
                        // A missing name stays an empty string.
                        textHolder.name = "";
                        textHolder.name = jsonObject2.optString("name", "");
                        jsonObject2.optInt("bar", 0);
                        ((ArrayList)cache.labels).add(textHolder);
                    }
                }
                final JSONArray optJSONArray2 = jsonObject.optJSONArray("notes");
                if (optJSONArray2 != null) {
                    for (int j = 0; j < optJSONArray2.length(); ++j) {
                        ((ArrayList)cache.notes).add(optJSONArray2.getString(j));
                    }
                }
                final JSONArray optJSONArray3 = jsonObject.optJSONArray("top3");
                if (optJSONArray3 != null) {
                    for (int k = 0; k < optJSONArray3.length(); ++k) {
                        final JSONObject jsonObject3 = optJSONArray3.getJSONObject(k);
                        final StructureGroup structureGroup = new StructureGroup();
                        structureGroup.fixed = new ArrayList<StructureCard>();
                        structureGroup.single = jsonObject3.optInt("single", 0);
                        structureGroup.pair = jsonObject3.optInt("pair", 0);
                        structureGroup.triple = jsonObject3.optInt("triple", 0);
                        structureGroup.tripleSingle = jsonObject3.optInt("tripleSingle", 0);
                        structureGroup.triplePair = jsonObject3.optInt("triplePair", 0);
                        structureGroup.straight = jsonObject3.optInt("straight", 0);
                        structureGroup.straightPair = jsonObject3.optInt("straightPair", 0);
                        structureGroup.plane = jsonObject3.optInt("plane", 0);
                        structureGroup.planeSingle = jsonObject3.optInt("planeSingle", 0);
                        structureGroup.planePair = jsonObject3.optInt("planePair", 0);
                        structureGroup.fourTwo = jsonObject3.optInt("fourTwo", 0);
                        structureGroup.fourTwoPair = jsonObject3.optInt("fourTwoPair", 0);
                        structureGroup.rocket = jsonObject3.optInt("rocket", 0);
                        structureGroup.bomb = jsonObject3.optInt("bomb", 0);
                        final JSONArray optJSONArray4 = jsonObject3.optJSONArray("fixed");
                        if (optJSONArray4 != null) {
                            for (int l = 0; l < optJSONArray4.length(); ++l) {
                                final JSONObject jsonObject4 = optJSONArray4.getJSONObject(l);
                                final StructureCard structureCard = new StructureCard();
                                // A card without fields keeps rank -1 and count 0.
                                structureCard.rank = -1;
                                structureCard.count = 0;
                                structureCard.rank = jsonObject4.optInt("rank", -1);
                                structureCard.count = jsonObject4.optInt("count", 0);
                                structureGroup.fixed.add(structureCard);
                            }
                        }
                        ((ArrayList)cache.top3Entries).add(structureGroup);
                    }
                }
                final JSONArray optJSONArray5 = jsonObject.optJSONArray("reverse");
                if (optJSONArray5 != null) {
                    for (int n = 0; n < optJSONArray5.length(); ++n) {
                        final JSONObject jsonObject5 = optJSONArray5.getJSONObject(n);
                        final ReverseEntry reverseEntry = new ReverseEntry();
                        reverseEntry.shapes = new ArrayList<ConstructorSpec>();
                        jsonObject5.optInt("steps", 0);
                        jsonObject5.optInt("confidence", 0);
                        final JSONArray optJSONArray6 = jsonObject5.optJSONArray("shapes");
                        if (optJSONArray6 != null) {
                            for (int n2 = 0; n2 < optJSONArray6.length(); ++n2) {
                                final JSONObject jsonObject6 = optJSONArray6.getJSONObject(n2);
                                final ConstructorSpec constructorSpec = new ConstructorSpec(24);
                                jsonObject6.optString("type", "");
                                jsonObject6.optInt("rank", -1);
                                jsonObject6.optInt("len", 0);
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

    /**
     * Replaces any existing reference for the same key.
     */
    public synchronized void put(final ResourceKey key, final CachedResource cachedResource) {
        final ResourceWeakReference resourceWeakReference = new ResourceWeakReference(key, cachedResource, (ReferenceQueue)this.reverseEntries);
        final ResourceWeakReference resourceWeakReference2 = (ResourceWeakReference)((HashMap)this.top3Entries).put(key, resourceWeakReference);
        // Nulling the old resource means that a later onEntryCleared for it returns without a
        // release callback.
        if (resourceWeakReference2 != null) {
            resourceWeakReference2.resource = null;
            resourceWeakReference2.clear();
        }
    }

    /**
     * The map removal and the resource read happen under the lock, and the release callback runs
     * after it is released.
     */
    public void onEntryCleared(final ResourceWeakReference resourceWeakReference) {
        final Resource resource;
        synchronized (this) {
            ((HashMap)this.top3Entries).remove(resourceWeakReference.key);
            // References that are not cacheable, or whose resource was nulled, are dropped
            // silently.
            if (!resourceWeakReference.isCacheable) {
                return;
            }
            resource = resourceWeakReference.resource;
            if (resource == null) {
                return;
            }
        }
        final CachedResource cachedResource = new CachedResource(resource, true, false, resourceWeakReference.key, (TargetFactory)this.labels);
        ((TargetFactory)this.labels).onResourceReleased(resourceWeakReference.key, cachedResource);
    }
}
