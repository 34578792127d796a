package timer;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts whole seconds down on the main thread: onTick(n - 1) one second after start(), down to
 * onTick(0), then onFinish(). cancel() stops it; resume(n) goes on from n seconds left.
 */
public abstract class CountdownTimer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int totalSeconds;
    private int secondsLeft;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            onTick(secondsLeft);
            if (secondsLeft > 0) {
                handler.postDelayed(this, 1000);
            } else {
                onFinish();
            }
        }
    };

    public CountdownTimer(int seconds) {
        this.totalSeconds = seconds;
    }

    public abstract void onTick(int secondsUntilDone);

    public abstract void onFinish();

    public void start() {
        resume(totalSeconds);
    }

    public void cancel() {
        handler.removeCallbacks(tick);
    }

    public void resume(int secondsLeft) {
        cancel();
        this.secondsLeft = secondsLeft;
        handler.postDelayed(tick, 1000);
    }
}
