package ui.dispatch

import A5.D0_2
import A5.S_2

/**
 * Dispatcher backed by an Android Handler.
 */
internal sealed class HandlerDispatcher : D0_2(), S_2
