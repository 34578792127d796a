/*
 * Empty abstract BroadcastReceiver that declares no members of its own.
 */
package app.locale;

import android.content.BroadcastReceiver;

public abstract class BaseBroadcastReceiver extends BroadcastReceiver {
}
