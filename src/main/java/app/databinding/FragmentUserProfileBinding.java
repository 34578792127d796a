/*
 * Wraps an already inflated user profile layout and exposes seventeen of its child views as final
 * fields, with the scroll-view root kept private behind getRoot. Only bind is offered, so the
 * caller inflates the layout and passes its root in. bind finds each child by id in a fixed order
 * and stops at the first one that is absent, then throws an exception naming that view. Only when
 * every lookup succeeds does bind cast the root and call the private constructor. After that the
 * object holds nothing but these view references.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.ViewIds;

public final class FragmentUserProfileBinding implements ViewBinding {
  /**
   * Returned by getRoot. Its static type comes from the cast at the end of bind, so the view
   * passed to bind must be a NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatButton saveButton;

  @NonNull
  public final LinearLayout sectionOne;

  @NonNull
  public final LinearLayout sectionTwo;

  @NonNull
  public final TextInputEditText heightInput;

  @NonNull
  public final TextInputEditText feetInput;

  @NonNull
  public final TextInputEditText inchesInput;

  @NonNull
  public final TextInputEditText weightInput;

  @NonNull
  public final AppCompatImageView iconOne;

  @NonNull
  public final AppCompatImageView iconTwo;

  @NonNull
  public final TextInputLayout heightLayout;

  @NonNull
  public final TextInputLayout feetLayout;

  @NonNull
  public final TextInputLayout inchesLayout;

  @NonNull
  public final TextInputLayout weightLayout;

  @NonNull
  public final Spinner spinnerHeight;

  @NonNull
  public final Spinner spinnerWeight;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  /**
   * Private, so bind is the only way to build an instance. It stores the references without
   * checking them and relies on bind to have found every view.
   */
  private FragmentUserProfileBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatButton saveButton, @NonNull LinearLayout sectionOne,
      @NonNull LinearLayout sectionTwo, @NonNull TextInputEditText heightInput,
      @NonNull TextInputEditText feetInput, @NonNull TextInputEditText inchesInput,
      @NonNull TextInputEditText weightInput, @NonNull AppCompatImageView iconOne,
      @NonNull AppCompatImageView iconTwo, @NonNull TextInputLayout heightLayout,
      @NonNull TextInputLayout feetLayout, @NonNull TextInputLayout inchesLayout,
      @NonNull TextInputLayout weightLayout, @NonNull Spinner spinnerHeight,
      @NonNull Spinner spinnerWeight, @NonNull TextView labelOne, @NonNull TextView labelTwo) {
    this.rootView = rootView;
    this.saveButton = saveButton;
    this.sectionOne = sectionOne;
    this.sectionTwo = sectionTwo;
    this.heightInput = heightInput;
    this.feetInput = feetInput;
    this.inchesInput = inchesInput;
    this.weightInput = weightInput;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.heightLayout = heightLayout;
    this.feetLayout = feetLayout;
    this.inchesLayout = inchesLayout;
    this.weightLayout = weightLayout;
    this.spinnerHeight = spinnerHeight;
    this.spinnerWeight = spinnerWeight;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the same root instance on every call, which is the view that was given to bind.
    return rootView;
  }

  /**
   * Precondition: rootView must be the root of the profile layout. Any child that is not found
   * ends in an exception, never in a binding with some fields unset.
   */
  @NonNull
  public static FragmentUserProfileBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    // A break out of this labeled block skips the return statement. Control then falls through to
    // the throw below, with id still holding the id of the lookup that just failed.
    missingId: {
      id = ViewIds.saveButton;
      // findChildViewById searches the views below rootView. The generic result is cast on
      // assignment, so a view of another class under this id fails with a ClassCastException
      // rather than returning null.
      AppCompatButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = ViewIds.sectionOne;
      LinearLayout sectionOne = ViewBindings.findChildViewById(rootView, id);
      if (sectionOne == null) {
        break missingId;
      }

      id = ViewIds.sectionTwo;
      LinearLayout sectionTwo = ViewBindings.findChildViewById(rootView, id);
      if (sectionTwo == null) {
        break missingId;
      }

      id = ViewIds.heightInput;
      TextInputEditText heightInput = ViewBindings.findChildViewById(rootView, id);
      if (heightInput == null) {
        break missingId;
      }

      // Worked case: if feetInput is the first view not found, the lookups for saveButton through
      // heightInput succeed, id is left at ViewIds.feetInput, and the thrown message names that
      // id.
      id = ViewIds.feetInput;
      TextInputEditText feetInput = ViewBindings.findChildViewById(rootView, id);
      if (feetInput == null) {
        break missingId;
      }

      id = ViewIds.inchesInput;
      TextInputEditText inchesInput = ViewBindings.findChildViewById(rootView, id);
      if (inchesInput == null) {
        break missingId;
      }

      id = ViewIds.weightInput;
      TextInputEditText weightInput = ViewBindings.findChildViewById(rootView, id);
      if (weightInput == null) {
        break missingId;
      }

      id = ViewIds.iconOne;
      AppCompatImageView iconOne = ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = ViewIds.iconTwo;
      AppCompatImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = ViewIds.heightLayout;
      TextInputLayout heightLayout = ViewBindings.findChildViewById(rootView, id);
      if (heightLayout == null) {
        break missingId;
      }

      id = ViewIds.feetLayout;
      TextInputLayout feetLayout = ViewBindings.findChildViewById(rootView, id);
      if (feetLayout == null) {
        break missingId;
      }

      id = ViewIds.inchesLayout;
      TextInputLayout inchesLayout = ViewBindings.findChildViewById(rootView, id);
      if (inchesLayout == null) {
        break missingId;
      }

      id = ViewIds.weightLayout;
      TextInputLayout weightLayout = ViewBindings.findChildViewById(rootView, id);
      if (weightLayout == null) {
        break missingId;
      }

      id = ViewIds.spinnerHeight;
      Spinner spinnerHeight = ViewBindings.findChildViewById(rootView, id);
      if (spinnerHeight == null) {
        break missingId;
      }

      id = ViewIds.spinnerWeight;
      Spinner spinnerWeight = ViewBindings.findChildViewById(rootView, id);
      if (spinnerWeight == null) {
        break missingId;
      }

      id = ViewIds.labelOne;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = ViewIds.labelTwo;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      // The root is cast only after every child has been found. A root of another type therefore
      // fails here with a ClassCastException rather than with the missing-view error.
      return new FragmentUserProfileBinding((NestedScrollView) rootView, saveButton, sectionOne,
          sectionTwo, heightInput, feetInput, inchesInput, weightInput, iconOne, iconTwo, heightLayout,
          feetLayout, inchesLayout, weightLayout, spinnerHeight, spinnerWeight, labelOne,
          labelTwo);
    }
    // Runs only after a break, so id is always the id of the failed lookup. getResourceName turns
    // it into the full package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is thrown rather than returned as null, so the @NonNull result of bind holds for
    // every caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
