/*
 * Behaviour depends on the type code fixed at construction, and the single payload field holds a
 * different object per type. Each interface method casts the payload to what its type needs and
 * throws ClassCastException on a mismatch. The class serves as a loader factory, a rewinder and
 * byte reader over a buffered stream, a stream-to-file encoder with a pooled buffer, and a
 * callback that shows results in the main activity. getInstance lazily builds one shared instance
 * whose payload is a fixed thread pool.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bribeza.pokerai.MainActivity;
import com.bribeza.pokerai.R;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.concurrent.Executors;

public final class ModelDispatcher implements LoaderFactory, AssetFetcher, Rewinder, AsyncLoader, ResultCallback, ByteReader, FileEncoder, Dispatchable, PayloadCarrier {
    /**
     * Chosen at construction and used by build, toString, onError and onSuccess to pick a branch.
     */
    public final int type;

    /**
     * Not final, so getInstance can set it after construction. What it holds depends on type, for
     * example a PoolRecycler of 500 for type 13 or a marked buffered stream for type 8.
     */
    public Object payload;

    @Override
    public ModelLoader build(ModelLoaderRegistry registry) {
        // Types 1 and 3 build their own loaders. Every other type casts the payload to
        // ModelDispatcher for HttpGlideUrlLoader. Type 7 sets this up with a type 13 instance,
        // whose PoolRecycler becomes that loader's URL cache. A null payload gives a loader that
        // does no caching.
        switch (type) {
            case 1: {
                return new ResourceLoader((AssetManager) payload, this);
            }
            case 3: {
                final ByteSource factory = (ByteSource) payload;
                return new SourceModelLoader(1, factory);
            }
        }
        return new HttpGlideUrlLoader((ModelDispatcher) payload);
    }

    public ModelDispatcher(Context context) {
        this.type = 9;

        payload = new ContextModelFactory(context);
    }

    public ModelDispatcher(int type) {
        this.type = type;
        // Types not listed here leave payload null until it is assigned elsewhere.
        switch (type) {
            case 3: {
                payload = new ByteSource(9);
                break;
            }
            case 6: {
                payload = new HashMap<>();
                break;
            }
            case 7: {
                payload = new ModelDispatcher(13);
                break;
            }
            case 13: {
                payload = new PoolRecycler(500L);
                break;
            }
            case 15: {
                payload = new Object();
                new Handler(Looper.getMainLooper(), new HandlerCallback(1, this));
                break;
            }
            default: {
                break;
            }
        }
    }

    public static volatile ModelDispatcher instance;
    public static ModelDispatcher fallbackInstance;

    public static ModelDispatcher getInstance() {
        // Double-checked locking: the volatile field lets readers see a fully built instance, and
        // the second check inside the lock stops two threads from both creating one.
        if (instance == null) {
            synchronized (ModelDispatcher.class) {
                if (instance != null) return instance;
                final ModelDispatcher inst = new ModelDispatcher(0);
                // One thread per available processor, for example 8 threads on an 8-core device.
                inst.payload = Executors.newFixedThreadPool(
                        Runtime.getRuntime().availableProcessors()
                );
                ByteSource.getInstance();
                instance = inst;
            }
        }
        return instance;
    }

    @Override
    public void release() {
        ((RecyclableBufferedInputStream) payload).release();
    }

    @Override
    public DataFetcher buildFetcher(AssetManager assetManager, String path) {
        return new AssetPathFetcher(assetManager, path, 0);
    }

    @Override
    public Object fetch() throws IOException {
        // Each fetch resets the stream to the mark set in the stream constructor, so reads start
        // over from the beginning. This holds while no more than 5242880 bytes have been read
        // since the mark.
        final RecyclableBufferedInputStream reader = (RecyclableBufferedInputStream) payload;
        reader.reset();
        return reader;
    }

    @Override
    public int readUInt16() throws IOException {
        // The value is big-endian, so the first byte read must be the high one. For example, bytes
        // 0x12 then 0x34 give 0x1234, which is 4660.
        final int high = readUInt8() << 8;
        return readUInt8() | high;
    }

    @Override
    public short readUInt8() throws IOException {
        final int ch = ((InputStream) payload).read();
        // End of stream (-1) is turned into EndOfFileException, so callers never receive -1 as a
        // byte value.
        if (ch != -1) {
            return (short) ch;
        }
        throw new EndOfFileException();
    }

    @Override
    public boolean encode(Object data, File file, Options options) {
        final InputStream is = (InputStream) data;
        final ArrayPool byteArrayPool = (ArrayPool) payload;
        // The pooled buffer is at least 65536 bytes, and writes use the read count, so a larger
        // array is fine. The finally block returns it to the pool on every path.
        final byte[] buffer = (byte[]) byteArrayPool.get(65536, byte[].class);
        boolean success = false;
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            int read;
            while ((read = is.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
            // The close sits inside the try so that a failing close counts as failure. The second
            // close in finally has no effect on a stream that is already closed.
            os.close();
            success = true;
        } catch (IOException e) {
            // On IOException success stays false and false is returned. Any bytes already written
            // stay in the file.
            Log.isLoggable("StreamEncoder", Log.DEBUG);
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
            }
            byteArrayPool.put(buffer);
        }
        return success;
    }

    @Override
    public String toString() {
        // Only type 17 appends its fragment to the default text.
        switch (type) {
            case 17: {
                final Fragment fragment = (Fragment) payload;
                return super.toString() + "{fragment=" + fragment + "}";
            }
            default: {
                return super.toString();
            }
        }
    }

    @Override
    public void onError(String message) {
        // Type 10 toasts the message unchanged through its AdCallback. Every other type expects
        // the payload to be MainActivity itself and adds a fixed prefix.
        switch (type) {
            case 10: {
                final MainActivity activity = (MainActivity) ((AdCallback) payload).activity;
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                break;
            }
            default: {
                final MainActivity activity = (MainActivity) payload;
                Toast.makeText(activity,
                        "获取邀请码失败: " + message,
                        Toast.LENGTH_SHORT).show();
                break;
            }

        }
    }

    @Override
    public void onSuccess(Object result) {
        // Type 10 only toasts the result. Other types show the result as an invite code in a
        // dialog with copy and close buttons.
        switch (type) {
            case 10: {
                final String message = (String) result;
                final AdCallback host = (AdCallback) payload;
                final MainActivity activity = (MainActivity) host.activity;
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                break;
            }
            default: {
                final String message = (String) result;
                final MainActivity activity = (MainActivity) payload;
                AlertDialog.Builder builder =
                        new AlertDialog.Builder(activity);

                // 加载自定义布局
                View dialogView =
                        activity.getLayoutInflater()
                                .inflate(R.layout.dialog_invite_code, null);

                TextView tvInviteCode =
                        dialogView.findViewById(R.id.tv_invite_code);
                Button btnCopy =
                        dialogView.findViewById(R.id.btn_copy_invite);
                Button btnClose =
                        dialogView.findViewById(R.id.btn_close);

                tvInviteCode.setText(message);
                // The copy action receives both the activity and the code string it acts on.
                btnCopy.setOnClickListener(new ViewClickAction(1, activity, message));

                builder.setView(dialogView).setCancelable(true);

                AlertDialog dialog = builder.create();
                // The close listener captures the dialog, so it can only be set once create has
                // returned it.
                btnClose.setOnClickListener(view -> dialog.dismiss());
                dialog.show();
                break;
            }


        }
    }

    @Override
    public long skip(long count) throws IOException {
        final InputStream impl = (InputStream) payload;
        // A negative count returns 0 and leaves the stream untouched.
        if (count < 0L) {
            return 0L;
        }
        long remaining;
        for (remaining = count; remaining > 0; ) {
            // When skip makes no progress, one byte is read to tell end of stream apart from a
            // stalled skip. For example, count 10 with skip returning 0 and read returning a byte
            // leaves 9 to go. At end of stream the result is less than count.
            final long skipped = impl.skip(remaining);
            if (skipped > 0) {
                remaining -= skipped;
            } else {
                if (impl.read() == -1) {
                    break;
                } else {
                    remaining -= 1L;
                }
            }
        }
        return count - remaining;
    }


    public ModelDispatcher(InputStream stream, ArrayPool pool) {
        this.type = 8;
        // The 5242880-byte mark limit is what lets fetch rewind after up to that many bytes have
        // been read.
        payload = new RecyclableBufferedInputStream(stream, pool);
        ((RecyclableBufferedInputStream) payload).mark(5242880);
    }

    /**
     * Stores the payload as given and skips the per-type setup done by the int-only constructor.
     */
    public ModelDispatcher(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }
}
