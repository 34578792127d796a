package progress;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.norvelio.sevenminuteworkout.views.progressview.CircleView;

/**
 * Drives the timer's circle: it empties over each countdown and holds while paused.
 */
public class CircleProgressWrapper {

    private final CircleView circleView;
    private ValueAnimator animator;

    public CircleProgressWrapper(CircleView circleView) {
        this.circleView = circleView;
    }

    public void startCountdown(int seconds) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(seconds * 1000L);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> circleView.setProgress((float) a.getAnimatedValue()));
        animator.start();
    }

    /** The exercise and the rest show in different colours. */
    public void setExerciseMode(boolean exercise) {
        circleView.setExerciseMode(exercise);
    }

    public void pause() {
        if (animator != null) {
            animator.pause();
        }
    }

    public void resume() {
        if (animator != null) {
            animator.resume();
        }
    }
}
