/*
 * A preference whose bound layout holds four PromoAppItem rows. Each time the preference is bound,
 * every item gets a fixed icon, title and rating. Each item also gets a click action that passes a
 * package-name string to PlayStoreOpener.open and then logs a named analytics event.
 */
package com.norvelio.sevenminuteworkout.views.promo

import android.content.Context
import android.util.AttributeSet

import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder

import com.google.firebase.analytics.FirebaseAnalytics

import app.core.PlayStoreOpener

import res.DrawableRes
import res.StringRes
import res.ViewIds

/**
 * The three constructors mirror Preference's own, so the class can be inflated from preference XML
 * with or without attributes or a default style.
 */
@Suppress("unused")
class PromoAppPreference : Preference {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        // The casts assume the bound layout holds these ids as PromoAppItem views; if an id is
        // missing or the view is of another type, this line throws.
        holder.let {
            (it.findViewById(ViewIds.promo_item_meditation) as PromoAppItem).apply {
                bind(DrawableRes.ic_promo_meditation, StringRes.promo_meditation, 4.5F)
                setClickAction {
                    // The qualified this is needed because inside apply and the click lambda, a
                    // bare context would resolve to the PromoAppItem's own context.
                    PlayStoreOpener.open(this@PromoAppPreference.context, "com.example.meditationapp")
                    // Only the event name is logged; no parameter bundle is sent with it.
                    FirebaseAnalytics.getInstance(this@PromoAppPreference.context).logEvent("clicked_promo_medativo", null)
                }
            }
            (it.findViewById(ViewIds.promo_item_belly_fat) as PromoAppItem).apply {
                bind(DrawableRes.ic_promo_belly_fat, StringRes.promo_belly_fat, 4.7F)
                setClickAction {
                    PlayStoreOpener.open(this@PromoAppPreference.context, "com.example.losebellyfat")
                    FirebaseAnalytics.getInstance(this@PromoAppPreference.context).logEvent("clicked_promo_absbee", null)
                }
            }
            (it.findViewById(ViewIds.promo_item_weight_loss) as PromoAppItem).apply {
                bind(DrawableRes.ic_promo_weight_loss, StringRes.promo_weight_loss, 4.4F)
                setClickAction {
                    PlayStoreOpener.open(this@PromoAppPreference.context, "com.example.weight_loss_calculator")
                    FirebaseAnalytics.getInstance(this@PromoAppPreference.context).logEvent("clicked_promo_weightlog", null)
                }
            }
            (it.findViewById(ViewIds.promo_item_fitness_challenge) as PromoAppItem).apply {
                bind(DrawableRes.ic_promo_fitness_challenge, StringRes.promo_fitness_challenge, 4.5F)
                setClickAction {
                    PlayStoreOpener.open(this@PromoAppPreference.context, "com.example.homeworkoutchallenge")
                    FirebaseAnalytics.getInstance(this@PromoAppPreference.context).logEvent("clicked_promo_fit_challenge", null)
                }
            }
        }
    }
}
