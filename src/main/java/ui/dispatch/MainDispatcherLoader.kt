/*
 * Creates the main-thread dispatcher once by wrapping an asynchronous main-looper Handler in
 * HandlerContext. If any step throws, dispatcher is left null.
 */
package ui.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

internal object MainDispatcherLoader {
    @JvmField
    val dispatcher: HandlerDispatcher? = runCatching {
        HandlerContext(Looper.getMainLooper().createHandler(true))
    }.getOrNull()

    @JvmStatic
    fun Looper.createHandler(async: Boolean): Handler {
        return if (async) {
            when {
                // On P and later, the static createAsync factory is called reflectively. Below P,
                // the code looks up the constructor that takes a Looper, a Callback and a
                // primitive boolean. If that constructor is absent, a plain synchronous Handler is
                // returned instead.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, this) as Handler
                else -> {
                    val constructor = try {
                        Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.java)
                    } catch (ignored: NoSuchMethodException) {
                        return Handler(this)
                    }
                    constructor.newInstance(this, null, true)
                }
            }
        } else Handler(this)
    }

    @Volatile
    private var choreographer: Choreographer? = null
}
