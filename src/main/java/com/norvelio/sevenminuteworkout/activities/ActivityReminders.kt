/*
 * Lists the user's reminder alarms and lets them add new ones. A CursorLoader queries
 * RemindersContract.CONTENT_URI. Each finished load is turned into AlarmItems and handed to a
 * ReminderAdapter, which is created on the first load and refreshed on later ones. The add button
 * leads to a time picker. On Android 13 and up, the picker opens only once POST_NOTIFICATIONS is
 * granted. The chosen time is saved as an enabled alarm, its id is read back from the returned
 * URI, and the alarm is then scheduled. After ad setup, a banner loads with the user's premium
 * state.
 */
package com.norvelio.sevenminuteworkout.activities

import android.content.Intent
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.format.DateFormat
import android.widget.FrameLayout
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.databinding.RemindersBinding
import app.dialog.createDialogRationale
import com.norvelio.sevenminuteworkout.ads.AdBanner
import com.norvelio.sevenminuteworkout.reminder.AlarmItem
import com.google.android.material.snackbar.Snackbar
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import res.LayoutIds
import res.StringRes
import res.ViewIds
import base.BaseActivity
import app.dashboard.ReminderAdapter
import adsetup.AdsInitializer
import app.permission.PermissionType
import app.permission.PermissionStatus
import app.permission.askPermissions
import workout.data.RemindersContract
import util.ScreenUtils
import java.util.Calendar

class ActivityReminders : BaseActivity(), TimePickerDialog.OnTimeSetListener,
    LoaderManager.LoaderCallbacks<Cursor> {

    private lateinit var binding: RemindersBinding

    /**
     * Null until the first load finishes, after which later loads reuse it through setItems.
     */
    private var adapter: ReminderAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RemindersBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        binding.toolbar.setNavigationOnClickListener { finishScreen() }
        binding.addButton.setOnClickListener { handleAddClick() }

        binding.recyclerView.isNestedScrollingEnabled = true
        binding.recyclerView.setHasFixedSize(false)
        // The empty view is toggled by checkIfEmpty after every load.
        binding.recyclerView.setEmptyView(binding.emptyView)

        // A tablet in landscape gets two staggered vertical columns, and every other case gets a
        // single-column list.
        val layoutManager =
            if (ScreenUtils.isTablet(this) && ScreenUtils.isLandscape(this)) {
                StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            } else {
                LinearLayoutManager(this)
            }
        binding.recyclerView.layoutManager = layoutManager
        // With id 10 the LoaderManager reuses an existing loader across configuration changes and
        // redelivers its last cursor. In that case showReminders can run while an adapter already
        // exists.
        supportLoaderManager.initLoader(LOADER_REMINDERS, null, this)

        AdsInitializer.initialize(this) {
            val adBanner = AdBanner(this, "", this)
            val frameLayoutBanner = findViewById<FrameLayout>(ViewIds.adContainer)
            adBanner.loadAd(frameLayoutBanner, isPremium())
        }
    }

    override fun onCreateLoader(
        id: Int,
        args: Bundle?
    ): Loader<Cursor> {
        // Only the URI is set, so projection, selection and sort order stay null and the provider
        // decides the columns and row order.
        val loader = CursorLoader(this)
        loader.setUri(RemindersContract.CONTENT_URI)
        return loader
    }

    override fun onLoadFinished(
        loader: Loader<Cursor>,
        cursor: Cursor
    ) {
        showReminders(loader, cursor)
    }

    /**
     * Nothing is cleared on reset, so the adapter is left as the last load set it.
     */
    override fun onLoaderReset(loader: Loader<Cursor>) {
    }

    private fun showReminders(
        loader: Loader<Cursor>,
        cursor: Cursor
    ) {
        val reminders = AlarmItem.AlarmRepository.listFromCursor(cursor)
        // The first load creates the adapter even when the list is null. On later loads a null
        // list is skipped, so the existing items stay on screen.
        if (adapter == null) {
            adapter = ReminderAdapter(this, reminders)
            binding.recyclerView.adapter = adapter
        } else if (reminders != null) {
            adapter?.setItems(reminders)
        }
        binding.recyclerView.checkIfEmpty()
    }

    override fun onTimeSet(view: TimePickerDialog, hour: Int, minute: Int, second: Int) {
        val alarm = AlarmItem()
        alarm.hour = hour
        alarm.minute = minute
        alarm.isEnabled = true
        // insert returns the new row's URI. For a URI ending in /7, lastPathSegment is "7" and
        // Long.valueOf turns it into 7. The id is set before schedule so the scheduled alarm
        // carries its row id. A missing or non-numeric segment makes Long.valueOf throw
        // NumberFormatException.
        val alarmId = AlarmItem.AlarmRepository.insert(this, alarm).lastPathSegment
        alarm.id = java.lang.Long.valueOf(alarmId)
        alarm.schedule(this)
    }

    private fun finishScreen() = finish()

    private fun handleAddClick() {
        //Request Post Notification permission if necessary (Android 13+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestNotificationPermission()
        } else {
            // Below Android 13, posting notifications needs no runtime permission, so the picker
            // opens directly.
            showTimePicker()
        }
    }

    //Request notification permission Show dialog if necessary and based on permission State handle actions
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private fun requestNotificationPermission() {
        val rationaleDialog =
            createDialogRationale(LayoutIds.permission_rationale) {
                setMessage(PermissionType.POST_NOTIFICATIONS, "")
            }
        askPermissions(
            arrayOf(PermissionType.POST_NOTIFICATIONS), requestRationale = rationaleDialog
        ) { result ->
            when (result.getStatus(PermissionType.POST_NOTIFICATIONS)) {
                // Granting opens the picker. A plain denial only shows a toast, so the next tap
                // asks again. A permanent denial offers the settings screen instead, since the
                // system prompt will not appear again.
                PermissionStatus.GRANTED -> showTimePicker()
                PermissionStatus.DENIED -> Toast.makeText(this, StringRes.msg_notification_permission_denied, Toast.LENGTH_SHORT).show()
                PermissionStatus.PERMANENTLY_DENIED -> showPermissionSnackbar()
                else -> {}
            }
        }
    }

    //Show material time picker, allows user set the time of reminder
    private fun showTimePicker() {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        // The picker starts at the current hour and minute, and its 24-hour mode follows the
        // device setting. This activity is the listener, so the chosen time arrives in onTimeSet.
        val timePickerDialog: TimePickerDialog = TimePickerDialog.newInstance(
            this,
            calendar[Calendar.HOUR_OF_DAY],
            calendar[Calendar.MINUTE],
            DateFormat.is24HourFormat(applicationContext)
        )
        timePickerDialog.show(supportFragmentManager, "TAG_timePicker")
    }

    //Show snackbar if permission permanently denied
    private fun showPermissionSnackbar() = Snackbar.make(
        binding.root, StringRes.msg_notification_permission_required,
        Snackbar.LENGTH_LONG
    )
        .setAction(
            StringRes.action_settings
        ) { openNotificationSettings() }
        .show()

    //Opens notification settings
    private fun openNotificationSettings() {
        val intent = Intent()
        intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
        // The package name directs the settings screen to this app's own notification page.
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
        startActivity(intent)
    }

    companion object {
        /**
         * The id only has to be unique among the loaders of this activity's LoaderManager.
         */
        private const val LOADER_REMINDERS = 10
    }

}
