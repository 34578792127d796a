package events;

/**
 * An exercise has started, with its video and length in seconds.
 */
public class ExerciseStartedEvent {
    private final int videoId;
    private final int duration;
    private final String exerciseName;

    public ExerciseStartedEvent(int videoId, int duration, String exerciseName) {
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
