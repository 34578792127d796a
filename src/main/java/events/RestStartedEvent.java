package events;

/**
 * The preparation or a rest has started; the exercise is the next one.
 */
public class RestStartedEvent extends PhaseStartedEvent {
    public RestStartedEvent(int videoId, int duration, String exerciseName) {
        super(videoId, duration, exerciseName);
    }
}
