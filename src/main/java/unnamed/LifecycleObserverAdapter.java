/*
 * Lifecycle observer that performs one cleanup when its owner is torn down, chosen by kind. Kind 0
 * finishes a LifecycleController once the lifecycle is DESTROYED. Any other kind removes a menu
 * provider from a MenuHostHelper on ON_DESTROY.
 */
package unnamed;

import androidx.core.view.MenuHostHelper;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleController;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleObserverAdapter implements LifecycleEventObserver {
	public final int kind;
	public final Object target;
	public final Object argument;

	public LifecycleObserverAdapter(final int kind, final Object target, final Object argument) {
		this.kind = kind;
		this.target = target;
		this.argument = argument;
	}

	@Override
	public final void onStateChanged(final LifecycleOwner lifecycleOwner, final Lifecycle.Event event) {
		switch (this.kind) {
			default: {
				if (event == Lifecycle.Event.ON_DESTROY) {
					((MenuHostHelper)this.target).removeMenuProvider((MenuProvider)this.argument);
				}
				break;
			}
			case 0: {
				// Tests the current state rather than the event, so it acts on any event delivered
				// once the lifecycle has reached DESTROYED.
				if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
					((LifecycleController)this.target).finish();
				}
				break;
			}
		}
	}
}
