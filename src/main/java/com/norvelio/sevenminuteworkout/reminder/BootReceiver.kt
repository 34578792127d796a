package com.norvelio.sevenminuteworkout.reminder

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.norvelio.sevenminuteworkout.workers.WorkerResetAlarms

/**
 * Alarms do not survive a reboot: after one, the stored reminders are scheduled again.
 */
class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_BOOT_COMPLETED) {
            WorkerResetAlarms.start()
        }
    }
}
