/*
 * A card view that takes the user through a two-step rating prompt: an initial "enjoying the app?"
 * question, then either a feedback offer or a rating request, depending on the answer. Each step
 * restyles the same title, image and two buttons and replaces their click listeners, so the
 * handlers act as a small state machine. Every answer is logged as an analytics event, and the
 * outcome is stored through the shared RateManager. The host supplies the final actions through
 * setCallbacks; until it does, the final taps only log and update state.
 */
package app.rater

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.google.android.material.button.MaterialButton
import com.google.firebase.analytics.FirebaseAnalytics

import com.norvelio.sevenminuteworkout.R

class RatingView(context: Context) : LinearLayout(context) {

    private lateinit var rateManager: RateManager
    private lateinit var titleView: TextView
    private lateinit var titleImage: AppCompatImageView
    private lateinit var positiveButton: MaterialButton
    private lateinit var negativeButton: MaterialButton
    private var onRateCallback: (() -> Unit)? = null
    private var onFeedbackCallback: (() -> Unit)? = null
    private var onDismissCallback: (() -> Unit)? = null

    init {
        initViews()
    }

    private fun initViews() {
        // Inflating with this view as the root attaches the layout's children to this
        // LinearLayout, so the findViewById calls below can resolve them.
        LayoutInflater.from(context).inflate(R.layout.view_rater, this)
        rateManager = RateManager.getInstance(context)
        positiveButton = findViewById(R.id.btnPositive)
        negativeButton = findViewById(R.id.btnNegative)
        titleView = findViewById(R.id.tvTitle)
        titleImage = findViewById(R.id.ivImageTitle)
        bindPositiveButton()
        bindNegativeButton()
    }

    private fun clearIcons() {
        positiveButton.icon = null
        negativeButton.icon = null
    }

    // Initial question: negative answer to "enjoying the app?"
    private fun bindNegativeButton() {
        negativeButton.setOnClickListener {
            handleEnjoyNo()
        }
    }

    // Initial question: positive answer to "enjoying the app?"
    private fun bindPositiveButton() {
        positiveButton.setOnClickListener {
            handleEnjoyYes()
        }
    }

    private fun stylePositiveButton() {
        positiveButton.backgroundTintList = ContextCompat.getColorStateList(context, R.color.rater_positive_background)
        positiveButton.setTextColor(ContextCompat.getColor(context, R.color.rater_positive_text))
        positiveButton.strokeWidth = 0
    }

    private fun enlargeTitle() {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
    }

    /**
     * The callbacks are held in nullable fields and invoked with safe calls, so a later call
     * replaces the earlier ones.
     */
    fun setCallbacks(sendToRateCallback: () -> Unit, sendFeedbackCallback: () -> Unit, removeRaterCardCallback: () -> Unit) {
        this.onRateCallback = sendToRateCallback
        this.onFeedbackCallback = sendFeedbackCallback
        this.onDismissCallback = removeRaterCardCallback
    }

    private fun handleEnjoyNo() {
        FirebaseAnalytics.getInstance(context).logEvent("rater_enjoy_no", null)
        stylePositiveButton()
        enlargeTitle()
        clearIcons()
        titleView.text = context.getText(R.string.rater_feedback_title)
        titleImage.setImageResource(R.drawable.rater_feedback)
        positiveButton.text = context.getText(R.string.rater_feedback_positive)
        negativeButton.text = context.getText(R.string.rater_no_thanks)
        // The opt-out is stored as soon as the user answers no, so shouldShowRater returns false
        // afterwards whichever follow-up button is tapped.
        rateManager.optOutOfRating()
        positiveButton.setOnClickListener {
            handleFeedbackYes()
        }
        negativeButton.setOnClickListener {
            handleFeedbackNo()
        }
    }

    private fun handleFeedbackYes() {
        FirebaseAnalytics.getInstance(context).logEvent("rater_feedback_yes", null)
        onFeedbackCallback?.invoke()
    }

    private fun handleFeedbackNo() {
        FirebaseAnalytics.getInstance(context).logEvent("rater_feedback_no", null)
        onDismissCallback?.invoke()
    }

    private fun handleEnjoyYes() {
        FirebaseAnalytics.getInstance(context).logEvent("rater_enjoy_yes", null)
        stylePositiveButton()
        enlargeTitle()
        clearIcons()
        titleView.text = context.getText(R.string.rater_rate_title)
        titleImage.setImageResource(R.drawable.rater_rate)
        positiveButton.text = context.getText(R.string.rater_rate_positive)
        // The label matches what handleRateLater will do: after one earlier remind-later,
        // remindmelater is true and the button becomes a final "no thanks".
        negativeButton.text = if (rateManager.getRemindMeLater()) {
            context.getText(R.string.rater_no_thanks)
        } else {
            context.getText(R.string.rater_remind_later)
        }
        positiveButton.setOnClickListener {
            handleRateYes()
        }
        negativeButton.setOnClickListener {
            handleRateLater()
        }
    }

    private fun handleRateYes() {
        FirebaseAnalytics.getInstance(context).logEvent("rater_rate_yes", null)
        rateManager.confirmRated()
        onRateCallback?.invoke()
    }

    /**
     * The first remind-later tap calls resetCounts, which sets remindmelater and restarts the
     * waits. A second tap on a later prompt finds the flag true and opts out for good. The card is
     * dismissed in both cases.
     */
    private fun handleRateLater() {
        if (rateManager.getRemindMeLater()) {
            rateManager.optOutOfRating()
            FirebaseAnalytics.getInstance(context).logEvent("rater_rate_no", null)
        } else {
            rateManager.resetCounts()
            FirebaseAnalytics.getInstance(context).logEvent("rater_rate_later", null)
        }
        onDismissCallback?.invoke()
    }

    companion object
}
