/*
 * Binds an already inflated workout layout to thirteen view fields plus a private root. Only bind
 * is offered, so the caller does the inflating. bind looks up twelve children by id in order and
 * throws an exception naming the first one that is absent. The thirteenth field, scrollView, is
 * not looked up: it is the root itself, cast mid-sequence, so scrollView and getRoot() return the
 * same object. The instance holds only these references once the private constructor has stored
 * them.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.ViewIds;

public final class FragmentWorkoutBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as the public scrollView field.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageButton startButton;

  @NonNull
  public final AppCompatImageView optionsIcon;

  @NonNull
  public final AppCompatCheckBox restBlockCheckBox;

  @NonNull
  public final AppCompatCheckBox sitUpBlockCheckBox;

  @NonNull
  public final LinearLayout circuitsLayout;

  @NonNull
  public final LinearLayout workoutLayout;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Not a child view: bind sets this to the root, so it equals getRoot().
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView circuitsText;

  @NonNull
  public final TextView restBlockText;

  @NonNull
  public final TextView totalTimeText;

  @NonNull
  public final TextView sitUpBlockText;

  @NonNull
  public final TextView workoutNameText;

  /**
   * Private, so bind is the only way to build an instance. It stores the references unchecked and
   * relies on bind to have found each one.
   */
  private FragmentWorkoutBinding(@NonNull NestedScrollView rootView, @NonNull ImageButton startButton,
      @NonNull AppCompatImageView optionsIcon, @NonNull AppCompatCheckBox restBlockCheckBox,
      @NonNull AppCompatCheckBox sitUpBlockCheckBox, @NonNull LinearLayout circuitsLayout,
      @NonNull LinearLayout workoutLayout, @NonNull FrameLayout frameLayout,
      @NonNull NestedScrollView scrollView, @NonNull TextView circuitsText,
      @NonNull TextView restBlockText, @NonNull TextView totalTimeText, @NonNull TextView sitUpBlockText,
      @NonNull TextView workoutNameText) {
    this.rootView = rootView;
    this.startButton = startButton;
    this.optionsIcon = optionsIcon;
    this.restBlockCheckBox = restBlockCheckBox;
    this.sitUpBlockCheckBox = sitUpBlockCheckBox;
    this.circuitsLayout = circuitsLayout;
    this.workoutLayout = workoutLayout;
    this.frameLayout = frameLayout;
    this.scrollView = scrollView;
    this.circuitsText = circuitsText;
    this.restBlockText = restBlockText;
    this.totalTimeText = totalTimeText;
    this.sitUpBlockText = sitUpBlockText;
    this.workoutNameText = workoutNameText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView must be the root of the workout layout and must be a NestedScrollView.
   * Every child must be present, or bind throws.
   */
  @NonNull
  public static FragmentWorkoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    // Breaking out of this block skips the return and reaches the throw below, with id holding the
    // id of the failed lookup.
    missingId: {
      id = ViewIds.startButton;
      // The found view is cast to the declared type on assignment. A view of another class under
      // this id therefore throws a ClassCastException instead of yielding null.
      ImageButton startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      // The optionsIcon field is filled from the view whose id is optionsIcon. Renaming either one
      // must keep this pairing.
      id = ViewIds.optionsIcon;
      AppCompatImageView optionsIcon = ViewBindings.findChildViewById(rootView, id);
      if (optionsIcon == null) {
        break missingId;
      }

      id = ViewIds.restBlockCheckBox;
      AppCompatCheckBox restBlockCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (restBlockCheckBox == null) {
        break missingId;
      }

      id = ViewIds.sitUpBlockCheckBox;
      AppCompatCheckBox sitUpBlockCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (sitUpBlockCheckBox == null) {
        break missingId;
      }

      id = ViewIds.circuitsLayout;
      LinearLayout circuitsLayout = ViewBindings.findChildViewById(rootView, id);
      if (circuitsLayout == null) {
        break missingId;
      }

      id = ViewIds.workoutLayout;
      LinearLayout workoutLayout = ViewBindings.findChildViewById(rootView, id);
      if (workoutLayout == null) {
        break missingId;
      }

      id = ViewIds.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, because findChildViewById searches only below
      // rootView and would not return the root. A root of another type fails here, before the
      // later lookups run. id is not changed here, so an error still names a child id.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = ViewIds.circuitsText;
      TextView circuitsText = ViewBindings.findChildViewById(rootView, id);
      if (circuitsText == null) {
        break missingId;
      }

      id = ViewIds.restBlockText;
      TextView restBlockText = ViewBindings.findChildViewById(rootView, id);
      if (restBlockText == null) {
        break missingId;
      }

      id = ViewIds.totalTimeText;
      TextView totalTimeText = ViewBindings.findChildViewById(rootView, id);
      if (totalTimeText == null) {
        break missingId;
      }

      id = ViewIds.sitUpBlockText;
      TextView sitUpBlockText = ViewBindings.findChildViewById(rootView, id);
      if (sitUpBlockText == null) {
        break missingId;
      }

      id = ViewIds.workoutNameText;
      TextView workoutNameText = ViewBindings.findChildViewById(rootView, id);
      if (workoutNameText == null) {
        break missingId;
      }

      // The first argument is the same reference as scrollView, so both fields point at one view.
      return new FragmentWorkoutBinding((NestedScrollView) rootView, startButton, optionsIcon, restBlockCheckBox,
          sitUpBlockCheckBox, circuitsLayout, workoutLayout, frameLayout, scrollView, circuitsText, restBlockText, totalTimeText,
          sitUpBlockText, workoutNameText);
    }
    // Worked case: if totalTimeText is the first view not found, id is left at
    // ViewIds.totalTimeText and the message names it. The cast for scrollView in between does not
    // disturb id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
