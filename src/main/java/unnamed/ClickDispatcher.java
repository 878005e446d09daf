/*
 * Click listener that casts its target to the overlay service and adds that service's main panel
 * again. The role field is stored, but every click takes this same path.
 */
package unnamed;

import android.view.View;

import com.bribeza.pokerai.OverlayService;

/** Role 6: a tap on the bubble brings the main panel back. */
public final class ClickDispatcher implements View.OnClickListener {
    public final int role;
    public final Object target;

    public ClickDispatcher(int role, Object target) {
        this.role = role;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        ((OverlayService) target).addMainPanel();
    }
}
