package events;

/**
 * A phase of the workout has started, with the exercise it is about, its video and its length in
 * seconds.
 */
public abstract class PhaseStartedEvent {
    private final int videoId;
    private final int duration;
    private final String exerciseName;

    protected PhaseStartedEvent(int videoId, int duration, String exerciseName) {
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
