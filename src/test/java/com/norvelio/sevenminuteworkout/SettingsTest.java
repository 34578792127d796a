/*
 * Opens ActivitySettings from ActivityMain's menu and checks that the chosen theme, language,
 * units, height, speech engine and sounds are stored and shown. It also covers the premium
 * screen's unpaid, restore and purchase paths, and a Drive backup-and-restore round trip.
 * openSettings keeps the main and settings screens in fields, since later steps start screens from
 * them or return to main's dashboard. click and clickRadio drive a preference and the radio list
 * of the dialog it opens. openBackup signs in by feeding the local sign-in screen's result back to
 * the backup screen, and is called once for the backup and again for the restore.
 */
package com.norvelio.sevenminuteworkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.LocalSignInActivity;
import com.norvelio.sevenminuteworkout.activities.ActivityMain;
import com.norvelio.sevenminuteworkout.activities.ActivityPremium;
import com.norvelio.sevenminuteworkout.backup.BackupDriveActivity;
import com.norvelio.sevenminuteworkout.settings.ActivitySettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.data.WeightLog;
import app.util.SettingsStore;

/** Settings, the premium screen and Drive backup, from ActivityMain's menu. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTest {

    private ActivityMain main;
    private ActivitySettings settings;

    /**
     * The preference fragment is read from the settings screen's fragmentContainer.
     */
    private PreferenceFragmentCompat openSettings() {
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        ShadowLooper.idleMainLooper();
        shadowOf(main).clickMenuItem(R.id.actionSettings);
        settings = startedBy(main, ActivitySettings.class).get();
        return (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /**
     * Looks the preference up by key, taps it and idles, so any dialog it opens is showing. A
     * missing key ends in a NullPointerException on performClick.
     */
    private static Preference click(PreferenceFragmentCompat fragment, String key) {
        Preference preference = fragment.findPreference(key);
        preference.performClick();
        ShadowLooper.idleMainLooper();
        return preference;
    }

    /**
     * Taps the first radio in the latest dialog's radioGroup whose text equals label, or fails
     * with an AssertionError naming the label.
     */
    private static void clickRadio(String label) {
        RadioGroup group = ShadowDialog.getLatestDialog().findViewById(R.id.radioGroup);
        for (int i = 0; i < group.getChildCount(); i++) {
            if (label.equals(((TextView) group.getChildAt(i)).getText().toString())) {
                // The screen is then recreated on the main looper, which the tests need not run.
                group.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("No option " + label);
    }

    @Test
    public void themeChosenIsStoredAndApplied() {
        PreferenceFragmentCompat fragment = openSettings();
        click(fragment, "pref_key_app_theme");
        clickRadio("Theme dark");
        // Dark stores MODE_NIGHT_YES under pref_key_app_theme and also applies it as the default
        // night mode.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES,
                PreferenceManager.getDefaultSharedPreferences(app).getInt("pref_key_app_theme", -1));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void languageChosenSetsTheAppLocales() {
        PreferenceFragmentCompat fragment = openSettings();
        click(fragment, "pref_key_language_change");
        clickRadio("Deutsch");
        // Choosing Deutsch sets the application locales to de.
        assertEquals("de", AppCompatDelegate.getApplicationLocales().toLanguageTags());
        // The application locales are static AppCompatDelegate state, so they are cleared to keep
        // later tests in the default language.
        AppCompatDelegate.setApplicationLocales(androidx.core.os.LocaleListCompat.getEmptyLocaleList());
    }

    @Test
    public void weightInPoundsShowsInTheSummaryAndOnTheDashboard() {
        WeightLog.WeightLogDao.insertWeight(app, 80);
        new SettingsStore(app).setHeight(180);
        new SettingsStore(app).setUserFilledProfile(true);
        PreferenceFragmentCompat fragment = openSettings();
        // With a profile already filled, picking the second weight unit shows Pounds as the
        // summary.
        Preference units = click(fragment, "user_units_for_weight");
        ShadowDialog.getLatestDialog().findViewById(R.id.radio_weight_unit_2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Pounds", units.getSummary().toString());

        MainScreenTest.selectTab(main, 1);
        RecyclerView cards = main.findViewById(R.id.workouts_recycler);
        waitFor(() -> cards.getAdapter() != null);
        View weightCard = row(cards, 1).itemView;
        // Worked: 80 kg × 2.20462 ≈ 176.37 lb, shown as 176.4 with the lb caption.
        assertEquals("176.4", ((TextView) weightCard.findViewById(R.id.titleText)).getText().toString());
        assertEquals("lb", ((TextView) weightCard.findViewById(R.id.captionText)).getText().toString());
    }

    @Test
    public void heightInFeetAndInchesIsShownRoundedUpAndStoredInCentimeters() {
        SettingsStore store = new SettingsStore(app);
        store.setHeightUnit(102);
        store.setHeight(182);
        PreferenceFragmentCompat fragment = openSettings();
        Preference height = fragment.findPreference("user_height");
        // 182 cm is about 71.65 in, rounded up to 72 in, which is 6 feet 0 inches.
        assertEquals("6' 0''", height.getSummary().toString());

        click(fragment, "user_height");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("6", ((EditText) dialog.findViewById(R.id.height_feet_input)).getText().toString());
        assertEquals("0", ((EditText) dialog.findViewById(R.id.height_inches_input)).getText().toString());
        ((EditText) dialog.findViewById(R.id.height_feet_input)).setText("5");
        ((EditText) dialog.findViewById(R.id.height_inches_input)).setText("11");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // 5' 11'' is 71 in × 2.54 = 180.34 cm, stored as 180.
        assertEquals(180, store.getHeight());
        assertEquals("5' 11''", height.getSummary().toString());

        // A whole number of feet, with zero inches, is a valid height.
        click(fragment, "user_height");
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.height_feet_input)).setText("6");
        ((EditText) dialog.findViewById(R.id.height_inches_input)).setText("0");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // 6' 0'' is 72 in × 2.54 = 182.88 cm, stored as 182.
        assertEquals(182, store.getHeight());
    }

    @Test
    public void speechEngineDownloadOpensTheEnginesStorePage() {
        PreferenceFragmentCompat fragment = openSettings();
        click(fragment, "ttsDownload");
        // The download preference opens the speech engine's store page as a market URI.
        assertEquals("market://details?id=com.google.android.tts", shadowOf(settings).getNextStartedActivity().getDataString());
    }

    @Test
    public void soundChoiceIsStoredAndAPremiumSoundIsRefusedWhileUnpaid() {
        PreferenceFragmentCompat fragment = openSettings();
        click(fragment, "soundExerciseStart");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Sound 201 is refused while unpaid: a toast explains, and the stored start sound stays
        // 200.
        dialog.findViewById(R.id.radio_sound_201).performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(app.getString(R.string.message_premium_sound), ShadowToast.getTextOfLatestToast());
        assertEquals(200, new SettingsStore(app).getSoundExerciseStart());

        // On the same dialog, 209 is accepted, stored and used as the preference summary.
        dialog.findViewById(R.id.radio_sound_209).performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(209, new SettingsStore(app).getSoundExerciseStart());
        assertEquals(app.getString(R.string.soundName209), fragment.findPreference("soundExerciseStart").getSummary().toString());
    }

    @Test
    public void premiumScreenShowsTheUnpaidStateAndARestoreFindsNoPurchase() {
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.actionPremium);
        ActivityPremium premium = startedBy(main, ActivityPremium.class).get();
        TextView buy = premium.findViewById(R.id.startButton);
        assertNotEquals(premium.getString(R.string.msg_premium_active), buy.getText().toString());
        premium.findViewById(R.id.actionButton).performClick();
        // Idles for 2 s so the restore's delayed work finishes before the toast, the progress bar
        // and isPremium are read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(premium.getString(R.string.msg_purchases_restored), ShadowToast.getTextOfLatestToast());
        assertNotEquals(View.VISIBLE, premium.findViewById(R.id.progressBar).getVisibility());
        assertFalse(premium.isPremium());
    }

    @Test
    public void buyWhileUnpaidReachesTheStoreWhichRefusesAndTheAppStaysUnpaid() {
        // Gives the active network the INTERNET capability, so the app sees the device as online.
        android.net.ConnectivityManager connectivity = app.getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities online = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.actionPremium);
        ActivityPremium premium = startedBy(main, ActivityPremium.class).get();
        premium.findViewById(R.id.startButton).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The store's refusal arrives as a platform AlertDialog, not the AppCompat one.
        android.app.AlertDialog error = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("The store is not available in this build", shadowOf(error).getMessage().toString());
        assertNotEquals(View.VISIBLE, premium.findViewById(R.id.progressBar).getVisibility());
        // The main screen's menu is still the unpaid one, with its premium item.
        android.view.Menu menu = new android.widget.PopupMenu(main, new View(main)).getMenu();
        main.onCreateOptionsMenu(menu);
        assertNotNull(menu.findItem(R.id.actionPremium));
    }

    /** Opens the backup screen from settings and signs in with the local account. */
    private BackupDriveActivity openBackup() {
        PreferenceFragmentCompat fragment = openSettings();
        click(fragment, "key_drive_backup");
        BackupDriveActivity backup = startedBy(settings, BackupDriveActivity.class).get();
        // Peeks the sign-in Intent the backup screen started for a result and runs
        // LocalSignInActivity. Its result code and Intent are handed back to the backup screen as
        // the answer to that request.
        Intent signIn = shadowOf(backup).peekNextStartedActivityForResult().intent;
        Activity account = startedBy(backup, LocalSignInActivity.class).get();
        shadowOf(backup).receiveResult(signIn, shadowOf(account).getResultCode(), shadowOf(account).getResultIntent());
        ShadowLooper.idleMainLooper();
        return backup;
    }

    @Test
    public void backupThenRestoreBringsBackDataChangedInBetween() {
        WeightLog.WeightLogDao.insertWeight(app, 80);
        BackupDriveActivity backup = openBackup();
        backup.findViewById(R.id.buttonBackup).performClick();
        // The backup screen finishes when done, with the operationSuccessful toast.
        waitFor(backup::isFinishing);
        assertEquals(app.getString(R.string.operationSuccessful), ShadowToast.getTextOfLatestToast());

        // A weight of 75 entered after the backup is the change the restore must undo.
        WeightLog.WeightLogDao.insertWeight(app, 75);
        assertEquals(75, WeightLog.WeightLogDao.getLatest(app).getWeight(), 0.01);

        BackupDriveActivity restore = openBackup();
        restore.findViewById(R.id.buttonRestore).performClick();
        Intent picker = shadowOf(restore).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        // The backup wrote exactly one file under the local account's folder in the app's files,
        // and its Uri is returned as the picked document.
        File[] driveFiles = new File(app.getFilesDir(), "drive/local@device").listFiles();
        assertEquals(1, driveFiles.length);
        shadowOf(restore).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(driveFiles[0])));
        waitFor(restore::isFinishing);
        assertEquals(app.getString(R.string.operationSuccessful), ShadowToast.getTextOfLatestToast());
        // The restored data has 80 as the latest weight again.
        assertEquals(80, WeightLog.WeightLogDao.getLatest(app).getWeight(), 0.01);
    }
}
