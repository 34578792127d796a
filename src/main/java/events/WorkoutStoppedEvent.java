package events;

/**
 * Posted by the timer service when the workout has ended.
 */
public class WorkoutStoppedEvent {
}
