/*
 * Small replacement for AHBottomNavigation (not served by the package registries): a row of tabs
 * built from a menu, each icon tinted like its title; a tap selects the tab and reports its
 * position to the listener.
 */
package com.aurelhubert.ahbottomnavigation

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView

class AHBottomNavigationItem(val title: CharSequence, val drawable: Drawable?)

class AHBottomNavigation(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    fun interface OnTabSelectedListener {
        fun onTabSelected(position: Int, wasSelected: Boolean): Boolean
    }

    private val items = mutableListOf<AHBottomNavigationItem>()
    private var listener: OnTabSelectedListener? = null

    var defaultBackgroundColor: Int = 0
        set(value) {
            field = value
            setBackgroundColor(value)
        }
    /**
     * Only stored: nothing in this stub reads it, so the view never hides or shows on scroll,
     * which this setting turns on in AHBottomNavigation.
     */
    var isBehaviorTranslationEnabled: Boolean = false
    var accentColor: Int = 0
        set(value) {
            field = value
            refresh()
        }
    var inactiveColor: Int = 0
        set(value) {
            field = value
            refresh()
        }
    var currentItem: Int = 0
        set(value) {
            val wasSelected = field == value
            field = value
            refresh()
            listener?.onTabSelected(value, wasSelected)
        }

    init {
        orientation = HORIZONTAL
    }

    fun setOnTabSelectedListener(listener: OnTabSelectedListener) {
        this.listener = listener
    }

    fun addItems(newItems: List<AHBottomNavigationItem>) {
        items.addAll(newItems)
        removeAllViews()
        items.forEachIndexed { position, item ->
            addView(TextView(context).apply {
                text = item.title
                gravity = Gravity.CENTER
                setCompoundDrawablesWithIntrinsicBounds(null, item.drawable?.mutate(), null, null)
                setOnClickListener { currentItem = position }
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        refresh()
    }

    private fun refresh() {
        for (i in 0 until childCount) {
            val tab = getChildAt(i) as TextView
            val color = if (i == currentItem) accentColor else inactiveColor
            tab.isSelected = i == currentItem
            tab.setTextColor(color)
            tab.compoundDrawables[1]?.setTint(color)
        }
    }
}

class AHBottomNavigationAdapter(private val activity: Activity, private val menuRes: Int) {

    fun setupWithBottomNavigation(navigation: AHBottomNavigation) {
        val menu = PopupMenu(activity, android.view.View(activity)).menu
        activity.menuInflater.inflate(menuRes, menu)
        navigation.addItems((0 until menu.size()).map {
            val item = menu.getItem(it)
            AHBottomNavigationItem(item.title ?: "", item.icon)
        })
    }
}
