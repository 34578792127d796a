/*
 * Hosts the app's four main tabs. A bottom navigation bar drives a ViewPager whose adapter builds
 * one fragment per position, and tab 1 shows either a profile form or the workouts list depending
 * on a stored flag. When the preference behind that flag changes, the adapter is replaced so the
 * pager rebuilds that page. The floating button is visible only on tab 2 and forwards clicks to a
 * registered TabListener. An interstitial is tried whenever a screen launched from the options
 * menu returns and on every RefreshEvent, and the selected tab survives recreation through the
 * saved bundle.
 */
package com.norvelio.sevenminuteworkout.activities

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.preference.PreferenceManager
import adsetup.AdsInitializer
import androidx.fragment.app.FragmentPagerAdapter
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationAdapter
import base.BaseActivity
import com.norvelio.sevenminuteworkout.ads.AdBanner
import com.norvelio.sevenminuteworkout.ads.AdInterstitial
import com.norvelio.sevenminuteworkout.settings.ActivitySettings
import app.databinding.MainBinding
import events.RefreshEvent
import app.fragment.ExercisesFragment
import app.fragment.TrophiesFragment
import app.fragment.UserProfileFragment
import app.fragment.WorkoutFragment
import app.fragment.WorkoutsFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.util.SettingsStore
import app.rater.RateManager
import res.AnimRes
import res.ColorRes
import res.MenuRes
import res.StringRes
import res.ViewIds
import ui.ThemeColors
import app.locale.RetentionAlarm
import app.locale.RetentionReceiver

class ActivityMain : BaseActivity(), SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Both ad objects are lazy, so neither is built until the ads callback or a returning screen
     * first asks for it.
     */
    private val interstitial: Lazy<AdInterstitial> = lazy { AdInterstitial(this@ActivityMain, this@ActivityMain) }
    /**
     * Result launchers must be registered before the activity starts, hence a property
     * initializer; the callback ignores the result code and shows an interstitial whenever the
     * launched screen returns.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        getInterstitial().showAd(isPremium())
    }
    private val banner: Lazy<AdBanner> = lazy { AdBanner(this@ActivityMain, "", this@ActivityMain) 
    }
    private lateinit var binding: MainBinding

    private lateinit var prefsHelper: SettingsStore

    private var tabListener: TabListener? = null
    private fun getBanner(): AdBanner {
        return banner.value
    }

    private fun getInterstitial(): AdInterstitial {
        return interstitial.value
    }

    /**
     * Must run after setupPager, because showTab moves the pager and expects its adapter to be
     * set.
     */
    private fun setupTabs(savedInstanceState: Bundle?) {
        AHBottomNavigationAdapter(
            this,
            MenuRes.bottomNavigation
        ).setupWithBottomNavigation(binding.bottomNavigation)
        binding.bottomNavigation.defaultBackgroundColor = resources.getColor(ColorRes.navigationBackground)
        binding.bottomNavigation.isBehaviorTranslationEnabled = true
        binding.bottomNavigation.accentColor = resources.getColor(ColorRes.navigationAccent)
        binding.bottomNavigation.inactiveColor = ThemeColors.resolveAttrColor(this, androidx.appcompat.R.attr.colorControlNormal)
        var initialTabPosition = 0
        // A fresh start opens tab 0; a recreated activity reopens the tab saved in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            initialTabPosition = savedInstanceState.getInt(BUNDLE_KEY_CURRENT_TAB, 0)
        }
        binding.bottomNavigation.currentItem = initialTabPosition
        showTab(initialTabPosition)
        // Returning true accepts the selection so the bar highlights the new tab.
        binding.bottomNavigation.setOnTabSelectedListener { position, _ ->
            showTab(position)
            true
        }
    }

    private fun setupPager() {
        val tabAdapter = TabsAdapter(
            supportFragmentManager
        )
        binding.viewPager.adapter = tabAdapter
        // Paging is switched off, so pages change only through the bottom bar.
        binding.viewPager.setPagingEnabled(false)
        // With four tabs, a limit of 3 keeps every other page alive: from position 0, pages 1 to 3
        // are retained, so switching tabs never recreates a fragment.
        binding.viewPager.offscreenPageLimit = 3
    }

    /**
     * Show chosen tab
     *
     * @param position The position of tab
     */
    private fun showTab(position: Int) {
        // The title starts as the workout title, so position 0 and any position outside 0 to 3 end
        // up with it.
        var titleResId = StringRes.tabTitleWorkout
        when (position) {
            0 -> {
                supportActionBar!!.setTitle(titleResId)
            }
            1 -> titleResId = StringRes.tabTitleWorkouts
            2 -> titleResId = StringRes.tabTitleExercises
            3 -> titleResId = StringRes.tabTitleTrophies
        }
        // Only the exercises tab (position 2) shows the floating button.
        if (position == 2) {
            binding.fab.show()
        } else {
            binding.fab.hide()
        }
        supportActionBar?.setTitle(titleResId)
        // false makes the pager jump straight to the page without a smooth scroll.
        binding.viewPager.setCurrentItem(position, false)
    }

    fun setTabListener(tabListener: TabListener?) {
        this.tabListener = tabListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen has to be installed before super.onCreate.
        installSplashScreen()
        super.onCreate(savedInstanceState)

        // Init the binding
        binding = MainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)

        // The click passes on the current tab position and does nothing if no listener is
        // registered.
        binding.fab.setOnClickListener {
            tabListener?.onTabSelected(binding.bottomNavigation.currentItem)
        }

        prefsHelper = SettingsStore(this)
        // Set pager and tab
        setupPager()
        setupTabs(savedInstanceState)

        // Register to shared preferences listener
        PreferenceManager.getDefaultSharedPreferences(this)
            .registerOnSharedPreferenceChangeListener(this)

        // Increase launch counter
        if (savedInstanceState == null) {
            RateManager.getInstance(this).incrementLaunchCount()
        }
        // Schedules the retention alarm and clears any notification it has already posted, matched
        // by NOTIFICATION_ID.
        RetentionAlarm.scheduleRetentionAlarm(this)
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(RetentionReceiver.NOTIFICATION_ID)
        // Ads load only after the SDK signals that initialization is done, with the premium state
        // passed to each loader.
        AdsInitializer.initialize(this) {
            getInterstitial().loadAd(isPremium())

            getBanner().loadAd(findViewById<FrameLayout>(ViewIds.adContainer), isPremium())
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The menu is rebuilt from one of two resources depending on isPremium.
        menu.clear()
        if (isPremium()) {
            menuInflater.inflate(MenuRes.mainPremium, menu)
        } else {
            menuInflater.inflate(MenuRes.main, menu)
        }
        return true
    }

    override fun onDestroy() {
        PreferenceManager.getDefaultSharedPreferences(this)
            .unregisterOnSharedPreferenceChangeListener(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshEvent) {
        getInterstitial().showAd(isPremium())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == ViewIds.actionSettings) {
            resultLauncher.launch(Intent(this, ActivitySettings::class.java))
            // Only the settings screen opens with custom enter and exit animations.
            overridePendingTransition(AnimRes.enter, AnimRes.exit)
            return true
        }
        if (id == ViewIds.actionPremium) {
            resultLauncher.launch(Intent(this, ActivityPremium::class.java))
            return true
        }
        if (id == ViewIds.actionReminders) {
            resultLauncher.launch(Intent(this, ActivityReminders::class.java))
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val currentTab: Int = binding.bottomNavigation.currentItem
        outState.putInt(BUNDLE_KEY_CURRENT_TAB, currentTab)
        // Dropping the saved fragment state means a recreated activity gets fresh fragments from
        // TabsAdapter instead of restored ones.
        outState.remove("android:support:fragments")
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        // Only this key rebuilds the pager; a null key does not match, so nothing happens.
        if (key == "isUserFilledProfileFragment") {
            // Refresh the pager
            val tabAdapter = TabsAdapter(
                supportFragmentManager
            )
            binding.viewPager.adapter = tabAdapter
            // Moves to tab 1 so the user sees the page that was swapped.
            showTab(WORKOUTS_TAB_NUMBER)
        }
    }

    /**
     * The view pager adapter class
     */
    private inner class TabsAdapter/**
     * Instantiates a new Tabs adapter.
     *
     * @param fm the Fragment Manager
     */
    (fm: FragmentManager?) :
        FragmentPagerAdapter(fm!!) {
        // Must equal the number of positions handled in getItem. Any other position throws.
        override fun getCount(): Int {
            return TABS_COUNT
        }

        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> WorkoutFragment()
                // Reads the flag each time the page is built, so a rebuilt adapter picks up the
                // current profile state.
                1 -> if (prefsHelper.isUserFilledProfile()) {
                    WorkoutsFragment()
                } else {
                    UserProfileFragment()
                }
                2 -> ExercisesFragment()
                3 -> TrophiesFragment()
                else -> throw IllegalArgumentException("Unknown tab position")
            }
        }

        // The profile form and the dashboard need their own ids, or the pager keeps the old page.
        override fun getItemId(position: Int): Long =
            if (position == 1 && prefsHelper.isUserFilledProfile()) TABS_COUNT.toLong() else position.toLong()
    }

    /**
     * The floating button notifies the listener passed to setTabListener; passing null stops the
     * notifications.
     */
    interface TabListener {
        fun onTabSelected(position: Int)
    }

    /**
     * TABS_COUNT also serves as the item id of the workouts page at position 1, and it cannot
     * clash with the ids 0 to 3 of the other pages.
     */
    companion object {

        /**
         * the constant to save current tab position to bundle
         */
        private const val BUNDLE_KEY_CURRENT_TAB = "tabPosition"

        /*
         * TABS POSITIONS
         */
        private const val WORKOUTS_TAB_NUMBER = 1

        /*
         * TABS COUNT
         */
        private const val TABS_COUNT = 4
    }
}
