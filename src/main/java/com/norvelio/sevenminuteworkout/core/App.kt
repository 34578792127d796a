/*
 * Stores itself in a static so getAppContext can supply the application context anywhere. At
 * startup it applies night mode, prepares the sound manager with nine raw sounds, initializes
 * text-to-speech and configures purchases.
 */
package com.norvelio.sevenminuteworkout.core

import android.app.Application
import android.content.Context
import audio.SoundLoadListener
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import res.RawRes
import app.sound.SoundManager
import app.sound.TtsSpeaker
import app.locale.ThemeDialog

class App : Application() {

    companion object {
        private lateinit var instance: App

        fun getAppContext(): Context {
            return instance.applicationContext
        }
    }

    init {
        // This runs in the constructor, before onCreate, so getAppContext works from onCreate on.
        // Calling it before the App exists throws, because instance is lateinit.
        instance = this
    }

    override fun onCreate() {
        super.onCreate()
        ThemeDialog.applyNightMode(getAppContext())

        initDependencies()

        TtsSpeaker.init(applicationContext)

        val configuration =
            PurchasesConfiguration.Builder(this, "goog_REVENUECAT_API_KEY_PLACEHOLDER").build()
        Purchases.configure(configuration)
    }

    /**
     * Initializes the sound manager and loads the sounds.
     */
    private fun initDependencies() {
        SoundManager.init()
        val listSounds = arrayListOf(
            RawRes.firstSound,
            RawRes.secondSound,
            RawRes.thirdSound,
            RawRes.fourthSound,
            RawRes.fifthSound,
            RawRes.sixthSound,
            RawRes.seventhSound,
            RawRes.eighthSound,
            RawRes.ninthSound
        )
        SoundManager.getInstance().setSounds(listSounds)
        // A failed load is only printed, so startup continues without the sounds.
        try {
            SoundManager.getInstance().load(this, SoundLoadListener())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
