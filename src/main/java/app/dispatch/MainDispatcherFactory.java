/*
 * Contract for a service-loaded factory. MainDispatchers picks the one with the highest load
 * priority and passes it every factory found.
 */
package app.dispatch;

import coroutines.MainCoroutineDispatcher;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public interface MainDispatcherFactory {
    MainCoroutineDispatcher createDispatcher(List list) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;

    String getName();

    int getLoadPriority();
}
