/*
 * Glide resource with two modes fixed by the constructor: kind 0 holds a Bitmap and its
 * BitmapPool, and kind 1 wraps another resource and exposes it as a BitmapDrawable built with the
 * given Resources. Every Resource method switches on kind, so value and source hold different
 * types per mode.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.util.Preconditions;

public final class BitmapResource implements Resource, Initializable {
    /**
     * Bitmap in kind 0, Resources in kind 1.
     */
    public final Object value;
    /**
     * BitmapPool in kind 0, the wrapped Resource in kind 1.
     */
    public final Object source;
    public final int kind;

    public BitmapResource(Resources resources, Resource resource) {
        Preconditions.checkNotNull(resources, "Argument must not be null");
        this.value = resources;
        this.kind = 1;
        Preconditions.checkNotNull(resource, "Argument must not be null");
        this.source = resource;
    }

    @Override
    public final Class getResourceClass() {
        switch (this.kind) {
            case 0: {
                return Bitmap.class;
            }
            default: {
                return BitmapDrawable.class;
            }
        }
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                return this.value;
            }
            default:
                break;
        }
        // A new drawable is built on every call from the wrapped resource's current value, which
        // must be a Bitmap.
        return new BitmapDrawable((Resources)this.value, (Bitmap)((Resource)this.source).get());
    }

    /**
     * A null bitmap returns null instead of throwing; a null pool still throws in the constructor.
     */
    public static BitmapResource obtain(BitmapPool pool, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return new BitmapResource(pool, bitmap);
    }

    @Override
    public final int getSize() {
        int size;
        switch (this.kind) {
            case 0: {
                // Kind 0 measures the bitmap itself; kind 1 reports the wrapped resource's size.
                size = CollectionUtils.getBitmapByteSize((Bitmap)this.value);
                return size;
            }
            default: {
                size = ((Resource)this.source).getSize();
                break;
            }
        }

        return size;
    }

    @Override
    public final void initialize() {
        switch (this.kind) {
            case 0: {
                ((Bitmap)this.value).prepareToDraw();
                return;
            }
            default:
                break;
        }
        Resource wrapped = (Resource)this.source;
        if (wrapped instanceof Initializable) {
            ((Initializable)wrapped).initialize();
        }
    }

    @Override
    public final void recycle() {
        switch (this.kind) {
            case 0: {
                ((BitmapPool)this.source).put((Bitmap)this.value);
                return;
            }
            default:
                break;
        }

        ((Resource)this.source).recycle();
    }

    public BitmapResource(BitmapPool pool, Bitmap bitmap) {
        this.kind = 0;
        Preconditions.checkNotNull(bitmap, "Bitmap must not be null");
        this.value = bitmap;
        Preconditions.checkNotNull(pool, "BitmapPool must not be null");
        this.source = pool;
    }
}
