/*
 * Inflates or binds the premium layout and exposes nine child views over a private LinearLayout
 * root. The inflate overloads inflate LayoutIds.premium, optionally attach the result to a parent,
 * and hand the root to bind. bind looks up each child by id in a fixed order and throws an
 * exception naming the first one that is absent. Only when every lookup succeeds does bind cast
 * the root and call the private constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;

/**
 * Holds the views of the premium layout. Every field is set once in bind and is never null,
 * because bind throws rather than build a partial binding.
 */
public final class PremiumBinding implements ViewBinding {
  /**
   * Returned by getRoot. Its type comes from the cast in bind, so the inflated root must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatImageView backImage;

  @NonNull
  public final AppCompatButton startButton;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final AppCompatImageView pauseImage;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so an instance can come only from bind, directly or through inflate. It stores the
   * references without checking them.
   */
  private PremiumBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView iconImage,
      @NonNull ConstraintLayout contentLayout, @NonNull AppCompatImageView backImage,
      @NonNull AppCompatButton startButton, @NonNull MaterialButton actionButton,
      @NonNull AppCompatImageView pauseImage, @NonNull LinearLayout buttonsLayout,
      @NonNull LinearProgressIndicator progressBar, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.backImage = backImage;
    this.startButton = startButton;
    this.actionButton = actionButton;
    this.pauseImage = pauseImage;
    this.buttonsLayout = buttonsLayout;
    this.progressBar = progressBar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and no parent-derived layout params are applied
    // to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching the root. A non-null parent is still
    // used to build the root's layout params.
    View root = inflater.inflate(LayoutIds.premium, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. A null parent throws here, before any child is
      // looked up.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be the root of the premium layout. Any child that is not found
   * ends in an exception, never in a binding with some fields unset.
   */
  @NonNull
  public static PremiumBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    // A break exits this block, skipping the return. The throw below then reports the id that was
    // set just before the failed lookup.
    missingId: {
      id = ViewIds.iconImage;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.backImage;
      AppCompatImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = ViewIds.startButton;
      // The result is cast to the declared type on assignment. A view of another class under this
      // id throws a ClassCastException rather than breaking out of the block.
      AppCompatButton startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = ViewIds.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.pauseImage;
      AppCompatImageView pauseImage = ViewBindings.findChildViewById(rootView, id);
      if (pauseImage == null) {
        break missingId;
      }

      id = ViewIds.buttonsLayout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast only after all nine children have been found. A root of another type
      // fails here with a ClassCastException, not with the missing-view message.
      return new PremiumBinding((LinearLayout) rootView, iconImage, contentLayout, backImage,
          startButton, actionButton, pauseImage, buttonsLayout, progressBar, titleText);
    }
    // Worked case: if iconImage and contentLayout are found but backImage is not, id is left at
    // ViewIds.backImage and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
