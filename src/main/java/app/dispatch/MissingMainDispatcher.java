/*
 * Marker type that isMissingDispatcher checks a dispatcher's immediate dispatcher against.
 */
package app.dispatch;

import coroutines.Delay;
import coroutines.MainCoroutineDispatcher;

abstract class MissingMainDispatcher extends MainCoroutineDispatcher implements Delay {
}
