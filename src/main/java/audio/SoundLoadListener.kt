package audio

import app.sound.SoundManager

/**
 * Nothing waits for the sounds: the player skips any that has not loaded yet.
 */
class SoundLoadListener : SoundManager.OnLoadedListener {
    override fun onLoaded() {}
}
