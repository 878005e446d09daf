/*
 * Thin static wrappers that each make one platform call. They turn off status bar contrast
 * enforcement, start the overlay service in the foreground with the media projection type, build
 * touch delegate info from a map, and save styleable attribute data on a coordinator layout.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.content.pm.ServiceInfo;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Window;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.bribeza.pokerai.OverlayService;

import java.util.Map;

public abstract class CompatUtils {
    public static void disableStatusBarContrast(Window window) {
        window.setStatusBarContrastEnforced(false);
    }

    public static void startForegroundNotification(OverlayService service, Notification note) {
        // The notification id is fixed at 1, so a second call with a new notification replaces the
        // one already shown.
        service.startForeground(1, note, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION); // 显式指定类型
    }

    public static AccessibilityNodeInfo.TouchDelegateInfo createTouchDelegateInfo(Map targetMap) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(targetMap);
    }

    /**
     * The defStyleAttr argument goes into the framework's default style resource slot, and 0 fills
     * the style attribute slot.
     */
    public static void saveAttributes(CoordinatorLayout layout, Context context, int[] attrs, AttributeSet set, TypedArray array, int defStyleAttr) {
        layout.saveAttributeDataForStyleable(context, attrs, set, array, 0, defStyleAttr);
    }

    /**
     * Here the argument fills the style attribute slot and the style resource slot gets 0, the
     * reverse of saveAttributes.
     */
    public static void saveAttributesReversed(CoordinatorLayout layout, Context context, int[] attrs, AttributeSet set, TypedArray array, int defStyleAttr) {
        layout.saveAttributeDataForStyleable(context, attrs, set, array, defStyleAttr, 0);
    }
}
