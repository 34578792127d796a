/*
 * Runs a workout as a foreground service. It steps through a list of exercises using timed
 * prepare, exercise and rest countdowns, posts progress and phase events on the EventBus, speaks
 * cues through TtsSpeaker and plays tick sounds through SoundPlayer. serviceAction holds the
 * current phase: an optional warm-up, the main workout from the intent, or an optional recovery.
 * setAction loads each phase and resets exerciseIndex. Control moves through countdown callbacks:
 * preparation leads to an exercise; when an exercise finishes, either a rest for the next exercise
 * starts or onActionFinished chains to the next phase, or saves the log and stops. Bound clients
 * pause, skip or extend rests through TimerBinder.
 */
package com.norvelio.sevenminuteworkout.services;

import app.data.Exercise;
import app.data.Workout;
import app.data.Workout.WorkoutDao;
import app.data.WorkoutLog;
import app.data.WorkoutLog.WorkoutLogDao;
import app.locale.ExerciseText;
import app.sound.SoundPlayer;
import app.sound.TtsSpeaker;

import timer.CountdownTimer;
import app.util.SettingsStore;
import notification.TimerNotificationBuilder;
import org.greenrobot.eventbus.EventBus;
import res.StringRes;
import events.RestTimeAddedEvent;
import events.ExerciseStartedEvent;
import events.RestStartedEvent;
import events.WorkoutProgressEvent;
import events.WorkoutStoppedEvent;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import androidx.core.app.ServiceCompat;
import androidx.core.content.ContextCompat;

import com.norvelio.sevenminuteworkout.activities.ActivityPostWorkout;
import com.norvelio.sevenminuteworkout.workers.WorkerTrophyCheck;
import com.norvelio.sevenminuteworkout.workers.WorkerWidgetUpdate;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;

public class ServiceTimer extends Service {

    private static final String KEY_WORKOUT_PARCELABLE = "keyWorkoutParcel";
    private static final int NOTIFICATION_ID = 1;
    private static final int ACTION_SEVEN_MINUTE = 70;
    private static final int ACTION_WARM_UP = 71;
    private static final int ACTION_RECOVERY = 72;
    private static final long WORKOUT_ID_WARM_UP = 5L;
    private static final long WORKOUT_ID_RECOVERY = 6L;

    // class members
    private static Workout workout;
    private final IBinder binder = new TimerBinder();
    private boolean running = false;
    private boolean paused = false;
    private boolean resting = false;
    /**
     * The last tick value seen by reportProgress. nextExercise also reads it to credit skipped
     * time to totalElapsed.
     */
    private int secondsRemaining;
    /**
     * Reset on each start command, not on each phase, so it runs on across warm-up, main and
     * recovery.
     */
    private int totalElapsed = 0;
    private int exerciseSeconds = 30;
    private int restSeconds = 10;
    private Exercise currentExercise;
    private CountdownTimer countdown;
    private ArrayList<Exercise> exercises;
    private int exerciseIndex = 0;
    private int serviceAction = -1;
    private PowerManager.WakeLock wakeLock;
    private SettingsStore settings;
    /**
     * Loads a phase's exercises and timings and points currentExercise at the first exercise.
     * settings must already exist, and for the main phase workout must already be set;
     * onStartCommand does both before calling this. Warm-up and recovery use fixed 20 s exercises
     * and 5 s rests. An empty exercise list makes get(0) throw IndexOutOfBoundsException.
     */
    private void setAction(int action) {
        this.serviceAction = action;
        exerciseIndex = 0;

        if (action == ACTION_SEVEN_MINUTE) {
            // Exercise workout settings
            exerciseSeconds = settings.getExerciseSeconds();
            restSeconds = settings.getRestSeconds();
            // Set exercises
            exercises = workout.getExercises();
            currentExercise = exercises.get(exerciseIndex);
        } else if (action == ACTION_WARM_UP || action == ACTION_RECOVERY) {
            // Exercise workout settings
            exerciseSeconds = 20;
            restSeconds = 5;

            if (action == ACTION_WARM_UP) {
                Workout warmUp = WorkoutDao.getById(this, WORKOUT_ID_WARM_UP);
                exercises = warmUp.getExercises();
            }

            if (action == ACTION_RECOVERY) {
                Workout recovery = WorkoutDao.getById(this, WORKOUT_ID_RECOVERY);
                exercises = recovery.getExercises();
            }

            currentExercise = exercises.get(exerciseIndex);
        } else {
            throw new IllegalArgumentException(action + " is not a valid action");
        }
    }

    private SoundPlayer notifier;

    /**
     * Announces the stored level, then saves the next one, wrapping from 5 back to 1. For example,
     * level 3 speaks the level 3 text and saves 4; an unexpected value such as 0 speaks the level
     * 1 text and saves 1.
     */
    private void advanceLevel() {
        int level = settings.getLevel();
        switch (level) {
            case 1:
                TtsSpeaker.getInstance().speak(getString(StringRes.begin_level_1_text), TextToSpeech.QUEUE_FLUSH);
                break;
            case 2:
                TtsSpeaker.getInstance().speak(getString(StringRes.begin_level_2_text), TextToSpeech.QUEUE_FLUSH);
                break;
            case 3:
                TtsSpeaker.getInstance().speak(getString(StringRes.begin_level_3_text), TextToSpeech.QUEUE_FLUSH);
                break;
            case 4:
                TtsSpeaker.getInstance().speak(getString(StringRes.begin_level_4_text), TextToSpeech.QUEUE_FLUSH);
                break;
            case 5:
                TtsSpeaker.getInstance().speak(getString(StringRes.begin_level_5_text), TextToSpeech.QUEUE_FLUSH);
                break;
            default:
                TtsSpeaker.getInstance().speak(getString(StringRes.begin_level_1_text), TextToSpeech.QUEUE_FLUSH);
                break;
        }
        level++;
        if (level > 5) level = 1;
        settings.setLevel(level);
    }

    /**
     * Start the exercise countdown
     */
    private void startExerciseTimer() {

        resting = false;

        countdown = new CountdownTimer(exerciseSeconds) {
            @Override
            public void onTick(int secondsUntilDone) {
                reportProgress(secondsUntilDone);
                getNotifier().playTimerSound(secondsUntilDone);
                // Uses integer division for the halfway point: 30 s speaks at 15, and 25 s speaks
                // at 12.
                if (secondsUntilDone == exerciseSeconds / 2) {
                    String midTimeText = ExerciseText.INSTANCE.getMidTimeText(ServiceTimer.this, ServiceTimer.this.exercises.get(exerciseIndex));
                    TtsSpeaker.getInstance().speak(midTimeText, TextToSpeech.QUEUE_FLUSH);
                }
            }

            @Override
            public void onFinish() {
                // The local copy shadows the field only until setExerciseIndex writes the
                // incremented value back.
                int exerciseIndex = ServiceTimer.this.getExerciseIndex();
                exerciseIndex++;
                ServiceTimer.this.setExerciseIndex(exerciseIndex);
                // If exercises remain, currentExercise moves on before the rest starts, so the
                // rest announcements name the upcoming exercise; otherwise the phase has ended.
                if (exerciseIndex < ServiceTimer.this.getExercises().size()) {
                    ServiceTimer.setCurrentExercise(ServiceTimer.this, ServiceTimer.this.getExercises().get(ServiceTimer.this.getExerciseIndex()));
                    restartCountdown(ServiceTimer.this, getRestSeconds(), false);
                } else {
                    onExerciseFinished(ServiceTimer.this);
                }
            }
        };

        countdown.start();

        // Report event to clients
        String exerciseName = ExerciseText.INSTANCE.getExerciseName(this, currentExercise);
        EventBus.getDefault().post(
                new ExerciseStartedEvent(
                        currentExercise.getVideoResId(),
                        exerciseSeconds,
                        exerciseName));
        // QUEUE_FLUSH cuts off earlier speech, and the exercise name is queued after the go cue.
        TtsSpeaker.getInstance().speak(getResources().getString(StringRes.tss_go_text), TextToSpeech.QUEUE_FLUSH);
        TtsSpeaker.getInstance().speak(exerciseName, TextToSpeech.QUEUE_ADD);
    }

    /**
     * Called when all exercises of the current action are finished
     */
    private void onActionFinished() {

        // Only the main phase can lead to recovery, and only warm-up leads to the main phase, so a
        // session runs at most warm-up, main, then recovery. The log is saved when the main phase
        // ends without recovery, or when recovery ends.
        if (serviceAction == ACTION_SEVEN_MINUTE) {
            if (settings.isRestBlockEnabled()) {
                setAction(ACTION_RECOVERY);
                startPrepareTimer();
            } else {
                saveWorkoutResult();
                EventBus.getDefault().post(new WorkoutStoppedEvent());
                // After stopSelf, onDestroy cancels the countdown and releases the wake lock.
                running = false;
                stopSelf();
            }
        } else if (serviceAction == ACTION_RECOVERY) {
            saveWorkoutResult();
            EventBus.getDefault().post(new WorkoutStoppedEvent());
            running = false;
            stopSelf();
        } else if (serviceAction == ACTION_WARM_UP) {
            setAction(ACTION_SEVEN_MINUTE);
            startPrepareTimer();
        } else {
            throw new IllegalStateException("serviceAction is not valid");
        }
    }

    /**
     * Start preparation timer before exercise
     */
    private void startPrepareTimer() {
        // Preparation counts as resting, so a skip during it goes through nextExercise's resting
        // branch.
        resting = true;

        countdown = new CountdownTimer(10) {
            @Override
            public void onTick(int secondsUntilDone) {
                reportProgress(secondsUntilDone);
                getNotifier().playAlarmSound(secondsUntilDone);
            }

            @Override
            public void onFinish() {
                onPrepareFinished(ServiceTimer.this);
            }
        };

        countdown.start();

        // Report event to clients
        String exerciseName = ExerciseText.INSTANCE.getExerciseName(this, currentExercise);
        EventBus.getDefault().post(
                new RestStartedEvent(
                        currentExercise.getVideoResId(),
                        restSeconds,
                        exerciseName));
        // The opening line depends on the phase, and the next-exercise cues are queued after it.
        if (serviceAction == ACTION_SEVEN_MINUTE) {
            TtsSpeaker.getInstance().speak(getResources().getString(StringRes.tss_get_ready_text), TextToSpeech.QUEUE_FLUSH);
        } else if (serviceAction == ACTION_RECOVERY) {
            TtsSpeaker.getInstance().speak(getResources().getString(StringRes.tss_warm_up_begins), TextToSpeech.QUEUE_FLUSH);
        } else if (serviceAction == ACTION_WARM_UP) {
            TtsSpeaker.getInstance().speak(getResources().getString(StringRes.tss_first_warm_up_exercise), TextToSpeech.QUEUE_FLUSH);
        } else {
            throw new IllegalStateException("serviceAction is not valid");
        }
        TtsSpeaker.getInstance().speak(getResources().getString(StringRes.tss_next), TextToSpeech.QUEUE_ADD);
        TtsSpeaker.getInstance().speak(String.format(getString(StringRes.tss_next_exercise), exerciseName), TextToSpeech.QUEUE_ADD);
    }

    /**
     * method to report service progress to clients
     */
    private void reportProgress(int timeLeft) {

        // extendRest and setPaused(false) restart from secondsRemaining.
        // The 0 tick is not added to totalElapsed.
        secondsRemaining = timeLeft;
        if (timeLeft != 0) totalElapsed++;

        WorkoutProgressEvent event = new WorkoutProgressEvent();
        event.setSecondsRemaining(this.secondsRemaining);
        event.setExerciseIndex(exerciseIndex);
        event.setExerciseCount(exercises.size());
        event.setElapsedSeconds(totalElapsed);
        // The total is the main workout's duration, using the current phase's exercise and rest
        // lengths, plus one extra rest. During warm-up or recovery it is therefore still measured
        // against the main workout.
        event.setTotalSeconds(workout.calculateDurationWithRest(exerciseSeconds, restSeconds) + restSeconds);
        EventBus.getDefault().post(event);

    }

    /**
     * Duration comes from the saved settings rather than warm-up or recovery timings, and the
     * completed count is the main workout's full exercise list even if some were skipped. The log
     * is inserted first because its id is what the post-workout screen opens with. The wake lock
     * is released here because the service stops right after.
     */
    private void saveWorkoutResult() {
        WorkoutLog workoutLog = new WorkoutLog();
        workoutLog.setTimestamp(System.currentTimeMillis());
        workoutLog.setWorkoutId(workout.getId());
        workoutLog.setDuration(workout.calculateDurationWithRest(settings.getExerciseSeconds(), settings.getRestSeconds()));
        workoutLog.setExercisesCompleted(workout.getExercises().size());
        long workoutPostId = WorkoutLogDao.insert(this, workoutLog);
        advanceLevel();

        ActivityPostWorkout.Launcher.start(this, workoutPostId);
        holdWakeLock(false);

        // Update trophies and widget data whenever workout is completed
        WorkerWidgetUpdate.start();
        WorkerTrophyCheck.start();
    }

    /**
     * Used for rests and for rest extensions. It cancels any running countdown so two timers never
     * tick together. An extension only sends RestTimeAddedEvent and does not re-announce.
     */
    private void startCountdown(int totalSeconds, boolean isExtension) {
        resting = true;

        if (countdown != null) countdown.cancel();

        // When a rest finishes it goes through the same path as the end of preparation, starting
        // the exercise timer for currentExercise.
        countdown = new CountdownTimer(totalSeconds) {
            @Override
            public void onTick(int secondsUntilDone) {
                reportProgress(secondsUntilDone);
                getNotifier().playAlarmSound(secondsUntilDone);
            }

            @Override
            public void onFinish() {
                onPrepareFinished(ServiceTimer.this);
            }
        };

        countdown.start();

        if (isExtension) {
            EventBus.getDefault().post(new RestTimeAddedEvent(totalSeconds));
        } else {
            // Report event to clients
            String exerciseName = ExerciseText.INSTANCE.getExerciseName(this, currentExercise);
            EventBus.getDefault().post(
                    new RestStartedEvent(
                            currentExercise.getVideoResId(),
                            totalSeconds,
                            exerciseName));
            // In the main phase the rest cue comes before the prepare line; other phases speak
            // only the prepare line.
            if (serviceAction == ACTION_SEVEN_MINUTE) {
                TtsSpeaker.getInstance().speak(getResources().getString(StringRes.tss_rest), TextToSpeech.QUEUE_FLUSH);
                TtsSpeaker.getInstance().speak(String.format(getString(StringRes.tss_exercise_prepare), exerciseName), TextToSpeech.QUEUE_ADD);
            } else {
                TtsSpeaker.getInstance().speak(String.format(getString(StringRes.tss_exercise_prepare), exerciseName), TextToSpeech.QUEUE_FLUSH);
            }
        }
    }

    /**
     * Acquires a partial wake lock only when none is held, so repeated calls do not stack locks.
     * The 30-minute timeout releases it on its own if release is never reached. Releasing when
     * nothing is held does nothing.
     */
    private void holdWakeLock(boolean hold) {
        if (hold) {
            if (wakeLock == null || !wakeLock.isHeld()) {
                String WAKE_LOCK_TAG = "com.norvelio.sevenminuteworkout:cpuLockTag";
                PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, WAKE_LOCK_TAG);
                wakeLock.acquire(30 * 60 * 1000L /*30 minutes*/);
            }
        } else {
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }

    // Public methods

    public static void startTimer(Context context, Workout selectedWorkout) {
        // Starting a foreground service
        Intent startIntent = new Intent(context, ServiceTimer.class);
        // onStartCommand requires this Parcelable extra. startForegroundService obliges the
        // service to call startForeground soon after it starts.
        startIntent.putExtra(KEY_WORKOUT_PARCELABLE, selectedWorkout);
        ContextCompat.startForegroundService(context.getApplicationContext(), startIntent);
    }

    /**
     * Adds 10 s to what remains and restarts the countdown as an extension. For example, 4 s left
     * becomes a fresh 14 s countdown announced by RestTimeAddedEvent(14). It always marks the
     * service as resting, and when it ends the exercise timer starts for currentExercise.
     */
    public void extendRest() {
        secondsRemaining = secondsRemaining + 10;
        startCountdown(secondsRemaining, true);
    }

    // Service overrides

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
        // Turn off the foreground and service
        stopForeground(true);
        // Releases what onStartCommand acquired and cancels the countdown so it stops calling back
        // into this service.
        holdWakeLock(false);
        if (countdown != null) countdown.cancel();
        countdown = null;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Log.d("timer", "onStartCommand service");
        // A workout object is required to run the timer
        if (!intent.hasExtra(KEY_WORKOUT_PARCELABLE)) {
            throw new IllegalStateException("no workout object was passed to the timer service");
        }

        // Order matters here: settings and workout must be in place before setAction reads them.
        settings = new SettingsStore(this);
        totalElapsed = 0;
        exerciseIndex = 0;

        workout = intent.getParcelableExtra(KEY_WORKOUT_PARCELABLE);

        notifier = new SoundPlayer(this);

        // With the sit-up block setting on, the session starts in the warm-up phase and reaches
        // the main workout through onActionFinished.
        if (settings.isSitUpBlockEnabled()) {
            serviceAction = ACTION_WARM_UP;
        } else {
            serviceAction = ACTION_SEVEN_MINUTE;
        }

        setAction(serviceAction);

        // Comes after setAction because that is where restSeconds is set for the phase; it serves
        // as the starting value if a client pauses or extends before the first tick.
        secondsRemaining = restSeconds;
        running = true;

        // Transition to the Prepare state, which prepares the user to perform the first exercise.
        startPrepareTimer();
        // Held for the whole session and released in saveWorkoutResult or onDestroy.
        holdWakeLock(true);

        // If startForeground fails, the failure is logged as a non-fatal and the service stops
        // itself; onDestroy then cancels the countdown started above.
        try {
            // Start the service in the foreground and create a persistent notification
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // Android 14+
                ServiceCompat.startForeground(
                        this,
                        NOTIFICATION_ID,
                        TimerNotificationBuilder.build(this),
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
                );
            } else {
                // Below Android 14
                startForeground(NOTIFICATION_ID, TimerNotificationBuilder.build(this));
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException("This fucking crush on Android 14. onStartCommand()"));
            stopSelf();
        }

        // After the process is killed, the system restarts the service with the original intent,
        // so the workout extra is there again and the session starts over from its first phase.
        return START_REDELIVER_INTENT;
    }

    public Exercise getCurrentExercise() {
        return this.currentExercise;
    }

    public boolean isPaused() {
        return this.paused;
    }

    public boolean isResting() {
        return resting;
    }

    /**
     * Moves forward one index and credits time not spent to totalElapsed. While resting,
     * currentExercise already points at the upcoming exercise, so that exercise is skipped as well
     * and its length minus one is added. For example, 4 s of rest left with 30 s exercises adds 4
     * + 30 - 1 = 33. During an exercise only its remaining seconds are added. A countdown must
     * already exist, so this works only after onStartCommand.
     */
    public void nextExercise() {
        // Cancel timer and instantly tick to next exercise start
        countdown.cancel();
        exerciseIndex++;
        if (exerciseIndex < exercises.size()) {
            currentExercise = exercises.get(exerciseIndex);
            if (resting) {
                totalElapsed = totalElapsed + secondsRemaining + exerciseSeconds - 1;
            } else {
                totalElapsed = totalElapsed + secondsRemaining;
            }
            startCountdown(restSeconds, false);
        } else {
            // Skipping past the last exercise ends the phase, just as a natural finish would.
            onActionFinished();
        }
    }

    private int getRestSeconds() {
        return restSeconds;
    }

    private ArrayList<Exercise> getExercises() {
        return exercises;
    }

    private SoundPlayer getNotifier() {
        return notifier;
    }

    private int getExerciseIndex() {
        return this.exerciseIndex;
    }

    private void setExerciseIndex(int exerciseIndex) {
        this.exerciseIndex = exerciseIndex;
    }

    private static void setCurrentExercise(ServiceTimer timer, Exercise exercise) {
        timer.currentExercise = exercise;
    }

    /**
     * Static forwarders like this one are how the anonymous countdown callbacks reach the service;
     * ending a preparation or a rest starts the exercise timer.
     */
    private static void onPrepareFinished(ServiceTimer timer) {
        timer.startExerciseTimer();
    }

    private static void onExerciseFinished(ServiceTimer timer) {
        timer.onActionFinished();
    }

    private static void restartCountdown(ServiceTimer timer, int totalSeconds, boolean isExtension) {
        timer.startCountdown(totalSeconds, isExtension);
    }

    /**
     * Pausing cancels the countdown outright, and resuming starts it again from secondsRemaining,
     * the last tick that reportProgress saw. Both require a countdown to exist.
     */
    public void setPaused(boolean paused) {
        if (paused) {
            this.paused = true;
            countdown.cancel();
        } else {
            this.paused = false;
            countdown.resume(secondsRemaining);
        }
    }

    /**
     * Timer service binder class
     */
    public class TimerBinder extends Binder {
        /**
         * Bound clients use this to call setPaused, nextExercise and extendRest directly on the
         * running service.
         */
        public ServiceTimer getService() {
            return ServiceTimer.this;
        }
    }
}
