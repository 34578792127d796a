/*
 * Shows one workout that arrives in the intent as a Parcelable under "keyWorkoutParcel". The
 * screen has a collapsing toolbar title, a list of the workout's exercises, and a header with the
 * name, description, computed duration and icon. OverviewLauncher opens it with a shared-element
 * transition from the clicked view, and the header image takes a transition name derived from the
 * workout id. Tapping an exercise opens its video screen.
 */
package com.norvelio.sevenminuteworkout.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.transition.TransitionInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dashboard.PhotoAdapter;

import base.BaseActivity;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import app.data.Exercise;
import app.data.Workout;

import app.listener.PhotoClickListener;

import app.locale.ExerciseText;

import res.ColorRes;
import res.LayoutIds;
import res.TransitionRes;
import res.ViewIds;

import app.util.SettingsStore;

public class ActivityWorkoutOverview extends BaseActivity implements PhotoClickListener {

    public ActivityWorkoutOverview() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.layout_activity_workout_overview);

        // Report RESULT_CANCELED unless changed later
        setResult(Activity.RESULT_CANCELED);

        // A missing extra fails fast with IllegalArgumentException rather than leaving a null
        // workout for later code.
        if (!getIntent().hasExtra("keyWorkoutParcel")) {
            throw new IllegalArgumentException("No mWorkout delivered as ParcelableExtra");
        }

        Workout workout = getIntent().getParcelableExtra("keyWorkoutParcel");

        // Toolbar
        MaterialToolbar toolbar = findViewById(ViewIds.materialToolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // Toolbar navigation plays the shared-element transition in reverse before finishing.
            toolbar.setNavigationOnClickListener(view -> finishWithTransition(view));
        }

        CollapsingToolbarLayout collapsingToolbar =
                findViewById(ViewIds.overview_collapsing_toolbar);
        collapsingToolbar.setTitle(ExerciseText.INSTANCE.getWorkoutName(ActivityWorkoutOverview.this, workout));
        // The expanded title is transparent, so the name appears in the toolbar only once it
        // collapses; the header shows it in tvName.
        collapsingToolbar.setExpandedTitleColor(Color.TRANSPARENT);
        collapsingToolbar.setCollapsedTitleTextColor(getResources().getColor(ColorRes.windowBackgroundColorAccent));

        // RecyclerView
        RecyclerView rv = findViewById(ViewIds.rvWorkoutOverview);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // This activity is passed as the PhotoClickListener, so row taps arrive at
        // onExerciseClick.
        PhotoAdapter adapter = new PhotoAdapter(this, workout.getExercises(), workout, this);
        rv.setAdapter(adapter);

        bindWorkout(workout);
    }

    @Override
    public void onExerciseClick(Exercise exercise) {
        ActivityExerciseVideo.start(this, exercise);
    }

    private void bindWorkout(Workout workout) {
        final TextView tvName = findViewById(ViewIds.overview_tvName);
        final TextView tvDescription = findViewById(ViewIds.overview_tvDescription);
        final TextView tvDuration = findViewById(ViewIds.overview_tvDuration);
        final AppCompatImageView ivImage = findViewById(ViewIds.overview_ivImage);

        getWindow().setSharedElementEnterTransition(
                TransitionInflater.from(this).inflateTransition(TransitionRes.fragment_edit_exercise_shared_element_transition));
        // The transition name is "SharedElement" plus the workout id; for example, id 5 gives
        // "SharedElement5".
        ivImage.setTransitionName("SharedElement" + workout.getId());

        tvName.setText(ExerciseText.INSTANCE.getWorkoutName(this, workout));
        tvDescription.setText(ExerciseText.INSTANCE.getWorkoutDescription(this, workout));

        // Calculate workout duration
        SettingsStore settings = new SettingsStore(this);
        int exerciseDuration = settings.getExerciseSeconds();
        int restDuration = settings.getRestSeconds();

        // The duration is derived from the exercise count and the user's exercise and rest seconds
        // stored in SettingsStore.
        int durationInSec = Workout.calculateDuration(
                workout.getExercises().size(), exerciseDuration, restDuration);

        tvDuration.setText(Workout.WorkoutFormat.formatDuration(this, durationInSec));
        // The icon is resolved from its drawable name at runtime; getIdentifier returns 0 when no
        // drawable has that name.
        ivImage.setImageResource(getResources().getIdentifier(workout.getIconName(),
                "drawable", getPackageName()));
    }

    private void finishWithTransition(View view) {
        supportFinishAfterTransition();
    }

    public abstract static class OverviewLauncher {
        public static void start(Activity host, Workout workout, View v, String transitionName) {
            // The name is set on the view before makeSceneTransitionAnimation reads it back to
            // build the shared-element pair.
            v.setTransitionName(transitionName);
            ActivityOptionsCompat options =
                    ActivityOptionsCompat.makeSceneTransitionAnimation(
                            host,
                            Pair.create(v, v.getTransitionName())
                    );
            Intent intent = new Intent(host, ActivityWorkoutOverview.class);
            intent.putExtra("keyWorkoutParcel", workout);
            host.startActivity(intent, options.toBundle());
        }
    }
}
