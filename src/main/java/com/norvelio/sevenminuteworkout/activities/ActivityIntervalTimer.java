/*
 * Runs the on-screen side of an interval workout and lets the user pause, skip or quit it. The
 * activity binds to ServiceIntervalTimer in onStart and unbinds in onStop. Once onServiceConnected
 * stores the service and sets serviceBound, the pause/play and next buttons act on it. Display
 * updates come as EventBus events delivered on the main thread rather than through the binding.
 * Exercise and rest starts restart the circular countdown and recolour the labels, progress events
 * refresh the counters, and a sticky stop event closes the screen. Quitting stops the service and,
 * for non-premium users, shows an interstitial that onCreate loads.
 */
package com.norvelio.sevenminuteworkout.activities;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.data.Workout;

import base.BaseActivity;

import events.ExerciseStartedEvent;
import events.RestStartedEvent;
import events.WorkoutProgressEvent;
import events.WorkoutStoppedEvent;

import com.norvelio.sevenminuteworkout.R;
import com.norvelio.sevenminuteworkout.ads.AdInterstitial;
import com.norvelio.sevenminuteworkout.services.ServiceIntervalTimer;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import progress.CircleProgressWrapper;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityIntervalTimer extends BaseActivity implements
        View.OnClickListener {

    private FloatingActionButton fabPausePlay;
    private FloatingActionButton fabClose;
    private FloatingActionButton fabNext;
    private TextView tvCurrentTime,
            tvCurrentExercise,
            tvRestWork,
            tvTime;
    private CircleProgressWrapper circleProgress;

    /**
     * Set in onServiceConnected and never cleared. The code only uses it behind serviceBound or
     * right after a connection.
     */
    private ServiceIntervalTimer timerService;
    /**
     * True from onServiceConnected until the next onServiceDisconnected or onStop. It gates the
     * pause and next buttons so taps do not reach a null or unbound service.
     */
    private boolean serviceBound;

    private AdInterstitial interstitialAds;

    private void initViews() {
        circleProgress = new CircleProgressWrapper(
                findViewById(R.id.circleProgress));

        tvCurrentExercise = findViewById(R.id.tv_currentExercise);
        tvCurrentTime = findViewById(R.id.tv_currentTime);
        tvRestWork = findViewById(R.id.tv_rest_work);
        tvTime = findViewById(R.id.tv_time);

        fabPausePlay = findViewById(R.id.fabPausePlay);
        fabPausePlay.setOnClickListener(this);
        fabClose = findViewById(R.id.fabClose);
        fabClose.setOnClickListener(this);
        fabNext = findViewById(R.id.fabNext);
        fabNext.setOnClickListener(this);
    }

    /**
     * Reads the service's paused flag to pick the icon: a paused timer shows the play arrow and a
     * running one shows pause. The progress ring is paused or resumed to match, so its countdown
     * stops with the timer. timerService must already be set, so this is only called once a
     * connection exists.
     */
    private void updatePlayPauseButton() {
        int resId = timerService.isPaused() ? R.drawable.ic_play_arrow_black_24dp : R.drawable.ic_pause_black_24dp;
        fabPausePlay.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(ActivityIntervalTimer.this, resId));
        if (timerService.isPaused()) {
            circleProgress.pause();
        } else {
            circleProgress.resume();
        }
    }

    /**
     * Routes back presses to the close button, so leaving by back goes through the same quit
     * confirmation.
     */
    @Override
    public void onBackPressed() {
        // NOT call super. to not exit activity by back button
        fabClose.performClick();
    }

    @Override
    public void onClick(View v) {

        int vId = v.getId();
        if (vId == fabClose.getId()) {

            // Only the positive button finishes and stops the service. Cancel just dismisses the
            // dialog and the workout keeps running.
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle("")
                    .setMessage(getString(R.string.workout_timer_quit_msg))
                    .setPositiveButton(getString(R.string.button_quit), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                            // finish only schedules destruction, so the service is stopped right
                            // after it. The binding still open here is removed in onStop.
                            stopService(new Intent(ActivityIntervalTimer.this, ServiceIntervalTimer.class));
                            if (!isPremium()) {
                                interstitialAds.showAd(false);
                            }
                        }
                    })
                    .setNegativeButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .create();
            dialog.show();
        }
        // Pause/play and next need the service; taps before it is connected are ignored.
        if (vId == fabPausePlay.getId() && serviceBound) {
            // Flips the service's pause state, then redraws the button and ring from the service's
            // new state rather than from the tap.
            timerService.setPaused(!timerService.isPaused());
            updatePlayPauseButton();

        }
        if (vId == fabNext.getId() && serviceBound) {
            timerService.skipToNextInterval();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Tablets are locked to landscape and other devices to portrait, decided by the isTablet
        // boolean resource.
        if (getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_intevarl_timer);
        initViews();

        // Registered in onCreate and unregistered in onDestroy, so events update the views for the
        // whole life of the activity, including while it is stopped.
        EventBus.getDefault().register(this);

        interstitialAds = new AdInterstitial(this, this);
        if (!isPremium()) {
            interstitialAds.loadAd(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Restarts the ring countdown from the event's duration and resumes it explicitly; the rest
     * handler only restarts it. Labels switch to the work text in the accent colour.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventExercise(ExerciseStartedEvent event) {
        circleProgress.startCountdown(event.getDuration());
        circleProgress.resume();

        tvRestWork.setText(getString(R.string.interval_timer_work));
        tvRestWork.setTextColor(getResources().getColor(R.color.colorAccent));

        tvTime.setTextColor(getResources().getColor(R.color.colorAccent));
    }

    /**
     * Because the event is sticky, a stop posted before registration is still delivered on
     * register. It is removed after handling so that the next timer screen does not close as soon
     * as it opens.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventFinish(WorkoutStoppedEvent event) {
        finish();
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Same as the exercise handler but with the rest text and green colour, and without resuming
     * the ring.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRest(RestStartedEvent event) {
        circleProgress.startCountdown(event.getDuration());
        tvRestWork.setText(getString(R.string.interval_timer_rest));
        tvRestWork.setTextColor(getResources().getColor(R.color.green));

        tvTime.setTextColor(getResources().getColor(R.color.green));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTimerUpdate(WorkoutProgressEvent event) {

        // The top line shows overall elapsed and total seconds as formatted by
        // Workout.WorkoutFormat. The large number shows the seconds left in the current interval.
        tvCurrentTime.setText(Workout.WorkoutFormat.formatTimerProgress(event.getElapsedSeconds(), event.getTotalSeconds()));

        // The index is zero-based, so exercise index 2 with a count of 12 is shown as 3/12.
        tvCurrentExercise.setText(String.format(Locale.getDefault(), "%d/%d", event.getExerciseIndex() + 1, event.getExerciseCount()));
        tvTime.setText(String.valueOf(event.getSecondsRemaining()));

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The keep-screen-on flag is held only while the activity is in the foreground: onResume
        // adds it and onPause clears it.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Intent serviceIntent = new Intent(this, ServiceIntervalTimer.class);
        // BIND_AUTO_CREATE creates the service if it is not running. The connection is reported
        // later through serviceConnection, and pause and next are ignored until then.
        bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Every bind of onStart is undone here, whether or not its connection was reported yet.
        unbindService(serviceConnection);
        serviceBound = false;
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast to the service's local binder only works when the service runs in this
            // process.
            ServiceIntervalTimer.LocalBinder binder = (ServiceIntervalTimer.LocalBinder) service;
            timerService = binder.getService();
            serviceBound = true;

            updatePlayPauseButton();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the flag is cleared. timerService keeps its reference, but no code path uses it
            // while serviceBound is false.
            serviceBound = false;
        }
    };
}
