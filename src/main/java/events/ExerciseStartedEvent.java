package events;

/**
 * An exercise has started.
 */
public class ExerciseStartedEvent extends PhaseStartedEvent {
    public ExerciseStartedEvent(int videoId, int duration, String exerciseName) {
        super(videoId, duration, exerciseName);
    }
}
