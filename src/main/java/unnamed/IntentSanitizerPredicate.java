package unnamed;

import android.content.ClipData;
import android.content.ComponentName;
import android.net.Uri;

import androidx.core.util.Predicate;

import java.util.Objects;

/**
 * Each kind from 0 to 10 selects one IntentSanitizer.Builder check, and obj must have the type
 * cast in that branch or a ClassCastException follows. Any other kind is Predicate.isEqual(null).
 */
public final class IntentSanitizerPredicate implements Predicate {
    public final int kind;

    public IntentSanitizerPredicate(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                return rejects((ComponentName) obj);
            case 1:
                return accepts(obj);
            case 2:
                return rejects((String) obj);
            case 3:
                return rejects((Uri) obj);
            case 4:
                return rejects((String) obj);
            case 5:
                return rejects((String) obj);
            case 6:
                return rejects((String) obj);
            case 7:
                return accepts((ComponentName) obj);
            case 8:
                return rejects((Uri) obj);
            case 9:
                return rejects((ClipData) obj);
            case 10:
                return rejects(obj);
            default:
                return Objects.isNull(obj);
        }
    }

    // The Builder's own checks are private and constant: its defaults reject everything, while
    // allowAnyComponent and allowExtra(key, Object.class) accept everything.
    private static boolean accepts(Object obj) {
        return true;
    }

    private static boolean rejects(Object obj) {
        return false;
    }
}
