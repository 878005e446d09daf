/*
 * Gathers static helpers and one per-instance job, side sheet offset geometry. The statics cover
 * argument and range checks, scanning an image stream with a list of Glide header parsers, loading
 * a Glide module by class name, and completing or describing callbacks with either a plain value
 * or a ResultFailure. Each instance pairs a SideSheetBehavior with a type: 0 measures against one
 * edge and any other value against the opposite one. Every size comes from the behavior's private
 * int fields, read by reflection. Only the instance methods use behavior and type.
 */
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

public final class SideSheetCalculator {
    public static final SplashAdHandler SHADOW_NO_DECISION_STATE;
    public final SideSheetBehavior behavior;
    public static final SplashAdHandler COMPLETING_ALREADY_STATE;
    public static final SplashAdHandler COMPLETING_WAITING_CHILDREN_STATE;
    public static final SplashAdHandler COMPLETING_RETRY_STATE;
    public static final SplashAdHandler TOO_LATE_TO_CANCEL_STATE;
    public static final SplashAdHandler SEALED_STATE;
    /**
     * 0 picks the formulas built on the view's right edge and parentInnerEdge; any other value
     * picks those built on its left edge and parentWidth.
     */
    public final int type;
    public static final EmptyNode ALWAYS_FALSE_VALUE;
    public static final EmptyNode ALWAYS_TRUE_VALUE;

    public SideSheetCalculator(final SideSheetBehavior behavior, final int type) {
        this.type = type;
        this.behavior = behavior;
    }

    static {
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

    public static void checkState(final String message, final boolean condition) {
        if (condition) {
            return;
        }
        ErrorLogger.failCheck(message);
    }

    public static void requireNonNull(final Object value) {
        requireNonNullMessage(value, "Argument must not be null");
    }

    public static void requireNonNullMessage(final Object value, final String message) {
        if (value != null) {
            return;
        }
        ErrorLogger.failNull(message);
    }

    public static void checkRangeBounds(final int fromIndex, final int toIndex, final int size) {
        // Bounds are checked before order, so (2, 5, 4) throws IndexOutOfBoundsException because
        // toIndex is past size, while (3, 2, 4) passes here and reaches failCheck. An empty range
        // such as (4, 4, 4) passes both checks.
        if (fromIndex < 0 || toIndex > size) {
            throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
        }
        if (fromIndex > toIndex) {
            ErrorLogger.failCheck(MessageFormats.concat(fromIndex, toIndex, "fromIndex: ", " > toIndex: "));
        }
    }

    public static final String identityHex(final Object value) {
        // identityHashCode ignores any overridden hashCode, so the hex stays the same for one
        // object even when the class overrides hashCode or toString.
        return Integer.toHexString(System.identityHashCode(value));
    }

    public static int getOrientation(final List list, final InputStream inputStream, final ArrayPool arrayPool) throws IOException {
        // A null stream counts as no answer, the same -1 that an image no parser recognises gives.
        if (inputStream == null) {
            return -1;
        }
        InputStream markedStream = inputStream;
        // Streams without mark support are wrapped in a RecyclableBufferedInputStream built with
        // arrayPool, so every parser can rewind to the same start.
        if (!inputStream.markSupported()) {
            markedStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        // Each parser may read up to 5 MiB before the stream is rewound for the next one.
        markedStream.mark(5242880);
        for (int i = 0; i < list.size(); ++i) {
            final ImageHeaderParser reader = (ImageHeaderParser) list.get(i);
            final int orientation;
            try {
                orientation = reader.getOrientation(markedStream, arrayPool);
            }
            finally {
                // Resetting in finally rewinds the stream before the next parser reads, and also
                // when a parser throws; the exception still propagates.
                markedStream.reset();
            }
            // The first parser with an answer wins and later parsers are not tried; an empty list
            // gives -1.
            if (orientation != -1) {
                return orientation;
            }
        }
        return -1;
    }

    /**
     * Same scan as getOrientation, but UNKNOWN means "no answer" and is also the result for a
     * null stream or an empty list.
     */
    public static ImageHeaderParser.ImageType getImageType(final List list, final InputStream inputStream, final ArrayPool arrayPool) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        InputStream markedStream = inputStream;
        if (!inputStream.markSupported()) {
            markedStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        markedStream.mark(5242880);
        for (int i = 0; i < list.size(); ++i) {
            final ImageHeaderParser reader = (ImageHeaderParser) list.get(i);
            final ImageHeaderParser.ImageType type;
            try {
                // getType takes no arrayPool; here the pool is used only to wrap the stream.
                type = reader.getType(markedStream);
            }
            finally {
                markedStream.reset();
            }
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    public static void loadGlideModule(final String className) {
        final Class<?> cls;
        // A missing class becomes IllegalArgumentException with the ClassNotFoundException as its
        // cause.
        try {
            cls = Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
        }
        final Object instance;
        try {
            instance = cls.getDeclaredConstructor((Class<?>[]) null).newInstance((Object[]) null);
        }
        catch (IllegalAccessException | InstantiationException | NoSuchMethodException | InvocationTargetException ex) {
            throwModuleError(cls, ex);
            // throwModuleError always throws; this return only lets the compiler see that instance
            // is assigned below.
            return;
        }
        // Any instance created here is rejected.
        throw new RuntimeException("Expected instanceof GlideModule, but found: " + instance);
    }

    public static final Object toFailureIfNeeded(final Object state) {
        // A FailedState is swapped for a ResultFailure carrying its cause; any other state, null
        // included, is returned as is.
        if (state instanceof FailedState) {
            return new ResultFailure(((FailedState)state).cause);
        }
        return state;
    }

    /**
     * When undispatched is true, baseCallback must be a DispatchedCallback, because it is cast
     * without a check.
     */
    public static final void resumeWithResult(final CoroutineDispatchTask task, final BaseCallback baseCallback, final boolean undispatched) {
        // An exception found in the state wins; otherwise the unwrapped value is passed on, so the
        // callback receives exactly one of the two.
        final Object state = task.getResult();
        final Throwable exception = task.extractException(state);
        Object result;
        if (exception != null) {
            result = new ResultFailure(exception);
        }
        else {
            result = task.unwrapResult(state);
        }
        if (undispatched) {
            final DispatchedCallback dispatched = (DispatchedCallback)baseCallback;
            final BaseCallback delegate = dispatched.delegate;
            final Object threadState = dispatched.threadState;
            final ContextChain context = delegate.getContext();
            // updateThreadContext is given threadState before the resume, and its returned value
            // is handed back to restoreThreadContext afterwards.
            final Object oldThreadContext = UiHelpers.updateThreadContext(context, threadState);
            ThreadLocalContinuation completion;
            // A ThreadLocalContinuation is tracked only when the returned value differs from
            // noThreadElements; with none, the restore is unconditional.
            if (oldThreadContext != UiHelpers.noThreadElements) {
                completion = ContextUtils.trackContext(delegate, context, oldThreadContext);
            }
            else {
                completion = null;
            }
            try {
                dispatched.delegate.resumeWith(result);
            }
            catch (Throwable t) {
                // The restore runs on both the throwing path and the normal path, and is skipped
                // only when a tracked completion's resetThreadState returns false.
                if (completion == null || completion.resetThreadState()) {
                    UiHelpers.restoreThreadContext(context, oldThreadContext);
                }
                throw t;
            }
            if (completion == null || completion.resetThreadState()) {
                UiHelpers.restoreThreadContext(context, oldThreadContext);
            }
        }
        else {
            // Without undispatched, the callback is resumed directly on the current thread with no
            // context change.
            baseCallback.resumeWith(result);
        }
    }

    public static void throwModuleError(final Class cls, final ReflectiveOperationException ex) {
        throw new RuntimeException("Unable to instantiate GlideModule implementation for " + cls, ex);
    }

    public static final String coroutineToString(final BaseCallback baseCallback) {
        if (baseCallback instanceof DispatchedCallback) {
            return baseCallback.toString();
        }
        Object text;
        try {
            text = baseCallback + "@" + identityHex(baseCallback);
        }
        catch (Throwable t) {
            text = new ResultFailure(t);
        }
        // If building the text with the callback's own toString throws, the failure is caught and
        // the class name takes its place, giving something like ClassName@1b6d3586.
        if (Results.exceptionOrNull(text) != null) {
            text = baseCallback.getClass().getName() + "@" + identityHex(baseCallback);
        }
        return (String)text;
    }

    /**
     * Clamped to at least 0. For example, with parent width 1080, child width 400 and inner margin
     * 16, a non-zero type gives 664.
     */
    public final int getMinOffset() {
        // Type 0 with parentInnerEdge 200 and innerMargin 16 gives 216, and a sum below zero is
        // clamped to 0.
        switch (this.type) {
            case 0: {
                final SideSheetBehavior behavior = this.behavior;
                return Math.max(0, sheetInt(behavior, "parentInnerEdge") + sheetInt(behavior, "innerMargin"));
            }
            default: {
                final SideSheetBehavior behavior = this.behavior;
                return Math.max(0, sheetInt(behavior, "parentWidth") - sheetInt(behavior, "childWidth") - sheetInt(behavior, "innerMargin"));
            }
        }
    }

    public final int getMaxOffset() {
        switch (this.type) {
            // Type 0 with childWidth 400 and innerMargin 16 gives -416. Any other type returns
            // parentWidth unchanged, for example 1080.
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
                // With right 1000 and innerMargin 16, type 0 gives 1016; another type with left
                // 600 gives 584.
                return view.getRight() + sheetInt(this.behavior, "innerMargin");
            }
            default: {
                return view.getLeft() - sheetInt(this.behavior, "innerMargin");
            }
        }
    }

    // The behavior keeps its sizes private: read by name.
    static int sheetInt(final SideSheetBehavior behavior, final String name) {
        // Each call looks the field up again. A name the class lacks, or a field that can't be
        // read, surfaces as IllegalStateException wrapping the reflective cause.
        try {
            final Field field = SideSheetBehavior.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.getInt(behavior);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
