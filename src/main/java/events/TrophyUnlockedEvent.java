package events;

/**
 * Posted when the trophy check marks a trophy achieved.
 */
public class TrophyUnlockedEvent {
    private final int trophyId;

    public TrophyUnlockedEvent(int trophyId) {
        this.trophyId = trophyId;
    }

    public int getTrophyId() {
        return trophyId;
    }
}
