/*
 * A card-style row that inflates its own layout into itself and caches the icon, title, rating and
 * card views. A caller then fills those views with bind and attaches a tap handler with
 * setClickAction.
 */
package com.norvelio.sevenminuteworkout.views.promo

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.google.android.material.card.MaterialCardView

import res.LayoutIds
import res.ViewIds

class PromoAppItem : FrameLayout {

    private var icon: AppCompatImageView? = null
    private var title: TextView? = null
    private var subtitle: TextView? = null
    private var card: MaterialCardView? = null

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        initViews()
    }

    private fun initViews() {
        // Passing this as the root attaches the inflated children directly to this FrameLayout.
        LayoutInflater.from(context).inflate(LayoutIds.promo_app_item, this)
        icon = findViewById(ViewIds.promo_icon)
        title = findViewById(ViewIds.promo_title)
        subtitle = findViewById(ViewIds.promo_rating)
        card = findViewById(ViewIds.promo_card)
    }

    fun setClickAction(click: () -> Unit) {
        // Only the card receives the click; taps elsewhere on the FrameLayout are not handled.
        card?.setOnClickListener { click.invoke() }
    }

    fun bind(iconRes: Int, titleRes: Int, rating: Float) {
        icon?.setImageResource(iconRes)
        title?.text = context.resources.getString(titleRes)
        // The float is shown as is, so 4.5F becomes the text "4.5".
        subtitle?.text = rating.toString()
    }
}
