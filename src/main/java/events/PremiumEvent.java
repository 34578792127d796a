package events;

/**
 * Posted when a purchase or a restore has gone through.
 */
public class PremiumEvent {
}
