/*
 * Holds DEFAULT_MODE = 0 and a static initializer that reads the kotlinx.coroutines.main.delay
 * system property. That property decides whether the fallback delay executor or the
 * main-dispatcher registries are consulted.
 */
package unnamed;

public abstract class MainLoopConfig {
    public static final int DEFAULT_MODE;

    // Picks the delay source depending on the kotlinx.coroutines.main.delay property
    static {
        DEFAULT_MODE = 0;

        int configValue = Config.value;
        String property = null;
        try {
            // A SecurityException while reading the property is treated the same as an absent
            // property.
            property = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (SecurityException ignored) {
        }
        // An absent property, or any value other than "true" (compared ignoring case), takes the
        // fallback branch. For example, "TRUE" goes to the else branch, while "yes" falls back.
        if (property != null ? !Boolean.parseBoolean(property) : true) {
            FallbackDelayExecutor executor = FallbackDelayExecutor.instance;
        } else {
            SharedDispatcher defaultDispatcher = DispatcherRegistry.defaultDispatcher;
            MainThreadDispatcher mainDispatcher = MainDispatcherRegistry.main;
            MainThreadDispatcher immediateDispatcher = mainDispatcher != null ? mainDispatcher.immediate : null;
            // If no main dispatcher is registered, the fallback executor is used here as well.
            if (mainDispatcher == null) {
                FallbackDelayExecutor executor = FallbackDelayExecutor.instance;
            }
        }
    }
}
