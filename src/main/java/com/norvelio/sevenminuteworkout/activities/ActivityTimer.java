/*
 * Runs the workout screen while a workout is in progress. It binds to ServiceTimer in onStart and
 * unbinds in onStop, and on connect it reads the current exercise, the rest state and the pause
 * state to redraw the screen. The play/pause, next and extend-rest buttons call into the bound
 * service, and each is gated by serviceBound. Exercise, rest, progress and stop updates arrive as
 * EventBus events that reset the countdown circle, the labels and the looping exercise video. Back
 * presses and the stop button share one confirmation dialog, which stops the service and closes
 * the screen.
 */
package com.norvelio.sevenminuteworkout.activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import base.BaseActivity;

import kotlin.Unit;

import com.norvelio.sevenminuteworkout.ads.AdBanner;
import com.norvelio.sevenminuteworkout.services.ServiceTimer;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.sprylab.android.widget.TextureVideoView;

import app.data.Workout;

import app.dialog.OptionsDialog;

import events.ExerciseStartedEvent;
import events.RefreshEvent;
import events.RestStartedEvent;
import events.RestTimeAddedEvent;
import events.WorkoutProgressEvent;
import events.WorkoutStoppedEvent;

import app.locale.ExerciseText;
import app.locale.LanguageDialog;

import adsetup.AdsInitializer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import progress.CircleProgressWrapper;

import res.BoolRes;
import res.DrawableRes;
import res.LayoutIds;
import res.StringRes;
import res.ViewIds;

/**
 * One onClick handles all five buttons by comparing the clicked view's id with each button's id.
 */
public class ActivityTimer extends BaseActivity implements View.OnClickListener {

    private TextureVideoView videoView;
    /**
     * Taken from the binder in onServiceConnected and never cleared afterwards, so serviceBound
     * decides whether it may be used.
     */
    private ServiceTimer service;
    /**
     * True from onServiceConnected until onServiceDisconnected or onStop clears it.
     */
    private boolean serviceBound;

    private CircleProgressWrapper circleProgress;

    private TextView topLabel;
    private TextView bottomLabel;
    private TextView exerciseName;
    private TextView counterLabel;
    private TextView restLabel;

    private FloatingActionButton playPauseButton;
    private FloatingActionButton menuButton;
    private FloatingActionButton stopButton;
    private FloatingActionButton nextButton;
    private AppCompatButton actionButton;

    public ActivityTimer() {
    }

    /**
     * Callback for service binding, passed to bindService()
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder binder) {
            // The cast needs the service to return a ServiceTimer.TimerBinder from onBind, which
            // makes it a local, in-process binding.
            ActivityTimer.this.service = ((ServiceTimer.TimerBinder) binder).getService();
            serviceBound = true;
            Log.d("timer", "ActivityTimer - onServiceConnected() Service bound");

            // Loads the video for the exercise the service is already on, so a screen that is
            // recreated or shown again catches up without waiting for the next
            // ExerciseStartedEvent.
            playVideo(ActivityTimer.this.service.getCurrentExercise().getVideoResId());

            // applyLocale runs on the service context before getExerciseName reads text through
            // that same context.
            ExerciseText.INSTANCE.applyLocale(ActivityTimer.this.service);
            // Brings the play/pause icon, the labels and the circle into line with the service's
            // paused flag.
            updateControls();

            String name = ExerciseText.INSTANCE.getExerciseName(ActivityTimer.this.service, ActivityTimer.this.service.getCurrentExercise());

            // While resting, the name is wrapped in the exercise_relax_mark format, the same text
            // onEventRest sets.
            if (ActivityTimer.this.service.isResting()) {
                exerciseName.setText(String.format(getString(StringRes.exercise_relax_mark), name));
            } else {
                exerciseName.setText(name);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Only the flag is cleared; the service field keeps its last reference.
            serviceBound = false;
        }
    };

    private void initViews() {
        // Every countdown, pause and resume call on the circle view goes through this wrapper.
        circleProgress = new CircleProgressWrapper(findViewById(ViewIds.circleView));

        topLabel = findViewById(ViewIds.progressTopText);
        bottomLabel = findViewById(ViewIds.progressBottomText);
        exerciseName = findViewById(ViewIds.exerciseNameTxt);
        counterLabel = findViewById(ViewIds.counterText);
        restLabel = findViewById(ViewIds.restText);

        // This is the extend-rest button; onEventRest shows it and onEventExercise hides it.
        actionButton = findViewById(ViewIds.extendRestBtn);
        actionButton.setOnClickListener(this);

        playPauseButton = findViewById(ViewIds.action_controlPlay);
        playPauseButton.setOnClickListener(this);

        stopButton = findViewById(ViewIds.action_controlStop);
        stopButton.setOnClickListener(this);

        nextButton = findViewById(ViewIds.action_controlNext);
        nextButton.setOnClickListener(this);

        menuButton = findViewById(ViewIds.action_control_menu);
        menuButton.setOnClickListener(this);
    }

    /**
     * Load a banner ad.
     */
    private Unit loadAdBanner() {
        // Run as the AdsInitializer callback from onCreate; the premium flag goes to loadAd along
        // with the adFrame container.
        AdBanner bannerFragment = new AdBanner(this, "", this);
        bannerFragment.loadAd(findViewById(ViewIds.adFrame), isPremium());
        return null;
    }

    /**
     * Play video from given Uri
     */
    private void playVideo(long exerciseVideoId) {
        // The breadcrumb is logged before the null check, so it is also recorded for calls that
        // arrive after onDestroy.
        FirebaseCrashlytics.getInstance().log("PlayVideo() with exerciseVideoId = " + exerciseVideoId);
        // onDestroy sets videoView to null, so service callbacks or events that arrive later do
        // nothing here.
        if (videoView == null) {
            return;
        }
        String uriPath = "android.resource://" + getPackageName() + "/" + exerciseVideoId;
        videoView.setVideoPath(uriPath);
        // When the clip ends, the same player starts again, so the clip loops until a new path is
        // set or playback stops.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp != null) {
                    mp.start();
                }
            }
        });
        // Playback starts as soon as the player is prepared; setVideoPath alone does not start it.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                }
            }
        });
    }

    private void initVideoPlayer() {
        videoView = findViewById(ViewIds.videoView);
        // Without an audio focus request, playing the video does not take audio focus from other
        // apps.
        videoView.setShouldRequestAudioFocus(false);
        // 800 ms after setup, the frame over the video fades from opaque to transparent over 400
        // ms, and setFillAfter keeps it transparent afterwards.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                FrameLayout frameLayout = findViewById(ViewIds.textureVideoFrame);
                frameLayout.clearAnimation();
                AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
                anim.setFillAfter(true);
                anim.setDuration(400);
                frameLayout.startAnimation(anim);
            }
        }, 800);
        videoView.setShouldRequestAudioFocus(false);
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Only SERVER_DIED and UNKNOWN get a named log plus the extra-code log; any other
                // code goes straight to the shared device lines.
                switch (what) {
                    case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                        FirebaseCrashlytics.getInstance().log("MediaPlayerError: WhatCode: MEDIA_ERROR_SERVER_DIED");
                        logMediaErrorCode(extra);
                        break;
                    case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                        FirebaseCrashlytics.getInstance().log("MediaPlayerError: WhatCode: MEDIA_ERROR_UNKNOWN");
                        logMediaErrorCode(extra);
                        break;
                }
                FirebaseCrashlytics.getInstance().log("MediaPlayerError: AndroidVersion: " + Build.VERSION.RELEASE);
                FirebaseCrashlytics.getInstance().log("MediaPlayerError: Device: " + Build.DEVICE);
                // Each error callback records one non-fatal exception, with the breadcrumbs above
                // attached.
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException("MediaPlayer won't play"));
                if (videoView != null && videoView.isPlaying()) {
                    videoView.stopPlayback();
                }
                // Returning true marks the error as handled, so MediaPlayer does not call the
                // completion listener, which would otherwise restart playback.
                return true;
            }
        });

    }

    /**
     * Logs the extra code under its MediaPlayer constant name, or as the raw integer if it is not
     * one of the four listed.
     */
    private static void logMediaErrorCode(int extraCode) {
        switch (extraCode) {
            case MediaPlayer.MEDIA_ERROR_IO:
                FirebaseCrashlytics.getInstance().log("MediaPlayerError: extraCode: MEDIA_ERROR_IO");
                break;
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                FirebaseCrashlytics.getInstance().log("MediaPlayerError: extraCode: MEDIA_ERROR_MALFORMED");
                break;
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                FirebaseCrashlytics.getInstance().log("MediaPlayerError: extraCode: MEDIA_ERROR_UNSUPPORTED");
                break;
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                FirebaseCrashlytics.getInstance().log("MediaPlayerError: extraCode: MEDIA_ERROR_TIMED_OUT");
                break;
            default:
                FirebaseCrashlytics.getInstance().log("MediaPlayerError: extraCode: " + extraCode);
                break;
        }
    }

    /**
     * Needs a bound service; it is called from onServiceConnected and after each play/pause
     * toggle. A paused service shows the play icon and a running one shows pause.
     */
    private void updateControls() {
        int drawableResource = service.isPaused() ? DrawableRes.ic_play_action_next : DrawableRes.ic_pause;
        playPauseButton.setImageDrawable(ContextCompat.getDrawable(ActivityTimer.this, drawableResource));
        // During rest, onEventRest keeps both labels visible, so pausing changes their visibility
        // only during an exercise.
        if (!service.isResting()) {
            topLabel.setVisibility(service.isPaused() ? View.VISIBLE : View.INVISIBLE);
            bottomLabel.setVisibility(service.isPaused() ? View.VISIBLE : View.INVISIBLE);
        }
        if (service.isPaused()) {
            circleProgress.pause();
        } else {
            circleProgress.resume();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the stop button, so leaving always asks for the same confirmation.
        stopButton.performClick();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // Stop does not check serviceBound because it stops the service with an Intent rather than
        // through the binder.
        if (id == stopButton.getId()) {
            new MaterialAlertDialogBuilder(ActivityTimer.this)
                    .setTitle("")
                    .setMessage(getString(StringRes.alert_exercise_is_not_completed))
                    .setPositiveButton(getString(StringRes.bt_yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Yes closes the screen, stops the timer service and posts a
                            // RefreshEvent for other subscribers.
                            finish();
                            stopService(new Intent(ActivityTimer.this, ServiceTimer.class));
                            EventBus.getDefault().post(new RefreshEvent());
                        }
                    })
                    .setNegativeButton(getString(StringRes.bt_no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
        }
        // Each control needs the service; clicks before binding completes are ignored.
        if (id == playPauseButton.getId() && serviceBound) {
            service.setPaused(!service.isPaused());
            updateControls();
        }
        if (id == nextButton.getId() && serviceBound) {
            service.nextExercise();
        }
        if (id == actionButton.getId()) {
            if (serviceBound) {
                service.extendRest();
            }
        }
        if (id == menuButton.getId()) {
            // Pause the timer
            final boolean pausedByMenu = serviceBound && !service.isPaused();
            if (pausedByMenu){
                // The pause goes through onClick, so the service and the controls change exactly
                // as they would for a user tap.
                playPauseButton.performClick();
            }

            OptionsDialog dialog = new OptionsDialog(ActivityTimer.this, new OptionsDialog.DismissListener() {
                @Override
                public void onDismissed() {
                    // Resume the timer once the dialog is gone, if the menu paused it
                    if (pausedByMenu) {
                        // If the binding dropped while the dialog was open, the serviceBound check
                        // in onClick makes this click do nothing.
                        playPauseButton.performClick();
                    }
                }
            });
            dialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseCrashlytics.getInstance().log("ActivityTimer - onCreate() called with: " + "savedInstanceState = [" + savedInstanceState + "]");

        // Tablets are locked to landscape and phones to portrait, based on the isTablet boolean
        // resource.
        boolean isTablet = getResources().getBoolean(BoolRes.isTablet);
        if (isTablet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(LayoutIds.layout_activity_timer_video);
        initViews();
        // Views exist before onStart binds the service, so onServiceConnected can safely touch
        // them and start the video.
        initVideoPlayer();
        setVolumeControlStream(AudioManager.STREAM_MUSIC); // Set the volume button to the music
        AdsInitializer.initialize(ActivityTimer.this, () -> loadAdBanner());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FirebaseCrashlytics.getInstance().log("ActivityTimer - onDestroy() called");
        if (videoView != null) {
            // Stopping and clearing the view makes any later playVideo call return early.
            videoView.stopPlayback();
            videoView = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAddRestTime(RestTimeAddedEvent event) {
        FirebaseCrashlytics.getInstance().log("onEventAddRestTime()");
        // Restarts the circle with the event's duration, replacing the countdown that was running.
        circleProgress.startCountdown(event.getDuration());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventExercise(ExerciseStartedEvent event) {
        FirebaseCrashlytics.getInstance().log("onEventExercise()");
        topLabel.setVisibility(View.INVISIBLE);
        bottomLabel.setVisibility(View.INVISIBLE);
        restLabel.setVisibility(View.INVISIBLE);
        actionButton.setVisibility(View.INVISIBLE);

        // Hides the rest-only views, restarts the circle with the exercise duration and switches
        // it to exercise mode before loading the new clip.
        circleProgress.startCountdown(event.getDuration());
        exerciseName.setText(event.getExerciseName());
        circleProgress.setExerciseMode(true);
        playVideo(event.getVideoId());
    }

    /**
     * Sticky, so a stop posted while nothing was subscribed is still delivered on registration;
     * removing it afterwards keeps it from closing a later timer screen.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventFinish(WorkoutStoppedEvent event) {
        FirebaseCrashlytics.getInstance().log("onEventFinish()");
        finish();
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRest(RestStartedEvent event) {
        FirebaseCrashlytics.getInstance().log("onEventRest()");
        topLabel.setVisibility(View.VISIBLE);
        bottomLabel.setVisibility(View.VISIBLE);
        actionButton.setVisibility(View.VISIBLE);
        restLabel.setVisibility(View.VISIBLE);
        restLabel.setText(getString(StringRes.timer_label_rest));

        circleProgress.startCountdown(event.getDuration());
        // Uses the same relax-mark format as onServiceConnected, so the rest name looks the same
        // on both paths.
        exerciseName.setText(String.format(getString(StringRes.exercise_relax_mark), event.getExerciseName()));

        playVideo(event.getVideoId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTimerUpdate(WorkoutProgressEvent event) {
        // Elapsed and total seconds are formatted into the bottom progress label.
        String time = Workout.WorkoutFormat.formatTimerProgress(event.getElapsedSeconds(),
                event.getTotalSeconds());
        bottomLabel.setText(time);

        // The index is zero-based, so index 2 of 12 shows "3/12"; the numbers are formatted with
        // the app's chosen locale.
        String fraction = String.format(LanguageDialog.INSTANCE.currentLocale(), "%d/%d",
                event.getExerciseIndex() + 1,
                event.getExerciseCount());
        topLabel.setText(fraction);
        // The large counter shows the remaining seconds of the current phase as a plain integer.
        counterLabel.setText(String.valueOf(event.getSecondsRemaining()));
    }

    @Override
    protected void onPause() {
        super.onPause();
        FirebaseCrashlytics.getInstance().log("ActivityTimer - onPause() called");
        // The screen stays awake only between onResume and onPause.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FirebaseCrashlytics.getInstance().log("ActivityTimer - onResume() called");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onStart() {
        super.onStart();
        FirebaseCrashlytics.getInstance().log("ActivityTimer - onStart() called");
        Intent intent = new Intent(this, ServiceTimer.class);
        // BIND_AUTO_CREATE creates the service if it is not running; the connection arrives later,
        // asynchronously, in serviceConnection.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Every bind of onStart is undone here, whether or not its connection was reported yet.
        FirebaseCrashlytics.getInstance().log("ActivityTimer - onStop() called with mServiceBound = " + serviceBound);
        unbindService(serviceConnection);
        // Cleared here because onServiceDisconnected is not called for a normal unbind.
        serviceBound = false;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start the timer from a non-activity Context.
     */
    public abstract static class TimerLauncher {
        public static void launch(Context context) {
            Intent intent = new Intent(context, ActivityTimer.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
