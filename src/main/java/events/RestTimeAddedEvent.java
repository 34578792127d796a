package events;

/**
 * The rest was lengthened; the countdown starts again from duration seconds.
 */
public class RestTimeAddedEvent {
    private final int duration;

    public RestTimeAddedEvent(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }
}
