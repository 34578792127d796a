/*
 * Keeps one shared SoundPool of short sound resources. Callers run init, then setSounds with
 * resource IDs, then load. load creates the pool, starts a load for each resource and maps each
 * resource ID to a SoundState holding the pool's sample ID and a loaded flag. The pool's
 * completion callback updates those states and calls the listener. play looks up a resource's
 * state and plays it only once it is loaded.
 */
package app.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SoundManager {

    private static SoundManager instance;
    private SoundPool soundPool;
    private List<Integer> sounds;
    private HashMap<Integer, SoundState> soundStates;
    /**
     * Starts true, and nothing in this class changes it.
     */
    private boolean enabled = true;

    public static void init() {
        if (instance == null) {
            instance = new SoundManager();
        }
    }

    /**
     * Get the shared SoundManager.
     *
     * @return The shared instance, or null before {@link #init()} was called.
     */
    public static SoundManager getInstance() {
        synchronized (SoundManager.class) {
            return instance;
        }
    }

    /**
     * Load the specified sounds.
     *
     * @throws Exception Thrown if the sounds hasn't been specified.
     */
    public void load(Context context, final OnLoadedListener listener) throws Exception {
        if (sounds == null || sounds.size() == 0) {
            throw new Exception("Sounds not set");
        }
        // The pool plays at most 10 streams at once, on the music stream.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Status 0 means success; a failed load stays unloaded, and play skips it.
                SoundState state = findSoundState(sampleId);
                if (state != null) {
                    state.setLoaded(status == 0);
                }
                // The listener fires once the sample with the highest pool ID reports completion,
                // whatever that sample's status.
                if (sampleId == computeMaxSoundId()) {
                    listener.onLoaded();
                }
            }
        });
        int numSounds = sounds.size();
        // Keyed by resource ID, so a resource listed twice gets one entry and one load.
        soundStates = new HashMap<>();
        for (int i = 0; i < numSounds; i++) {
            soundStates.put(sounds.get(i), new SoundState(0, false));
        }
        int count = 0;
        // Iterates in HashMap order, so the priority argument 1, 2, 3 follows that order rather
        // than the list's.
        Iterator<Map.Entry<Integer, SoundState>> iter = soundStates.entrySet().iterator();
        while (iter.hasNext()) {
            count++;
            Map.Entry<Integer, SoundState> entry = iter.next();
            SoundState soundState = entry.getValue();
            // The returned pool ID is stored so that the completion callback can match sampleId
            // back to its state.
            int soundId = soundPool.load(context, entry.getKey(), count);
            soundState.setId(soundId);
        }
    }

    /**
     * Is sound playback enabled?
     *
     * @return true if sounds may be played, false otherwise.
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Play the specified sound.
     *
     * @param resId The Android resource ID of the sound effect to play.
     */
    public void play(Context context, int resId) {
        if (!isEnabled()) {
            return;
        }
        // resId must have been in the list given to load. An unknown one yields null here, and
        // before load the map itself is null.
        SoundState soundState = soundStates.get(resId);
        if (soundState.getId() <= 0 || !soundState.isLoaded()) {
            return;
        }
        // Full left and right volume, priority 1, no looping, normal rate.
        soundPool.play(soundState.getId(), 1, 1, 1, 0, 1);
    }

    /**
     * Specify the sounds to load.
     *
     * @param sounds The sounds to load.
     */
    public void setSounds(List<Integer> sounds) {
        this.sounds = sounds;
    }

    /**
     * Linear scan, because the map is keyed by resource ID, not pool ID. Returns null when no
     * state matches.
     */
    private SoundState findSoundState(int sampleId) {
        Iterator<Map.Entry<Integer, SoundState>> iter = soundStates.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, SoundState> entry = iter.next();
            SoundState state = entry.getValue();
            if (state.getId() == sampleId) {
                return state;
            }
        }
        return null;
    }

    private int computeMaxSoundId() {
        int maxSoundId = 0;
        Iterator<Map.Entry<Integer, SoundState>> iter = soundStates.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, SoundState> entry = iter.next();
            SoundState state = entry.getValue();
            if (state.getId() > maxSoundId) {
                maxSoundId = state.getId();
            }
        }
        return maxSoundId;
    }

    /**
     * OnLoadedListener callback interface.
     */
    public interface OnLoadedListener {

        /**
         * Called after the sounds have been completely loaded.
         */
        void onLoaded();
    }

    private class SoundState {
        private boolean loaded;
        private int soundId;

        public SoundState(int soundId, boolean loaded) {
            this.loaded = loaded;
            this.soundId = soundId;
        }

        public int getId() {
            return soundId;
        }

        public boolean isLoaded() {
            return loaded;
        }

        public void setLoaded(boolean loaded) {
            this.loaded = loaded;
        }

        public void setId(int soundId) {
            this.soundId = soundId;
        }
    }
}
