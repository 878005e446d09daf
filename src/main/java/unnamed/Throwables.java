/*
 * Looks up Throwable's public addSuppressed(Throwable) method once, when the class loads, and
 * keeps it in addSuppressedMethod. The field is null when no match exists. The scan follows the
 * order of getMethods and stops at the first match on name and single parameter type.
 */
package unnamed;

import java.lang.reflect.Method;

public abstract class Throwables {

    public static final Method addSuppressedMethod;

    static {
        Method[] methods = Throwable.class.getMethods();
        methods.getClass();
        int length = methods.length;
        Method found = null;
        for (int i = 0; i < length; i++) {
            Method method = methods[i];

            if (PokerHands.areEqual(method.getName(), "addSuppressed")) {
                Class[] parameterTypes = method.getParameterTypes();
                parameterTypes.getClass();

                // Only the one-argument overload whose parameter is exactly Throwable counts.
                if (parameterTypes.length == 1) {
                    Class parameterType = parameterTypes[0];
                    if (PokerHands.areEqual(parameterType, Throwable.class)) {
                        found = method;
                        break;
                    }
                }
            }
        }
        addSuppressedMethod = found;
        // Scans for getSuppressed; the position found is not kept.
        for (int index = 0; index < length && !PokerHands.areEqual(methods[index].getName(), "getSuppressed"); index++) {
        }
    }
}
