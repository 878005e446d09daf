/*
 * Groups unrelated static helpers: coroutine start-up with its thread-context hooks, dp
 * conversion, icon focus rules and a permission dialog. updateThreadContext and
 * restoreThreadContext form a pair that installs and restores nothing. Among these helpers, only
 * showPermissionDialog calls another one: it uses dpToPx to size its picture.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.google.android.material.internal.CheckableImageButton;

import kotlin.jvm.functions.Function2;

public final class UiHelpers {
    /** What updateThreadContext gives when a context has no thread-local elements to install. */
    public static final Object noThreadElements = new SplashAdHandler(9, "NO_THREAD_ELEMENTS");

    /**
     * Installs the context's thread-local elements on this thread and gives what restoring needs.
     * No element of these contexts is thread-local, so there is nothing to install.
     */
    public static Object updateThreadContext(ContextChain context, Object countOrElement) {
        // Always the same shared marker, whatever the context or countOrElement.
        return noThreadElements;
    }

    /** Puts back what updateThreadContext replaced. */
    public static void restoreThreadContext(ContextChain context, Object oldState) {
    }

    /**
     * Starts block with receiver as a coroutine that completes into completion, through its
     * dispatcher; a failure to start completes it at once.
     */
    public static void startCoroutine(Function2 block, Object receiver, BaseCallback completion) {
        try {
            // The coroutine is built from block, receiver and completion, passed through
            // intercepted, then resumed once with Unit to start it.
            CoroutineIntrinsics.intercepted(CoroutineIntrinsics.createCoroutineUnintercepted(receiver, completion, block)).resumeWith(kotlin.Unit.INSTANCE);
        } catch (Throwable e) {
            // A throwable while building or starting the coroutine reaches completion as a
            // ResultFailure instead of propagating to the caller.
            completion.resumeWith(new ResultFailure(e));
        }
    }

    /**
     * Converts density-independent pixels to pixels for the context's screen.
     */
    public static float dpToPx(Context context, float dp) {
        // Example: 220 dp at density 2.0 gives 440 px; the result is not rounded, and
        // showPermissionDialog truncates it with an int cast.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * The icon is focusable when it has a click or long-click listener, and only then important
     * for accessibility.
     */
    public static void updateFocusability(CheckableImageButton icon, View.OnLongClickListener onLongClickListener) {
        // hasOnClickListeners looks at listeners already on the view, so a click listener must be
        // set before this call for the icon to stay clickable.
        boolean clickable = ViewCompat.hasOnClickListeners(icon);
        boolean longClickable = onLongClickListener != null;
        boolean focusable = clickable || longClickable;
        icon.setFocusable(focusable);
        // With only a long-click listener, the icon is focusable and long-clickable but neither
        // clickable nor pressable.
        icon.setClickable(clickable);
        icon.setPressable(clickable);
        icon.setLongClickable(longClickable);
        // Example: with no listeners the icon is not focusable and is hidden from accessibility; a
        // long-click listener alone makes it focusable and important.
        ViewCompat.setImportantForAccessibility(icon, focusable ? View.IMPORTANT_FOR_ACCESSIBILITY_YES : View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    /**
     * Asks for a permission: the title, the message and a picture of the overlay panel on a phone;
     * the positive button runs onPositive, the other onNegative.
     */
    public static void showPermissionDialog(Activity activity, String title, String message, String positiveText, Runnable onPositive, Runnable onNegative) {
        // The picture is wrapped in a FrameLayout so the fixed-height LayoutParams apply inside
        // the dialog's custom view area.
        FrameLayout picture = new FrameLayout(activity);
        // a fixed height: the picture's MATCH_PARENT would take the whole dialog and push its buttons off
        picture.addView(new PhoneFrameView(activity), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) dpToPx(activity, 220.0f)));
        // The negative label is a fixed escaped string, not a parameter. Each button runs its
        // Runnable and then the dialog closes itself, as AlertDialog buttons do. Cancelling with
        // back runs neither Runnable, since no cancel listener is set.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setView(picture)
                .setPositiveButton(positiveText, (dialog, which) -> onPositive.run())
                .setNegativeButton("\u6682\u4e0d", (dialog, which) -> onNegative.run())
                .show();
    }
}
