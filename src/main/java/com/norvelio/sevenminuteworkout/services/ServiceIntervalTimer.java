/*
 * Started and bound service that runs a workout. onStartCommand reads the Workout parcel and the
 * settings, then runs a 5-tick get-ready phase and one work phase per exercise, with a rest phase
 * between each pair of consecutive exercises, and calls finishWorkout after the last work phase.
 * Each CountdownTimer tick posts a WorkoutProgressEvent and plays a sound, and each phase start
 * posts an ExerciseStartedEvent or RestStartedEvent and speaks a cue. The timer callbacks share
 * the phase fields with setPaused and skipToNextInterval, which clients reach through LocalBinder.
 * finishWorkout saves a WorkoutLog, opens the post-workout screen and starts the widget and trophy
 * workers.
 */
package com.norvelio.sevenminuteworkout.services;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import events.ExerciseStartedEvent;
import events.RestStartedEvent;
import events.WorkoutProgressEvent;
import events.WorkoutStoppedEvent;
import app.util.SettingsStore;
import app.data.Exercise;
import app.data.Workout;
import app.data.WorkoutLog;
import notification.TimerNotificationBuilder;
import app.sound.SoundPlayer;
import app.sound.TtsSpeaker;
import timer.CountdownTimer;

import org.greenrobot.eventbus.EventBus;

import com.norvelio.sevenminuteworkout.R;
import com.norvelio.sevenminuteworkout.activities.ActivityIntervalTimer;
import com.norvelio.sevenminuteworkout.activities.ActivityPostWorkout;
import com.norvelio.sevenminuteworkout.workers.WorkerTrophyCheck;
import com.norvelio.sevenminuteworkout.workers.WorkerWidgetUpdate;

import java.util.ArrayList;

/**
 * Service that runs a fixed get-ready phase, then alternates work and rest over the workout's
 * intervals. Progress is posted as events and cues are spoken through TtsSpeaker.
 */
public class ServiceIntervalTimer extends Service {

    private ArrayList<Exercise> intervals;
    /**
     * The exercise whose id and name go into the phase-start events. It is advanced before a rest
     * phase starts, so a rest announces the exercise that follows it.
     */
    private Exercise currentInterval;

    /**
     * Replaced at the start of every phase; pause, resume and skip all act on the current
     * instance.
     */
    private CountdownTimer phaseTimer;
    /**
     * The value from the most recent tick. Resume continues from it, and a skip credits it to
     * elapsedTime.
     */
    private int lastDuration;

    /**
     * The defaults set in the constructor are replaced from settings in onStartCommand.
     */
    private int workDuration;
    private int restDuration;

    private int currentIntervalIndex;

    private Workout workout;

    private PowerManager.WakeLock wakeLock;
    private SoundPlayer soundPlayer;
    private SettingsStore settings;

    private boolean workoutActive;
    private boolean paused;
    private final IBinder binder = new LocalBinder();
    /**
     * True during both the get-ready phase and the rest phases.
     */
    private boolean isRestPhase;
    /**
     * Counts non-zero ticks plus the seconds credited by skips.
     */
    private int elapsedTime;

    public ServiceIntervalTimer() {
        workoutActive = false;
        paused = false;
        isRestPhase = false;
        elapsedTime = 0;
        workDuration = 30;
        restDuration = 10;
        currentIntervalIndex = 0;
    }

    /**
     * Called on every tick of every phase. A tick value of 0 is recorded but not counted as
     * elapsed. The total posted is the workout's duration with rest plus one extra restDuration,
     * recomputed on every tick from the current durations.
     */
    private void publishProgress(int duration) {
        this.lastDuration = duration;
        if (duration != 0) {
            elapsedTime++;
        }
        WorkoutProgressEvent progressEvent = new WorkoutProgressEvent();

        progressEvent.setSecondsRemaining(lastDuration);
        progressEvent.setExerciseIndex(currentIntervalIndex);
        progressEvent.setExerciseCount(intervals.size());
        progressEvent.setElapsedSeconds(elapsedTime);
        progressEvent.setTotalSeconds(workout.calculateDurationWithRest(workDuration, restDuration)  + restDuration );
        EventBus.getDefault().post(progressEvent);
    }

    /**
     * A partial wake lock keeps the CPU running with the screen off so ticks continue. A new lock
     * is taken only when none is held, so repeated enables do not stack. Release happens only when
     * one is held, because releasing an unheld wake lock throws.
     */
    private void updateWakeLock(boolean enabled) {
        if (enabled) {
            if (wakeLock == null || !wakeLock.isHeld()) {
                PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "CPU_LOCK");
                wakeLock.acquire();
            }
        } else {
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }

    /**
     * Speak workout announcement.
     */
    private void announceWorkoutDone() {
        // Rotates through five phrases across workouts, and any stored value outside 1 to 5 speaks
        // phrase 1. The index then moves on and wraps: 5 becomes 1, and so does any value of 5 or
        // more. QUEUE_FLUSH cuts off any cue still being spoken.
        int donePhraseIndex = settings.getDonePhraseIndex();
        switch (donePhraseIndex) {
            case 1:
                TtsSpeaker.getInstance().speak(getString(R.string.text_to_speak_workoutDone_1), TextToSpeech.QUEUE_FLUSH);
                break;
            case 2:
                TtsSpeaker.getInstance().speak(getString(R.string.text_to_speak_workoutDone_2), TextToSpeech.QUEUE_FLUSH);
                break;
            case 3:
                TtsSpeaker.getInstance().speak(getString(R.string.text_to_speak_workoutDone_3), TextToSpeech.QUEUE_FLUSH);
                break;
            case 4:
                TtsSpeaker.getInstance().speak(getString(R.string.text_to_speak_workoutDone_4), TextToSpeech.QUEUE_FLUSH);
                break;
            case 5:
                TtsSpeaker.getInstance().speak(getString(R.string.text_to_speak_workoutDone_5), TextToSpeech.QUEUE_FLUSH);
                break;
            default:
                TtsSpeaker.getInstance().speak(getString(R.string.text_to_speak_workoutDone_1), TextToSpeech.QUEUE_FLUSH);
        }
        donePhraseIndex++;
        if (donePhraseIndex > 5) {
            donePhraseIndex = 1;
        }
        settings.setDonePhraseIndex(donePhraseIndex);
    }

    private void startWorkPhase() {
        isRestPhase = false;
        phaseTimer = new CountdownTimer(workDuration) {
            @Override
            public void onTick(int duration) {
                publishProgress(duration);
                soundPlayer.playTimerSound(duration);
                // Integer division picks the midpoint tick: 30 seconds cues at 15, and 25 seconds
                // cues at 12.
                if (duration == workDuration / 2) {
                    TtsSpeaker.getInstance().speak(intervals.get(currentIntervalIndex).getMidTimeText(), TextToSpeech.QUEUE_FLUSH);
                }
            }

            @Override
            public void onFinish() {
                // The index moves past the finished exercise. Another exercise gets a rest phase
                // first, and the last one ends the workout.
                currentIntervalIndex++;
                if (currentIntervalIndex < intervals.size()) {
                    currentInterval = intervals.get(currentIntervalIndex);
                    startRestPhase();
                }else{
                    finishWorkout();
                }
            }
        };
        phaseTimer.start();

        // Posted after the timer starts, using the exercise set when the preceding rest or
        // get-ready phase began.
        ExerciseStartedEvent workPhaseEvent = new ExerciseStartedEvent((int) currentInterval.getId(), workDuration,
                currentInterval.getName());
        EventBus.getDefault().post(workPhaseEvent);
        TtsSpeaker.getInstance().speak(getResources().getString(R.string.interval_timer_work), TextToSpeech.QUEUE_FLUSH);
    }

    private void finishWorkout() {
        workoutActive = false;
        Notification notification = TimerNotificationBuilder.build(this, ActivityIntervalTimer.class);
        startForeground(1, notification);

        EventBus.getDefault().post(new WorkoutStoppedEvent());
        announceWorkoutDone();

        // Duration and exercise count come from the settings and the list size, not from
        // elapsedTime, so a run with skips logs the same values as a full one.
        WorkoutLog workoutResult = new WorkoutLog();
        workoutResult.setTimestamp(System.currentTimeMillis());
        workoutResult.setWorkoutId(workout.getId());
        workoutResult.setDuration(workout.calculateDurationWithRest(workDuration,
                restDuration));
        workoutResult.setExercisesCompleted(intervals.size());

        // The value returned by the insert is handed to the post-workout screen.
        ActivityPostWorkout.Launcher.start(this, WorkoutLog.WorkoutLogDao.insert(this, workoutResult));
        WorkerWidgetUpdate.start();
        WorkerTrophyCheck.start();

    }


    private void startGetReadyPhase() {
        isRestPhase = true;
        // The get-ready phase always lasts 5 ticks. Its RestStartedEvent still carries restDuration,
        // which onStartCommand holds at 10 during this call.
        phaseTimer = new CountdownTimer(5) {
            @Override
            public void onTick(int duration) {
                publishProgress(duration);
                soundPlayer.playAlarmSound(duration);
            }

            @Override
            public void onFinish() {
                // Leads into the first work phase, for the exercise at index 0.
                startWorkPhase();
            }
        };
        phaseTimer.start();

        RestStartedEvent restPhaseEvent = new RestStartedEvent((int) currentInterval.getId(), restDuration, currentInterval.getName());
        EventBus.getDefault().post(restPhaseEvent);
        TtsSpeaker.getInstance().speak(getResources().getString(R.string.tts_timer_getReady), TextToSpeech.QUEUE_FLUSH);
    }

    private void startRestPhase() {
        isRestPhase = true;
        // Uses restDuration from the settings, which onStartCommand loads after the get-ready
        // phase has started.
        phaseTimer = new CountdownTimer(restDuration) {
            @Override
            public void onTick(int duration) {
                publishProgress(duration);
                soundPlayer.playAlarmSound(duration);
            }

            @Override
            public void onFinish() {
                startWorkPhase();
            }
        };
        phaseTimer.start();
        RestStartedEvent restPhaseEvent = new RestStartedEvent((int) currentInterval.getId(), restDuration, currentInterval.getName());
        EventBus.getDefault().post(restPhaseEvent);
        TtsSpeaker.getInstance().speak(getResources().getString(R.string.text_to_speak_rest), TextToSpeech.QUEUE_FLUSH);
    }

    /**
     * Pausing cancels the running timer, and resuming restarts it from the last published tick.
     * Needs phaseTimer to exist, so it can only be called after onStartCommand.
     */
    public void setPaused(boolean paused) {
        if (paused) {
            this.paused = true;
            phaseTimer.cancel();
        } else {
            this.paused = false;
            phaseTimer.resume(lastDuration);
        }
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Ends the current phase and goes to a rest before the next exercise, or finishes the workout
     * if none is left. Skipping from rest, or from get-ready, also passes over that exercise's
     * work phase, so it credits the remaining rest plus workDuration minus 1. For example, 4
     * seconds left with 30-second work adds 33. Skipping from work adds only the remaining
     * seconds: 12 left adds 12.
     */
    public void skipToNextInterval() {
        phaseTimer.cancel();
        currentIntervalIndex++;
        if (currentIntervalIndex < intervals.size()) {
            currentInterval = intervals.get(currentIntervalIndex);
            if(isRestPhase){
                elapsedTime += lastDuration + workDuration - 1;
            }else{
                elapsedTime += lastDuration;
            }
            startRestPhase();
        }else {
            finishWorkout();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns the same LocalBinder to every client, giving it direct access to this instance.
        return binder;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {
        // Removes the foreground notification, releases the wake lock, and cancels and clears the
        // timer so no more ticks arrive.
        stopForeground(true);
        updateWakeLock(false);
        if (phaseTimer != null) phaseTimer.cancel();
        phaseTimer = null;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("timer", "onStartCommand service");
        if (!intent.hasExtra("keyWorkoutParcel")) {
            throw new IllegalStateException("no workout object was passed to the timer service");
        }

        settings = new SettingsStore(this);

        workout = intent.getParcelableExtra("keyWorkoutParcel");

        intervals = workout.getExercises();
        // currentIntervalIndex is not reset here and is 0 only because of the constructor. An
        // empty exercise list throws at this get.
        currentInterval = intervals.get(currentIntervalIndex);
        soundPlayer = new SoundPlayer(this);

        workDuration = settings.getExerciseSeconds();

        // restDuration still holds its earlier value here: 10 on a fresh instance, or the settings
        // value from an earlier start.
        lastDuration = restDuration;
        workoutActive = true;
        restDuration = 10;
        startGetReadyPhase();
        // The settings value applies from the first real rest phase on, and it also feeds the
        // total in every progress event.
        restDuration = settings.getRestSeconds();

        Notification notification = TimerNotificationBuilder.build(this, ActivityIntervalTimer.class);
        startForeground(1, notification);

        updateWakeLock(true);
        // If the process is killed, the system restarts the service with the same intent, and the
        // workout starts again from get-ready.
        return START_REDELIVER_INTENT;
    }

    /**
     * Lets clients in the same process get this service instance to pause, resume or skip.
     */
    public class LocalBinder extends Binder {
        public ServiceIntervalTimer getService() {
            return ServiceIntervalTimer.this;
        }
    }

}
