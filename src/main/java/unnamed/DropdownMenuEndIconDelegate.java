/*
 * End-icon behaviour for a text field whose EditText must be an AutoCompleteTextView. The icon
 * toggles the dropdown, its checked state drives fade ValueAnimators, and accessibility events and
 * node info are adapted for non-editable fields. setUp must run before the other callbacks,
 * because it creates both animators and fetches the AccessibilityManager that they dereference. A
 * 300 ms window after lastDismissTime, together with dropdownShownByTouch, stops the next call
 * after an accessibility toggle from toggling straight back.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.text.InputType;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityManagerCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.bribeza.pokerai.R;
import com.google.android.material.animation.AnimationUtils;

/**
 * 下拉菜单末端图标
 */
public final class DropdownMenuEndIconDelegate extends EndIconDelegate {
    public final int animDurationIn;
    public final int animDurationOut;
    public final TimeInterpolator interpolator;
    public boolean dropdownPopupDirty;
    public boolean endIconChecked;
    /**
     * Set after an accessibility-driven toggle; the next showHideDropdown within 300 ms clears it
     * instead of toggling.
     */
    public boolean dropdownShownByTouch;
    public AutoCompleteTextView autoCompleteTextView;
    public final ClickListenerDispatcher onIconClickListener;
    public final FocusChangeDispatcher onFocusChangeListener;
    public final TouchExplorationDispatcher touchExplorationListener;
    public AccessibilityManager accessibilityManager;
    public ValueAnimator fadeInAnimator;
    public ValueAnimator fadeOutAnimator;
    /**
     * Starts at Long.MAX_VALUE so that now minus it is negative and the first showHideDropdown
     * call always toggles.
     */
    public long lastDismissTime;

    public DropdownMenuEndIconDelegate(EndIconHolder endIconHolder) {
        super(endIconHolder);
        this.onIconClickListener = new ClickListenerDispatcher(3, this);
        this.onFocusChangeListener = new FocusChangeDispatcher(this, 1);
        this.touchExplorationListener = new TouchExplorationDispatcher(0, this);
        this.lastDismissTime = Long.MAX_VALUE;
        // Both durations read motionDurationShort3 and differ only in the fallback passed, 67
        // versus 50.
        this.animDurationIn = PokerHands.resolveIntAttr(endIconHolder.getContext(), R.attr.motionDurationShort3, 67);
        this.animDurationOut = PokerHands.resolveIntAttr(endIconHolder.getContext(), R.attr.motionDurationShort3, 50);
        this.interpolator = PokerHands.resolveMotionEasing(endIconHolder.getContext(), R.attr.motionEasingLinearInterpolator, AnimationUtils.LINEAR_INTERPOLATOR);
    }

    @Override
    public final void refreshState() {
        // An open dropdown is dismissed only when touch exploration is on, the field accepts
        // typing and the icon lacks focus.
        if (accessibilityManager.isTouchExplorationEnabled() && (this.autoCompleteTextView.getInputType() != InputType.TYPE_NULL) && !this.endIconView.hasFocus()) {
            this.autoCompleteTextView.dismissDropDown();
        }
        // Posting defers the follow-up task to the view's message queue, after the current call
        // returns.
        this.autoCompleteTextView.post(new TaskRunnable(10, this));
    }

    @Override
    public final int getContentDescriptionResId() {
        return R.string.exposed_dropdown_menu_content_description;
    }

    @Override
    public final int getIconResId() {
        return R.drawable.mtrl_dropdown_arrow;
    }

    @Override
    public final View.OnFocusChangeListener getOnFocusChangeListener() {
        return this.onFocusChangeListener;
    }

    @Override
    public final View.OnClickListener getOnIconClickListener() {
        return this.onIconClickListener;
    }

    @Override
    public final AccessibilityManagerCompat.TouchExplorationStateChangeListener getTouchExplorationStateChangeListener() {
        return this.touchExplorationListener;
    }

    @Override
    public final boolean supportsMode(int mode) {
        // Every mode except 0 is accepted.
        return mode != 0;
    }

    @Override
    public final boolean isIconChecked() {
        return this.endIconChecked;
    }

    @Override
    public final void onEditTextAttached(EditText editText) {
        if (editText instanceof AutoCompleteTextView) {
            this.autoCompleteTextView = (AutoCompleteTextView) editText;
            this.autoCompleteTextView.setOnTouchListener(new TouchEventDispatcher(1, this));
            this.autoCompleteTextView.setOnDismissListener(new DropdownDismissListener(this));
            this.autoCompleteTextView.setThreshold(0);
            this.textInputLayout.setErrorIconDrawable(null);
            if (editText.getInputType() == InputType.TYPE_NULL && this.accessibilityManager.isTouchExplorationEnabled()) {
                // Under touch exploration it hides the icon when the field is not editable.
                ViewCompat.setImportantForAccessibility(this.endIconView, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }
            this.textInputLayout.setEndIconVisible(true);
            return;
        }
        // Any other EditText type is only reported: no listeners are installed, and
        // autoCompleteTextView keeps its previous value, null on a first attach.
        ErrorLogger.report("EditText needs to be an AutoCompleteTextView if an Exposed Dropdown Menu is being used.");
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfoCompat info) {
        // A non-editable field is announced with Spinner's class name.
        if (this.autoCompleteTextView.getInputType() == InputType.TYPE_NULL) {
            info.setClassName(Spinner.class.getName());
        }
        if (info.isShowingHintText()) {
            info.setHintText(null);
        }
    }

    @Override
    public final void onPopulateAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        boolean popupPoppedUp;
        boolean isFocusEvent;
        // Acts only while accessibility is enabled and the field is not editable (input type
        // TYPE_NULL).
        if (this.accessibilityManager.isEnabled() && (this.autoCompleteTextView.getInputType() == InputType.TYPE_NULL)) {
            // The two branches together make isFocusEvent true for either an accessibility-focus
            // or a plain focus event.
            if (accessibilityEvent.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                isFocusEvent = accessibilityEvent.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED;
            } else {
                isFocusEvent = accessibilityEvent.getEventType() == AccessibilityEvent.TYPE_VIEW_FOCUSED;
            }
            // A focus event toggles only when the icon is checked while the popup is not showing;
            // a click toggles every time.
            popupPoppedUp = isFocusEvent && this.endIconChecked && !this.autoCompleteTextView.isPopupShowing();
            if ((accessibilityEvent.getEventType() == AccessibilityEvent.TYPE_VIEW_CLICKED) || popupPoppedUp) {
                showHideDropdown();
                // Set after the toggle, so a second showHideDropdown call within 300 ms is
                // swallowed instead of toggling back.
                this.dropdownShownByTouch = true;
                this.lastDismissTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public final void setUp() {
        // Fade-in runs 0 to 1 and fade-out 1 to 0 with the same interpolator and update listener;
        // only fade-out gets an end listener.
        ValueAnimator fadeIn = ValueAnimator.ofFloat(0.0f, 1.0f);
        TimeInterpolator interpolator = this.interpolator;
        fadeIn.setInterpolator(interpolator);
        fadeIn.setDuration(this.animDurationIn);
        fadeIn.addUpdateListener(new AnimationUpdateDispatcher(0, this));
        this.fadeInAnimator = fadeIn;
        ValueAnimator fadeOut = ValueAnimator.ofFloat(1.0f, 0.0f);
        fadeOut.setInterpolator(interpolator);
        fadeOut.setDuration(this.animDurationOut);
        fadeOut.addUpdateListener(new AnimationUpdateDispatcher(0, this));
        this.fadeOutAnimator = fadeOut;
        fadeOut.addListener(new AnimatorEndDispatcher(0, this));
        // "accessibility" is the value of Context.ACCESSIBILITY_SERVICE.
        this.accessibilityManager = (AccessibilityManager) this.context.getSystemService("accessibility");
    }

    @Override
    public final void tearDown() {
        View view = this.autoCompleteTextView;
        // Null when no AutoCompleteTextView was ever attached.
        if (view != null) {
            view.setOnTouchListener(null);
            this.autoCompleteTextView.setOnDismissListener(null);
        }
    }

    public final void setEndIconChecked(boolean endIconChecked) {
        // An unchanged value does nothing; a change in either direction cancels fade-in and starts
        // fade-out.
        if (this.endIconChecked != endIconChecked) {
            this.endIconChecked = endIconChecked;
            this.fadeInAnimator.cancel();
            this.fadeOutAnimator.start();
        }
    }

    public final void showHideDropdown() {
        if (this.autoCompleteTextView == null) {
            return;
        }
        // Example: with the flag set at time t, a call at t+120 sees elapsed 120, keeps the flag,
        // and only clears it. At t+400 the flag is cleared and the dropdown toggles. A negative
        // elapsed also clears the flag.
        long elapsed = System.currentTimeMillis() - this.lastDismissTime;
        if (elapsed < 0 || elapsed > 300) {
            this.dropdownShownByTouch = false;
        }
        if (!this.dropdownShownByTouch) {
            // Flipping checked first lets the branch below read the new state: checked requests
            // focus and shows the list, unchecked dismisses it.
            setEndIconChecked(!this.endIconChecked);
            if (this.endIconChecked) {
                this.autoCompleteTextView.requestFocus();
                this.autoCompleteTextView.showDropDown();
            } else {
                this.autoCompleteTextView.dismissDropDown();
            }
        } else {
            this.dropdownShownByTouch = false;
        }
    }
}
