/*
 * A small helper whose role is fixed by the kind given at construction. It is the context key with
 * kind 1 (KEY) and decides the data class for kind 5. decode is static and turns a base64 image
 * data URL into a stream of its bytes.
 */
package unnamed;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Merged helper; the int given at construction picks its role. KEY is the context key of the
 * uncaught-exception handler.
 */
public final class ByteSource implements ContextKey {
    public static final ByteSource INSTANCE = new ByteSource(0);
    public static final ByteSource KEY = new ByteSource(1);
    public final int kind;

    public ByteSource(int kind) {
        this.kind = kind;
    }

    public static ByteSource getInstance() {
        return INSTANCE;
    }

    /**
     * The class bytes are handed on as: kind 5 wraps them in a ByteBuffer, others in a stream.
     */
    public final Class getDataClass() {
        // Kind 5 hands bytes on as a ByteBuffer. Every other kind uses an InputStream.
        return kind == 5 ? ByteBuffer.class : InputStream.class;
    }

    /**
     * The bytes of a base64 data URL such as "data:image/png;base64,iVBOR...".
     */
    public static ByteArrayInputStream decode(String url) {
        // Example: for "data:image/png;base64,AAAA" the comma is at index 21, the prefix before it
        // ends with ";base64", and "AAAA" is decoded. Each of the three checks rejects a bad URL
        // with IllegalArgumentException.
        if (!url.startsWith("data:image")) {
            throw new IllegalArgumentException("Not a valid image data URL.");
        }
        int comma = url.indexOf(',');
        if (comma == -1) {
            throw new IllegalArgumentException("Missing comma in data URL.");
        }
        if (!url.substring(0, comma).endsWith(";base64")) {
            throw new IllegalArgumentException("Not a base64 image data URL.");
        }
        // Base64.decode also throws IllegalArgumentException when the text after the comma is not
        // valid base64.
        return new ByteArrayInputStream(Base64.decode(url.substring(comma + 1), Base64.DEFAULT));
    }
}
