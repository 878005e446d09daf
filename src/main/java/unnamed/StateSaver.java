/*
 * Supplies a Bundle to a SavedStateRegistry for one of two owners, picked by kind. Kind 0 saves a
 * ComponentActivity's activity result registry, and any other value delegates to a
 * SavedStateHandle's own provider.
 */
package unnamed;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.SavedStateHandle;
import androidx.savedstate.SavedStateRegistry;

public final class StateSaver implements SavedStateRegistry.SavedStateProvider
{
    /**
     * owner must match kind, or saveState throws ClassCastException.
     */
    public final int kind;
    public final Object owner;

    public StateSaver(final int kind, final Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Bundle saveState() {
        final Object owner = this.owner;
        switch (this.kind) {
            default: {
                return ((SavedStateHandle)owner).savedStateProvider().saveState();
            }
            case 0: {
                // A new Bundle on each call, filled in place by the registry.
                final Bundle out = new Bundle();
                ((ComponentActivity)owner).getActivityResultRegistry().onSaveInstanceState(out);
                return out;
            }
        }
    }
}
