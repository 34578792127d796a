package events;

/**
 * The preparation or a rest has started; the exercise is the next one, with its video and length in seconds.
 */
public class RestStartedEvent {
    private final int videoId;
    private final int duration;
    private final String exerciseName;

    public RestStartedEvent(int videoId, int duration, String exerciseName) {
        this.videoId = videoId;
        this.duration = duration;
        this.exerciseName = exerciseName;
    }

    public int getVideoId() {
        return videoId;
    }

    public int getDuration() {
        return duration;
    }

    public String getExerciseName() {
        return exerciseName;
    }
}
