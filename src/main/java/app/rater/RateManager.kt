/*
 * Keeps the rating prompt's state in the private "apprater" preferences: the launch count, the
 * first-launch time, and the don't-show-again and remind-me-later flags. It also decides from that
 * state whether the prompt is due. incrementLaunchCount records launches, which feed
 * shouldShowRater, while optOutOfRating, confirmRated and resetCounts record the user's answer.
 * Once dontshowagain is true, launches stop being counted and shouldShowRater returns false until
 * resetCounts clears the flag.
 */
package app.rater

import android.content.Context
import android.content.SharedPreferences
import v1.SingletonHolder
import java.util.concurrent.TimeUnit

class RateManager(context: Context) {
    private val preferences: SharedPreferences = context.getSharedPreferences("apprater", Context.MODE_PRIVATE)
    /**
     * One editor is kept and reused, and each setter saves its single change asynchronously with
     * apply.
     */
    private val editor: SharedPreferences.Editor = preferences.edit()

    private fun getFirstLaunchDate() = preferences.getLong("date_firstlaunch", 0)

    private fun getDontShowAgain() = preferences.getBoolean("dontshowagain", false)

    private fun getLaunchCount() = preferences.getLong("launch_count", 0)

    private fun setFirstLaunchDate(date: Long) {
        editor.putLong("date_firstlaunch", date).apply()
    }

    private fun setDontShowAgain(dontShowAgain: Boolean) {
        editor.putBoolean("dontshowagain", dontShowAgain).apply()
    }

    private fun setLaunchCount(count: Long) {
        editor.putLong("launch_count", count).apply()
    }

    fun getRemindMeLater() = preferences.getBoolean("remindmelater", false)

    /**
     * Either condition is enough, so two launches made four days after the first recorded launch
     * still show the prompt.
     */
    fun shouldShowRater() = when (getDontShowAgain()) {
        true -> false
        false -> {
            shouldShowLaunchCount() || shouldShowRecentlyInstalled()
        }
    }

    private fun shouldShowRecentlyInstalled(): Boolean {
        val waitPeriodDays = 3L
        return System.currentTimeMillis() >= getFirstLaunchDate() + TimeUnit.DAYS.toMillis(waitPeriodDays)
    }

    private fun shouldShowLaunchCount(): Boolean {
        val launchesUntilPrompt = 3L
        return getLaunchCount() >= launchesUntilPrompt
    }

    fun resetCounts() {
        setFirstLaunchDate(System.currentTimeMillis())
        setLaunchCount(0)
        // Setting remindmelater here makes the next rate step offer "no thanks" instead of "remind
        // later", while both three-unit waits restart from now.
        setRemindMeLater(true)
        setDontShowAgain(false)
    }

    fun optOutOfRating() {
        setDontShowAgain(true)
    }

    fun confirmRated() {
        setDontShowAgain(true)
    }

    fun incrementLaunchCount() {
        if (!getDontShowAgain()) {
            val firstLaunchDate = getFirstLaunchDate()
            setLaunchCount(getLaunchCount() + 1)
            if (firstLaunchDate == 0L) setFirstLaunchDate(System.currentTimeMillis())
        }
    }

    fun setRemindMeLater(remindMeLater: Boolean) {
        editor.putBoolean("remindmelater", remindMeLater).apply()
    }

    companion object : SingletonHolder<RateManager, Context>(::RateManager)
}
