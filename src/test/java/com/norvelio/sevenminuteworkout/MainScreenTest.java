/*
 * Tests ActivityMain from a cold launch under Robolectric: the bottom navigation tabs and their
 * pages, the options menu, the retention alarm and its notification, the Workout tab's duration
 * settings, and the rating card. Each test builds the activity through launch, which keeps the
 * controller so the test can destroy the activity and launch it again to check what survives a
 * restart. selectTab and currentPage are package-level, so other tests drive the tabs the same
 * way. Dialogs are reached through ShadowDialog and checked with assertRoom to see that their
 * controls fit a phone screen.
 */
package com.norvelio.sevenminuteworkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.norvelio.sevenminuteworkout.activities.ActivityMain;
import com.norvelio.sevenminuteworkout.activities.ActivityPremium;
import com.norvelio.sevenminuteworkout.activities.ActivityReminders;
import com.norvelio.sevenminuteworkout.settings.ActivitySettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.fragment.ExercisesFragment;
import app.fragment.TrophiesFragment;
import app.fragment.UserProfileFragment;
import app.fragment.WorkoutFragment;
import app.locale.RetentionReceiver;

/** ActivityMain from the app's start: tabs, menu, retention notification and the Workout tab. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTest {

    private ActivityController<ActivityMain> controller;

    /**
     * Builds ActivityMain through create, start and resume, drains the main looper so posted work
     * runs, and keeps the controller for a later destroy.
     */
    private ActivityMain launch() {
        controller = Robolectric.buildActivity(ActivityMain.class).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /**
     * Clicks the navigation's child view at position, relying on the children being the tab items
     * in order, then drains the main looper so the page and title switch before any check.
     */
    static void selectTab(ActivityMain activity, int position) {
        AHBottomNavigation navigation = activity.findViewById(R.id.bottomNavigation);
        navigation.getChildAt(position).performClick();
        ShadowLooper.idleMainLooper();
    }

    static Fragment currentPage(ActivityMain activity) {
        androidx.viewpager.widget.ViewPager pager = activity.findViewById(R.id.viewPager);
        // FragmentPagerAdapter tags each fragment it adds as android:switcher:<pager id>:<item
        // id>, so rebuilding that tag finds the fragment shown for the current item.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItemId(pager.getCurrentItem()));
    }

    @Test
    public void eachTabShowsItsPageAndTitleAndTheFabOnlyOnExercises() {
        ActivityMain activity = launch();
        View fab = activity.findViewById(R.id.fab);
        // Each row pairs a tab position with the page class and the title string that tab must
        // show.
        Object[][] tabs = {
                {0, WorkoutFragment.class, R.string.tabTitleWorkout},
                {1, UserProfileFragment.class, R.string.tabTitleWorkouts},
                {2, ExercisesFragment.class, R.string.tabTitleExercises},
                {3, TrophiesFragment.class, R.string.tabTitleTrophies},
        };
        for (Object[] tab : tabs) {
            selectTab(activity, (int) tab[0]);
            assertEquals(tab[1], currentPage(activity).getClass());
            assertEquals(activity.getString((int) tab[2]), activity.getSupportActionBar().getTitle());
            // The fab must be visible on position 2, Exercises, and not visible on any other tab.
            assertEquals((int) tab[0] == 2, fab.getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void eachMenuItemStartsItsScreen() {
        // As on Android, starting a screen that the manifest does not declare fails.
        shadowOf(app).checkActivities(true);
        ActivityMain activity = launch();
        // items and screens are parallel arrays: the menu item at index i must start the screen at
        // index i.
        int[] items = {R.id.actionSettings, R.id.actionPremium, R.id.actionReminders};
        Class<?>[] screens = {ActivitySettings.class, ActivityPremium.class, ActivityReminders.class};
        for (int i = 0; i < items.length; i++) {
            assertTrue(shadowOf(activity).clickMenuItem(items[i]));
            // getNextStartedActivity takes the intent off the queue, so each pass sees only the
            // start caused by its own click.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void retentionAlarmIsSetThreeDaysAheadAndPostsItsNotification() throws Exception {
        // Lets the shadow AlarmManager report that exact alarms may be scheduled.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // Taken before launch because the alarm is set during it; 72 × 3,600,000 ms = 259,200,000
        // ms, three days, and the 60,000 ms tolerance absorbs the time the launch takes.
        long before = System.currentTimeMillis();
        launch();
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(before + 72 * 3_600_000L, alarm.triggerAtTime, 60_000);

        // Sending the alarm's PendingIntent delivers its broadcast, and idling the looper lets the
        // receiver post the notification before it is looked up by
        // RetentionReceiver.NOTIFICATION_ID.
        alarm.operation.send();
        ShadowLooper.idleMainLooper();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        Notification shown = shadowOf(notifications).getNotification(RetentionReceiver.NOTIFICATION_ID);
        assertNotNull(shown);
        String text = shown.extras.getString(Notification.EXTRA_TEXT);
        assertTrue(text.startsWith("Retention alarm message"));
        // The shadow PendingIntent keeps the intent it wraps, so the notification's tap target can
        // be checked to be ActivityMain.
        Intent opened = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(ActivityMain.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void workoutTabKeepsDurationsCircuitsAndSwitchesAcrossARestart() {
        ActivityMain activity = launch();
        TextView total = activity.findViewById(R.id.totalTimeText);
        assertEquals("8:30", total.getText().toString());

        activity.findViewById(R.id.optionsIcon).performClick();
        AlertDialog durations = (AlertDialog) ShadowDialog.getLatestDialog();
        // The four stepper buttons must have room inside the dialog laid out at phone width before
        // they are clicked.
        assertRoom(durations.getWindow().getDecorView(), R.id.amrap_decrement, R.id.amrap_increment, R.id.emom_decrement, R.id.emom_increment);
        // Five decrements of the amrap stepper and one of the emom stepper bring exercises and
        // rests to 5 s each, and the positive button applies them.
        for (int i = 0; i < 5; i++) durations.findViewById(R.id.amrap_decrement).performClick();
        durations.findViewById(R.id.emom_decrement).performClick();
        durations.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // 65 s of exercise plus 60 s of rest make 125 s, shown as 2:05.
        ShadowLooper.idleMainLooper();
        // 13 exercises of 5 s and 12 rests of 5 s.
        assertEquals("2:05", total.getText().toString());

        activity.findViewById(R.id.circuitsLayout).performClick();
        // Three circuits repeat the 125 s circuit: 3 × 125 = 375 s, shown as 6:15.
        ShadowDialog.getLatestDialog().findViewById(R.id.radio_circuits_3).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("6:15", total.getText().toString());

        // 375 s plus the 140 s of block exercise and 30 s of block rest gives 545 s, shown as
        // 9:05.
        activity.findViewById(R.id.sitUpBlockCheckBox).performClick();
        // Plus the warm-up block: 7 exercises of 20 s and 6 rests of 5 s.
        assertEquals("9:05", total.getText().toString());

        // Destroying the activity and launching it again checks that the total, the circuit count
        // and both block switches were kept: the sit-up block stays on and the rest block off.
        controller.pause().stop().destroy();
        activity = launch();
        assertEquals("9:05", ((TextView) activity.findViewById(R.id.totalTimeText)).getText().toString());
        assertEquals("3", ((TextView) activity.findViewById(R.id.circuitsText)).getText().toString());
        assertTrue(((android.widget.CheckBox) activity.findViewById(R.id.sitUpBlockCheckBox)).isChecked());
        assertFalse(((android.widget.CheckBox) activity.findViewById(R.id.restBlockCheckBox)).isChecked());
    }

    @Test
    public void ratingCardShowsFromTheThirdLaunch() {
        // Each pass is one more launch within the same test, and the card, meaning a VISIBLE
        // container with children, must appear on the third only.
        for (int launchNumber = 1; launchNumber <= 3; launchNumber++) {
            ActivityMain activity = launch();
            ViewGroup rater = activity.findViewById(R.id.raterContainer);
            boolean shown = rater.getVisibility() == View.VISIBLE && rater.getChildCount() > 0;
            assertEquals("launch " + launchNumber, launchNumber == 3, shown);
            if (shown) {
                assertEquals(activity.getString(R.string.rater_enjoy_title), ((TextView) rater.findViewById(R.id.tvTitle)).getText().toString());
                // The card's title and both buttons must fit at phone width before the rating flow
                // is exercised.
                assertRoom(rater, R.id.tvTitle, R.id.btnPositive, R.id.btnNegative);
                rateWithoutAStoreApp(activity, rater);
            }
            // Each launch is destroyed before the next, so only one ActivityMain is alive at a
            // time.
            controller.pause().stop().destroy();
        }
    }

    /** Yes, then Rate: with no store app to take the store link, the store's web page opens in the browser. */
    private void rateWithoutAStoreApp(ActivityMain activity, ViewGroup rater) {
        // With activity checking on, starting an intent that no activity resolves fails as on a
        // device, which here stands for having no store app.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Registers a browser for exactly this web intent, so it is the one intent in the flow
        // that resolves.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        // The same button id serves both steps of the card, so it is clicked twice.
        rater.findViewById(R.id.btnPositive).performClick();
        rater.findViewById(R.id.btnPositive).performClick();
        // The started intent must carry the store's web address, and the card must then hide
        // itself with GONE.
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
        assertEquals(View.GONE, rater.getVisibility());
    }
}
