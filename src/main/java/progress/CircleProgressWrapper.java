package progress;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.norvelio.sevenminuteworkout.views.progressview.CircleView;

/**
 * Drives the timer's circle: it empties over each countdown and holds while paused.
 */
public class CircleProgressWrapper {

    private static final long FRAME_MILLIS = 50;

    private final CircleView circleView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long durationMillis;
    private long remainingMillis;
    private long resumedAt;
    private boolean running;
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            long left = Math.max(0, remainingMillis - (SystemClock.uptimeMillis() - resumedAt));
            circleView.setProgress(durationMillis == 0 ? 0f : (float) left / durationMillis);
            if (left > 0) {
                handler.postDelayed(this, FRAME_MILLIS);
            }
        }
    };

    public CircleProgressWrapper(CircleView circleView) {
        this.circleView = circleView;
    }

    public void startCountdown(int seconds) {
        durationMillis = seconds * 1000L;
        remainingMillis = durationMillis;
        running = false;
        resume();
    }

    /** The exercise and the rest show in different colours. */
    public void setExerciseMode(boolean exercise) {
        circleView.setExerciseMode(exercise);
    }

    public void pause() {
        if (running) {
            remainingMillis = Math.max(0, remainingMillis - (SystemClock.uptimeMillis() - resumedAt));
            running = false;
            handler.removeCallbacks(frame);
        }
    }

    public void resume() {
        if (!running) {
            running = true;
            resumedAt = SystemClock.uptimeMillis();
            handler.removeCallbacks(frame);
            handler.post(frame);
        }
    }
}
