/*
 * Callback for a tapped exercise; the pre-workout screen answers it by opening that exercise's
 * video.
 */
package app.listener;

import app.data.Exercise;

public interface PhotoClickListener {
    void onExerciseClick(Exercise exercise);
}
