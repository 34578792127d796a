/*
 * Sets up app-wide services once per process start. Multidex is installed in attachBaseContext.
 * onCreate then sets up crash reporting, an analytics user property, the sound manager, reminders
 * and the mobile ads SDK. It also registers a receiver that starts the widget update worker
 * whenever the user unlocks the device.
 */
package com.norvelio.sevenminuteworkout.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import app.common.core.helpers.ReminderHelper;
import app.common.core.helpers.SoundManager;

import com.crashlytics.android.Crashlytics;
import com.norvelio.sevenminuteworkout.R;
import com.norvelio.sevenminuteworkout.workers.WorkerWidgetUpdate;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MyApplication extends MultiDexApplication {

    /**
     * The manager is created, given the list of raw clip ids, and then initialized. Any exception
     * from initialize is printed and ignored so startup continues, and the loaded callback does
     * nothing.
     */
    private void initSounds() {
        SoundManager.create();
        List<Integer> list = new ArrayList<>();
        list.add(R.raw.whistle_short);
        list.add(R.raw.whistle_long);
        list.add(R.raw.whistle_double);
        list.add(R.raw.horn_short);
        list.add(R.raw.horn_long);
        list.add(R.raw.beep);
        list.add(R.raw.drumsticks);
        list.add(R.raw.ding);
        list.add(R.raw.clock);
        SoundManager.getInstance().loadSounds(list);
        try {
            SoundManager.getInstance().initialize(this, new SoundManager.LoadListener() {
                @Override
                public void onSoundsLoaded() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerUserPresentReceiver() {

        // Registered on the application context and never unregistered, so the receiver lasts as
        // long as the process. ACTION_USER_PRESENT is sent after the user unlocks the device.
        this.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                //start work with widget
                WorkerWidgetUpdate.start();
            }
        }, new IntentFilter(Intent.ACTION_USER_PRESENT));
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing here, before onCreate runs, lets classes in secondary dex files load during
        // the rest of startup.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        // The steps run in order after the superclass. The analytics property records the default
        // locale's country display name, a localized name rather than a code.
        super.onCreate();
        //initialize crashlytics
        Fabric.with(this, new Crashlytics());
        //set locale as user property in firebase analytics
        FirebaseAnalytics.getInstance(this).setUserProperty("Locale", Locale.getDefault().getDisplayCountry());
        // initialize sound manager
        initSounds();
        //setup reminder helper
        ReminderHelper.setup(getApplicationContext());
        //initialize mobile ads sdk
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");

        registerUserPresentReceiver();
    }
}
