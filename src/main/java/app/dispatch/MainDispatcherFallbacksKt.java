/*
 * Error paths for building the main dispatcher. createFallbackDispatcher routes any throwable from
 * a factory into fail. fail always throws: it rethrows a given throwable unchecked, or, when given
 * null, raises the missing-module IllegalStateException. isMissingDispatcher detects the
 * MissingMainDispatcher marker.
 */
package app.dispatch;

import coroutines.MainCoroutineDispatcher;

import java.util.List;

import kotlin.KotlinNothingValueException;

public abstract class MainDispatcherFallbacksKt {
    public static final boolean isMissingDispatcher(MainCoroutineDispatcher mainCoroutineDispatcher) {
        return mainCoroutineDispatcher.getImmediate() instanceof MissingMainDispatcher;
    }

    public static final Void missingMainDispatcherError() {
        throw new IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
    }

    public static final MainCoroutineDispatcher createFallbackDispatcher(MainDispatcherFactory mainDispatcherFactory, List list) {
        MainCoroutineDispatcher mainCoroutineDispatcher;
        try {
            mainCoroutineDispatcher = mainDispatcherFactory.createDispatcher(list);
        } catch (Throwable th) {
            // fail never returns, so the factory's failure reaches the caller unchanged.
            mainCoroutineDispatcher = fail(th, mainDispatcherFactory.getName());
        }
        return mainCoroutineDispatcher;
    }

    static final MissingMainDispatcher fail(Throwable th, final String str) {
        try {
            // Throwing inside the try sends both branches through sneakyThrow, so checked
            // throwables leave without being declared.
            if (th != null) {
                throw th;
            }
            missingMainDispatcherError();
            throw new KotlinNothingValueException();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
