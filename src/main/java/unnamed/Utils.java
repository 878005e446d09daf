/*
 * Static helpers for several callers. They cover mapping stage codes to names, short string and
 * StringBuilder concatenations, closing various resource types, and logging through SDK loggers.
 * Several helpers append to a StringBuilder passed in by the caller, so they change that builder
 * as well as returning its text.
 */
package unnamed;

import android.content.res.TypedArray;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.czhj.sdk.logger.SigmobLog;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public abstract class Utils {

    /**
     * Stage codes 1 to 6 map to names. Any other int returns the four-letter string "null", not a
     * null reference.
     */
    public static String stageName(int stage) {
        switch (stage) {
            case 1:
                return "INITIALIZE";
            case 2:
                return "RESOURCE_CACHE";
            case 3:
                return "DATA_CACHE";
            case 4:
                return "SOURCE";
            case 5:
                return "ENCODE";
            case 6:
                return "FINISHED";
            default:
                return "null";
        }
    }

    /**
     * Stages 1 to 3 give false, and 4 and 5 give true. Any other value, including 6 (FINISHED),
     * throws a NullPointerException through throw null.
     */
    public static boolean isTerminalStage(int stage) {
        if (stage == 1 || stage == 2 || stage == 3) {
            return false;
        }
        if (stage != 4) {
            if (stage == 5) {
                return true;
            }
            throw null;
        }
        return true;
    }

    /**
     * Computes (to - from) * fraction + base. Example: to=5, from=1, fraction=2, base=3 gives 11.
     */
    public static float lerp(float to, float from, float fraction, float base) {
        return ((to - from) * fraction) + base;
    }

    public static int hashCombine(List list, int offset, int multiplier) {
        // The list hash plus the offset is multiplied, and int overflow wraps. For example, a hash
        // of 10, an offset of 1 and a multiplier of 31 give 341.
        return (list.hashCode() + offset) * multiplier;
    }

    public static String appendInt(int value, String prefix) {
        // The value comes first in the parameters but last in the output. For example,
        // appendInt(7, "id=") gives "id=7".
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String appendIntAndSuffix(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    /**
     * This changes the caller's builder, so the returned string includes everything that was
     * already in it.
     */
    public static String appendIntAndString(int value, StringBuilder stringBuilder, String suffix) {
        stringBuilder.append(value);
        stringBuilder.append(suffix);
        return stringBuilder.toString();
    }

    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder sb) {
        // A space is appended first, then the view, adapter, layout manager and context, each
        // through its toString. A missing adapter or layout manager appears as "null".
        sb.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return sb.toString();
    }

    public static String appendExceptionMessage(Exception exception, StringBuilder sb) {
        // A null exception message is appended as the text "null".
        sb.append(exception.getMessage());
        return sb.toString();
    }

    public static String concatLong(String prefix, long value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return new StringBuilder(prefix).append(fragment).append(suffix).toString();
    }

    public static String concatFile(String prefix, File file) {
        return new StringBuilder(prefix).append(file).toString();
    }

    public static String concatStrings(String str1, String str2) {
        return new StringBuilder(str1).append(str2).toString();
    }

    public static String concatThree(String str1, String str2, String str3) {
        return str1 + str2 + str3;
    }

    public static String replaceAndAppendChar(StringBuilder sb, int start, int end, String replacement, char suffix) {
        // For example, "abcd" with start 1, end 3, replacement "X" and suffix '!' becomes "aXd!".
        // The builder is changed in place.
        return sb.replace(start, end, replacement).append(suffix).toString();
    }

    public static String appendTwo(StringBuilder sb, String str1, String str2) {
        sb.append(str1);
        sb.append(str2);
        return sb.toString();
    }

    public static java.lang.StringBuilder newBuilderWithInt(int value, java.lang.String prefix, java.lang.String suffix) {
        // This returns the builder instead of a string, so the caller can keep appending.
        return new java.lang.StringBuilder(prefix).append(value).append(suffix);
    }

    public static java.lang.StringBuilder newBuilder(java.lang.String str) {
        return new java.lang.StringBuilder().append(str);
    }

    public static java.lang.StringBuilder newBuilderWithLong(java.lang.String prefix, long value, java.lang.String suffix) {
        return new java.lang.StringBuilder(prefix).append(value).append(suffix);
    }

    public static java.lang.StringBuilder newBuilderTwo(java.lang.String str, java.lang.String str2) {
        return new java.lang.StringBuilder().append(str).append(str2);
    }

    public static java.lang.StringBuilder newBuilderThree(java.lang.String str, java.lang.String str2, java.lang.String str3) {
        return new java.lang.StringBuilder(str).append(str2).append(str3);
    }

    /**
     * Failures are not swallowed: any throwable from a close or release is rethrown unchanged
     * through rethrow. Types not handled in the branches end in Fallback.rejectUnsupported.
     */
    public static void closeQuietly(AutoCloseable closeable) {
        try {
            if (closeable instanceof AutoCloseable) {
                closeable.close();
                return;
            }
            if (closeable instanceof ExecutorService) {
                ExecutorService executorService = (ExecutorService) closeable;
                // The common ForkJoinPool is never shut down, and an executor that has already
                // terminated needs no work.
                if (executorService == ForkJoinPool.commonPool()) {
                    return;
                }
                boolean isTerminated = executorService.isTerminated();
                if (isTerminated) {
                    return;
                }
                executorService.shutdown();
                boolean interrupted = false;
                // Waits in one-day slices until the executor has terminated, so the call blocks
                // until all submitted tasks have finished.
                while (!isTerminated) {
                    try {
                        isTerminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
                    } catch (InterruptedException ignored) {
                        // Only the first interrupt escalates to shutdownNow. Later interrupts just
                        // go back to waiting.
                        if (!interrupted) {
                            executorService.shutdownNow();
                            interrupted = true;
                        }
                    }
                }
                if (interrupted) {
                    // Catching InterruptedException cleared the thread's interrupt status, so it
                    // is set again before returning.
                    Thread.currentThread().interrupt();
                    return;
                }
                return;
            }
            if (closeable instanceof TypedArray) {
                ((TypedArray) closeable).recycle();
                return;
            }
            if (closeable instanceof MediaMetadataRetriever) {
                ((MediaMetadataRetriever) closeable).release();
                return;
            }
            if (closeable instanceof MediaDrm) {
                ((MediaDrm) closeable).release();
            } else {
                Fallback.rejectUnsupported();
            }
        } catch (Throwable throwable) {
            // Because rethrow's type parameter is inferred as RuntimeException, checked throwables
            // pass through without a throws clause.
            throw rethrow(throwable);
        }
    }


    public static void logBoolean(String tag, boolean value, String message) {
        java.lang.StringBuilder sb = new java.lang.StringBuilder(tag);
        sb.append(value);
        // The tag and value are joined, for example "flag=" and true become "flag=true", and
        // passed as the second argument, with message as the first.
        com.kwad.sdk.core.d.c.d(message, sb.toString());
    }

    //错误日志
    public static void logError(Throwable th, StringBuilder sb) {
        // The message is appended to the caller's builder before logging; a null message adds
        // "null".
        sb.append(th.getMessage());

        SigmobLog.e(sb.toString());
    }

    public static String concatPair(String s1, String s2) {
        return s1 + s2;
    }

    public static String concatBuilderThree(String s1, String s2, String s3) {
        return new java.lang.StringBuilder(s1).append(s2).append(s3).toString();
    }

    public static int decrement(int value) {
        // Zero throws a NullPointerException through throw null. Other values just decrease by
        // one, for example 5 gives 4 and -1 gives -2, and Integer.MIN_VALUE wraps to
        // Integer.MAX_VALUE.
        if (value == 0) {
            throw null;
        }
        return value - 1;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so it never throws ClassCastException; the original
        // throwable propagates unchanged.
        throw (T) thrown;
    }

}
