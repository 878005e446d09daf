package unnamed;

import android.view.View;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

/**
 * Static helpers sit beside instance methods that compute side-sheet offsets. For the instance
 * methods, type 0 selects the first formula and any other value selects the second.
 */
public final class SideSheetCalculator {
    public static final SplashAdHandler SHADOW_NO_DECISION_STATE;
    public final SideSheetBehavior behavior;
    public static final SplashAdHandler COMPLETING_ALREADY_STATE;
    public static final SplashAdHandler COMPLETING_WAITING_CHILDREN_STATE;
    public static final SplashAdHandler COMPLETING_RETRY_STATE;
    public static final SplashAdHandler TOO_LATE_TO_CANCEL_STATE;
    public static final SplashAdHandler SEALED_STATE;
    public final int type;
    public static final EmptyNode ALWAYS_FALSE_VALUE;
    public static final EmptyNode ALWAYS_TRUE_VALUE;

    public SideSheetCalculator(final SideSheetBehavior behavior, final int type) {
        this.type = type;
        this.behavior = behavior;
    }

    static {
        // Each marker is a separate instance. The name string is the only thing that tells them
        // apart.
        SHADOW_NO_DECISION_STATE = new SplashAdHandler(9, "NO_DECISION");
        COMPLETING_ALREADY_STATE = new SplashAdHandler(9, "COMPLETING_ALREADY");
        COMPLETING_WAITING_CHILDREN_STATE = new SplashAdHandler(9, "COMPLETING_WAITING_CHILDREN");
        COMPLETING_RETRY_STATE = new SplashAdHandler(9, "COMPLETING_RETRY");
        TOO_LATE_TO_CANCEL_STATE = new SplashAdHandler(9, "TOO_LATE_TO_CANCEL");
        SEALED_STATE = new SplashAdHandler(9, "SEALED");
        ALWAYS_FALSE_VALUE = new EmptyNode(false);
        ALWAYS_TRUE_VALUE = new EmptyNode(true);
    }

    public static StringBuilder createStringBuilder(final String s) {
        return Utils.newBuilder(s);
    }

    /**
     * Returns quietly when the condition holds. Otherwise it passes the message to
     * ErrorLogger.failCheck.
     */
    public static void checkState(final String s, final boolean b) {
        if (b) {
            return;
        }
        ErrorLogger.failCheck(s);
    }

    public static void requireNonNull(final Object o) {
        requireNonNullMessage(o, "Argument must not be null");
    }

    /**
     * A non-null argument returns at once. Only a null argument reaches ErrorLogger.failNull with
     * the given message.
     */
    public static void requireNonNullMessage(final Object o, final String message) {
        if (o != null) {
            return;
        }
        ErrorLogger.failNull(message);
    }

    /**
     * Bounds are checked before order, so (2, 5, 4) throws IndexOutOfBoundsException. Only an
     * in-bounds reversed pair such as (3, 2, 4) reaches failCheck. Equal indices pass as an empty
     * range.
     */
    public static void checkRangeBounds(final int n, final int n2, final int size) {
        if (n < 0 || n2 > size) {
            throw new IndexOutOfBoundsException("fromIndex: " + n + ", toIndex: " + n2 + ", size: " + size);
        }
        if (n > n2) {
            ErrorLogger.failCheck(MessageFormats.concat(n, n2, "fromIndex: ", " > toIndex: "));
        }
    }

    /**
     * Uses the identity hash, so an overridden hashCode does not change the result.
     */
    public static final String identityHex(final Object o) {
        return Integer.toHexString(System.identityHashCode(o));
    }

    /**
     * Asks each reader in list order and returns the first result that is not -1. A null stream or
     * an empty list gives -1.
     */
    public static int indexOfImageType(final List list, final InputStream inputStream, final ArrayPool arrayPool) throws IOException {
        if (inputStream == null) {
            return -1;
        }
        InputStream inputStream2 = inputStream;
        // Reader results depend on reset() going back to the mark, so a stream without mark
        // support is wrapped first.
        if (!inputStream.markSupported()) {
            inputStream2 = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        // Each parser may read up to 5 MiB before the stream is rewound for the next one.
        inputStream2.mark(5242880);
        for (int i = 0; i < list.size(); ++i) {
            final ImageHeaderParser reader = (ImageHeaderParser) list.get(i);
            final int c;
            try {
                c = reader.getOrientation(inputStream2, arrayPool);
            }
            finally {
                // Runs even when a reader throws, so the next reader, or the caller, starts again
                // from the mark.
                inputStream2.reset();
            }
            if (c != -1) {
                return c;
            }
        }
        return -1;
    }

    /**
     * Same scan as indexOfImageType, but UNKNOWN means "no answer" and is also the result for a
     * null stream or an empty list.
     */
    public static ImageHeaderParser.ImageType getImageType(final List list, final InputStream inputStream, final ArrayPool arrayPool) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        InputStream inputStream2 = inputStream;
        if (!inputStream.markSupported()) {
            inputStream2 = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        inputStream2.mark(5242880);
        for (int i = 0; i < list.size(); ++i) {
            final ImageHeaderParser reader = (ImageHeaderParser) list.get(i);
            final ImageHeaderParser.ImageType b;
            try {
                b = reader.getType(inputStream2);
            }
            finally {
                inputStream2.reset();
            }
            if (b != ImageHeaderParser.ImageType.UNKNOWN) {
                return b;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Never returns normally. A missing class throws IllegalArgumentException, constructor
     * failures go to throwModuleError, and success ends at the final throw.
     */
    public static void loadGlideModule(final String s) {
        final Class<?> cls;
        try {
            cls = Class.forName(s);
        }
        catch (ClassNotFoundException ex2) {
            throw new IllegalArgumentException("Unable to find GlideModule implementation", ex2);
        }
        final Object instance;
        try {
            instance = cls.getDeclaredConstructor((Class<?>[]) null).newInstance((Object[]) null);
        }
        catch (IllegalAccessException | InstantiationException | NoSuchMethodException | InvocationTargetException ex) {
            throwModuleError(cls, ex);
            // Only satisfies the compiler, because throwModuleError always throws.
            return;
        }
        // Any instance created here is rejected.
        throw new RuntimeException("Expected instanceof GlideModule, but found: " + instance);
    }

    /**
     * Only a FailedState is converted; its cause is wrapped in ResultFailure. Every other value is
     * returned unchanged.
     */
    public static final Object toFailureIfNeeded(final Object o) {
        if (o instanceof FailedState) {
            return new ResultFailure(((FailedState)o).cause);
        }
        return o;
    }

    /**
     * When b is true, baseCallback must be a DispatchedCallback, because it is cast without a
     * check.
     */
    public static final void resumeWithResult(final CoroutineDispatchTask task, final BaseCallback baseCallback, final boolean b) {
        final Object f = task.getResult();
        // A non-null exceptional result wins over the successful result taken from the same state.
        final Throwable c = task.extractException(f);
        Object o;
        if (c != null) {
            o = new ResultFailure(c);
        }
        else {
            o = task.unwrapResult(f);
        }
        if (b) {
            final DispatchedCallback dispatched = (DispatchedCallback)baseCallback;
            final BaseCallback baseCallback2 = dispatched.delegate;
            final Object g = dispatched.threadState;
            final ContextChain context = baseCallback2.getContext();
            final Object updateThreadContext = UiHelpers.updateThreadContext(context, g);
            ThreadLocalContinuation completion;
            // Context tracking is set up only when the thread context was actually changed.
            if (updateThreadContext != UiHelpers.noThreadElements) {
                completion = ContextUtils.trackContext(baseCallback2, context, updateThreadContext);
            }
            else {
                completion = null;
            }
            try {
                dispatched.delegate.resumeWith(o);
            }
            catch (Throwable t) {
                // The same restore runs on the failure path before the rethrow, so a throwing
                // resume leaves no altered thread context.
                if (completion == null || completion.resetThreadState()) {
                    UiHelpers.restoreThreadContext(context, updateThreadContext);
                }
                throw t;
            }
            // Restore is skipped only when a tracked completion reports that its state was not
            // reset.
            if (completion == null || completion.resetThreadState()) {
                UiHelpers.restoreThreadContext(context, updateThreadContext);
            }
        }
        else {
            baseCallback.resumeWith(o);
        }
    }

    public static void throwModuleError(final Class cls, final ReflectiveOperationException ex) {
        throw new RuntimeException("Unable to instantiate GlideModule implementation for " + cls, ex);
    }

    /**
     * A DispatchedCallback supplies its own text.
     */
    public static final String coroutineToString(final BaseCallback baseCallback) {
        if (baseCallback instanceof DispatchedCallback) {
            return baseCallback.toString();
        }
        Object o;
        try {
            // The concatenation calls toString(), which can throw. The failure is caught as a
            // value instead of escaping.
            o = baseCallback + "@" + identityHex(baseCallback);
        }
        catch (Throwable t) {
            o = new ResultFailure(t);
        }
        // On failure, falls back to the class name and the identity hash.
        if (Results.exceptionOrNull(o) != null) {
            o = baseCallback.getClass().getName() + "@" + identityHex(baseCallback);
        }
        return (String)o;
    }

    /**
     * Clamped to at least 0. For example, with parent width 1080, child width 400 and inner margin
     * 16, a non-zero type gives 664.
     */
    public final int getMinOffset() {
        switch (this.type) {
            case 0: {
                final SideSheetBehavior behavior = this.behavior;
                return Math.max(0, sheetInt(behavior, "parentInnerEdge") + sheetInt(behavior, "innerMargin"));
            }
            default: {
                final SideSheetBehavior behavior2 = this.behavior;
                return Math.max(0, sheetInt(behavior2, "parentWidth") - sheetInt(behavior2, "childWidth") - sheetInt(behavior2, "innerMargin"));
            }
        }
    }

    /**
     * Unlike getMinOffset, this result is not clamped.
     */
    public final int getMaxOffset() {
        switch (this.type) {
            case 0: {
                final SideSheetBehavior behavior = this.behavior;
                return -sheetInt(behavior, "childWidth") - sheetInt(behavior, "innerMargin");
            }
            default: {
                return sheetInt(this.behavior, "parentWidth");
            }
        }
    }

    /**
     * Type 0 measures from the right edge shifted by +innerMargin. Any other type measures from the
     * left edge shifted by -innerMargin.
     */
    public final int getViewEdge(final View view) {
        switch (this.type) {
            case 0: {
                return view.getRight() + sheetInt(this.behavior, "innerMargin");
            }
            default: {
                return view.getLeft() - sheetInt(this.behavior, "innerMargin");
            }
        }
    }

    // The behavior keeps its sizes private: read by name.
    static int sheetInt(final SideSheetBehavior behavior, final String name) {
        try {
            final Field field = SideSheetBehavior.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.getInt(behavior);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
