/*
 * Chooses the main dispatcher once, during class initialization. It loads every
 * MainDispatcherFactory through ServiceLoader and asks the highest-priority one to build the
 * dispatcher. Any failure, or finding no factory, ends in fail, which throws, so class
 * initialization fails instead of leaving main null.
 */
package app.dispatch;

import collections.CollectionUtils;
import coroutines.MainCoroutineDispatcher;

import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;

public final class MainDispatchers {
    public static final MainCoroutineDispatcher main;
    /**
     * Declared before the static block, so it is already set when that block calls
     * loadMainDispatcher.
     */
    public static final MainDispatchers instance = new MainDispatchers();

    static {
        SystemProps.getBoolean("kotlinx.coroutines.fast.service.loader", true);
        main = instance.loadMainDispatcher();
    }

    private MainDispatchers() {
    }

    private final MainCoroutineDispatcher loadMainDispatcher() {
        try {
            List factories = CollectionUtils.toList(CollectionUtils.asSequence(ServiceLoader.load(MainDispatcherFactory.class, MainDispatcherFactory.class.getClassLoader()).iterator()));

            // Pick the factory with the highest load priority; the earliest one wins on ties
            MainDispatcherFactory factory = null;
            Iterator it = factories.iterator();
            if (it.hasNext()) {
                factory = (MainDispatcherFactory) it.next();
                if (it.hasNext()) {
                    int priority = factory.getLoadPriority();
                    do {
                        MainDispatcherFactory candidate = (MainDispatcherFactory) it.next();
                        int candidatePriority = candidate.getLoadPriority();
                        // With priorities 1, 3, 3, the second factory replaces the first and the
                        // third does not replace it.
                        if (priority < candidatePriority) {
                            factory = candidate;
                            priority = candidatePriority;
                        }
                    } while (it.hasNext());
                }
            }
            // The chosen factory also receives the full list of factories.
            MainCoroutineDispatcher dispatcher = factory != null ? MainDispatcherFallbacksKt.createFallbackDispatcher(factory, factories) : null;
            if (dispatcher != null) {
                return dispatcher;
            }
            // This throw is caught just below and rethrown unchanged by fail.
            MainDispatcherFallbacksKt.fail(null, null);
        } catch (Throwable th) {
            MainDispatcherFallbacksKt.fail(th, null);
        }
        return null;
    }
}
