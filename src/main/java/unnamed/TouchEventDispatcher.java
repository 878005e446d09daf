/*
 * Touch listener that routes each event by mode. Mode 0 goes to a drag start helper, mode 1 to a
 * dropdown end icon delegate that toggles its dropdown on finger up, and any other mode to a
 * static method of an SDK class.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.DragStartHelper;

public final class TouchEventDispatcher implements View.OnTouchListener {
    public final int mode;

    public final Object target;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (mode) {
            case 0: {
                return ((DragStartHelper) target).onTouch(v, event);
            }
            case 1: {
                final DropdownMenuEndIconDelegate delegate = (DropdownMenuEndIconDelegate) target;
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // 检查是否是因外部点击关闭后立即触发的点击
                    long currentTime = System.currentTimeMillis();
                    // The flag is cleared only when more than 300 ms have passed since the last
                    // recorded time, or when the clock went backwards. For example, a tap 100 ms
                    // later keeps the flag as it was before the toggle.
                    if (currentTime - delegate.lastDismissTime < 0 || currentTime - delegate.lastDismissTime > 300) {
                        delegate.dropdownShownByTouch = false;
                    }
                    delegate.showHideDropdown();

                    // 标记为触摸模式，以便外部点击监听器知道需要如何处理
                    delegate.dropdownShownByTouch = true;

                    // 记录关闭时间
                    delegate.lastDismissTime = System.currentTimeMillis();
                    // Returning false leaves the event unconsumed, so the view's other touch
                    // handling still receives it.
                    return false;
                }
                return false;
            }
            default: {
                return com.sigmob.sdk.mraid2.s.s((com.sigmob.sdk.mraid2.s) target, v, event);
            }
        }
    }


    public TouchEventDispatcher(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }
}
