package events;

/**
 * Asks the main screen to refresh; it shows the interstitial when one is due.
 */
public class RefreshEvent {
}
