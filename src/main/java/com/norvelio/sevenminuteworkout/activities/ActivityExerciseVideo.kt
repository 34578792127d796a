/*
 * Shows the video for one exercise. start() packs an Exercise into the intent, and onCreate reads
 * it back, titles the toolbar and plays the exercise's raw video resource, restarting it each time
 * it ends. A frame over the video fades out shortly after the screen opens, and a banner ad loads
 * once the ad SDK reports it is ready. Leaving by back or by the toolbar's navigation posts a
 * RefreshEvent; ActivityMain answers that event by trying to show an interstitial.
 */
package com.norvelio.sevenminuteworkout.activities

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import adsetup.AdsInitializer
import base.BaseActivity
import com.norvelio.sevenminuteworkout.ads.AdBanner
import app.databinding.VideoPlayerBinding
import events.RefreshEvent
import app.data.Exercise
import org.greenrobot.eventbus.EventBus
import res.ViewIds
import app.locale.ExerciseText

class ActivityExerciseVideo : BaseActivity() {

    private lateinit var binding: VideoPlayerBinding

    override fun onBackPressed() {
        super.onBackPressed()
        EventBus.getDefault().post(RefreshEvent())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = VideoPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Launching without the extra fails here with a clear message rather than at the !! below;
        // start() is the method that supplies it.
        if (!intent.hasExtra(EXERCISE_EXTRA)) {
            throw IllegalArgumentException("No workout delivered as ParcelableExtra")
        }

        val exercise: Exercise = intent.getParcelableExtra(EXERCISE_EXTRA)!!

        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.title = ExerciseText.getExerciseName(this, exercise)
            // The navigation click is wired only inside this check, so without an action bar the
            // toolbar's navigation posts no RefreshEvent.
            binding.toolbar.setNavigationOnClickListener { view -> closeWithEvent(this, view) }
        }

        // The frame starts fading 600 ms after creation and lasts 400 ms, so it is fully
        // transparent about 1 s after the screen opens.
        Handler().postDelayed({ fadeOut(this) }, 600)

        binding.videoView.setShouldRequestAudioFocus(false)

        loadVideo(exercise.videoResId.toLong())
        AdsInitializer.initialize(this) {
            val banner = AdBanner(this@ActivityExerciseVideo, "", this@ActivityExerciseVideo)
            banner.loadAd(findViewById<FrameLayout>(ViewIds.adContainer), isPremium())
        }
    }

    private fun loadVideo(videoResId: Long) {
        val uri = "android.resource://" + packageName + "/" + videoResId
        binding.videoView.setVideoPath(uri)
        // Playback starts only once the player is prepared, and restarting the same player on
        // completion makes the clip loop until the activity closes.
        binding.videoView.setOnCompletionListener { player -> startPlayerOnCompletion(player) }
        binding.videoView.setOnPreparedListener { player -> startPlayer(player) }
    }

    companion object {

        private const val EXERCISE_EXTRA = "exerciseParcel"

        @JvmStatic
        fun start(context: Context, exercise: Exercise) {
            val intent = Intent(context, ActivityExerciseVideo::class.java)
            intent.putExtra(EXERCISE_EXTRA, exercise)
            context.startActivity(intent)
        }

        private fun closeWithEvent(video: ActivityExerciseVideo, view: View) {
            EventBus.getDefault().post(RefreshEvent())
            video.finish()
        }

        private fun fadeOut(video: ActivityExerciseVideo) {
            val anim: Animation
            // Any fade still running on the frame is cancelled before a new one starts.
            video.binding.videoFrame.clearAnimation()
            anim = AlphaAnimation(1.0f, 0.0f)
            // fillAfter keeps the frame at alpha 0 once the animation ends; without it the frame
            // would snap back to fully visible.
            anim.fillAfter = true
            anim.duration = 400
            video.binding.videoFrame.startAnimation(anim)
        }

        private fun startPlayer(player: MediaPlayer?) {
            player?.start()
        }

        private fun startPlayerOnCompletion(player: MediaPlayer?) {
            player?.start()
        }
    }
}
