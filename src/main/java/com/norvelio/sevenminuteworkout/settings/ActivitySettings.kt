/*
 * Hosts the settings screen: it sets up a toolbar whose navigation icon closes the activity, gives
 * it a title and places a SettingsFragment in the container.
 */
package com.norvelio.sevenminuteworkout.settings

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import base.BaseActivity
import app.settings.SettingsFragment
import res.DrawableRes
import res.LayoutIds
import res.StringRes
import res.ViewIds

class ActivitySettings : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.activitySettings)

        val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(DrawableRes.navigationIcon)
        supportActionBar?.title = getString(StringRes.settingsTitle)
        toolbar.setNavigationOnClickListener { finish() }

        // replace runs on every onCreate, including after recreation, so a new fragment takes the
        // place of any restored one.
        val fragment = SettingsFragment()
        supportFragmentManager
            .beginTransaction()
            .replace(ViewIds.fragmentContainer, fragment)
            .commit()
    }

    override fun onPause() {
        super.onPause()
        // This runs on every pause, not only on finish, so the slide also applies when another
        // activity opens over this one.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
    }

}
