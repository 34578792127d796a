/*
 * Shows one workout's details: name, description, computed duration, icon and a list of its
 * exercises, where tapping an exercise opens a video screen. The Workout arrives as a Parcelable
 * extra from Launcher, optionally with a shared-element transition on the icon; onCreate throws if
 * the extra is missing. Non-premium users get an interstitial that is loaded in onCreate and shown
 * when leaving through back or the toolbar arrow. A banner load is requested on each resume.
 */
package com.norvelio.sevenminuteworkout.activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.transition.TransitionInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dashboard.PhotoAdapter;
import app.data.Exercise;
import app.data.Workout;
import app.listener.PhotoClickListener;
import app.util.SettingsStore;

import base.BaseActivity;

import com.norvelio.sevenminuteworkout.R;
import com.norvelio.sevenminuteworkout.ads.AdBanner;
import com.norvelio.sevenminuteworkout.ads.AdInterstitial;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class ActivityWorkoutDetails extends BaseActivity implements PhotoClickListener {
    // workout to display on this activity
    private Workout workout;

    private AdInterstitial interstitialAds;
    private AdBanner bannerAds;


    // launcher for activity - with transition animation
    public static class Launcher {

        /**
         * Plain start with no animation. The workout goes under the same key that onCreate reads.
         */
        public static void start(Activity activity, Workout workout) {
            Intent intent = new Intent(activity, ActivityWorkoutDetails.class);
            intent.putExtra("keyWorkoutParcel", workout);
            activity.startActivity(intent);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public static void startWithTransition(Activity activity, Workout workout, View sharedView, String sharedElement) {
            sharedView.setTransitionName(sharedElement);
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    activity,
                    Pair.create(sharedView, sharedView.getTransitionName()));

            Intent intent = new Intent(activity, ActivityWorkoutDetails.class);
            intent.putExtra("keyWorkoutParcel", workout);
            activity.startActivity(intent, options.toBundle());
        }
    }

    private void populateViews(Workout workout) {

        TextView tvName = findViewById(R.id.tv_workoutName);
        TextView tvDescription = findViewById(R.id.tv_workoutDescription);
        TextView tvDuration = findViewById(R.id.tv_workoutDuration);
        AppCompatImageView ivIcon = findViewById(R.id.iv_workoutIcon);

        // Transition APIs exist only from Lollipop, so older versions skip this setup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setSharedElementEnterTransition(TransitionInflater.from(this).inflateTransition(R.transition.shared_element_transation));
            // The icon's name is "SharedElement" plus the workout id. Callers of
            // startWithTransition need to pass that same string for the icon to be matched.
            ivIcon.setTransitionName("SharedElement" + workout.getId());
        }

        tvName.setText(workout.getName());
        tvDescription.setText(workout.getDescription());

        SettingsStore preferenceHelper = new SettingsStore(this);
        final int exerciseSeconds = preferenceHelper.getExerciseSeconds();
        final int restSeconds = preferenceHelper.getRestSeconds();
        // Duration is derived from the exercise count and the user's stored exercise and rest
        // seconds, not stored with the workout.
        tvDuration.setText(Workout.WorkoutFormat.formatDuration(this, Workout.calculateDuration(workout.getExercises().size(), exerciseSeconds, restSeconds)));

        // The drawable is looked up by name at runtime, and getIdentifier returns 0 when no
        // drawable has that name.
        ivIcon.setImageResource(getResources().getIdentifier(workout.getIconName(), "drawable", getPackageName()));
    }

    @Override
    public void onExerciseClick(Exercise exercise) {
        ActivityExerciseVideo.start(this, exercise);
    }

    /**
     * Both branches let the superclass handle back first. Only non-premium users then see the
     * interstitial.
     */
    @Override
    public void onBackPressed() {
        if (!isPremium()) {
            super.onBackPressed();
            interstitialAds.showAd(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workout_overview);

        // Defaults the result to canceled; nothing else in this class sets a result.
        setResult(RESULT_CANCELED);

        // A missing workout stops the screen with an exception instead of showing empty views.
        if (getIntent().hasExtra("keyWorkoutParcel")) {
            workout = getIntent().getParcelableExtra("keyWorkoutParcel");
        } else {
            throw new IllegalArgumentException("No mWorkout delivered as ParcelableExtra");
        }

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            toolbar.setNavigationIcon(R.drawable.ic_action_navigation_arrow_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // supportFinishAfterTransition lets the shared icon animate back before the
                    // activity closes. The interstitial follows for non-premium users.
                    supportFinishAfterTransition();

                    if (!isPremium()) {
                        interstitialAds.showAd(false);
                    }
                }
            });
        }

        CollapsingToolbarLayout collapsingToolbar = findViewById(R.id.collapsingToolbarLayout);
        collapsingToolbar.setTitle(workout.getName());
        // A transparent expanded title leaves the name visible only when the toolbar collapses.
        collapsingToolbar.setExpandedTitleColor(Color.TRANSPARENT);
        collapsingToolbar.setCollapsedTitleTextColor(getResources().getColor(R.color.textColorPrimary));

        //setup recycler view for exercises
        RecyclerView recyclerWorkoutOverview = findViewById(R.id.recyclerWorkoutOverview);
        recyclerWorkoutOverview.setLayoutManager(new LinearLayoutManager(this));
        // The activity is passed as the adapter's click listener, which routes exercise taps to
        // onExerciseClick.
        recyclerWorkoutOverview.setAdapter(new PhotoAdapter(this, workout.getExercises(), workout, this));

        //populate basic workout info for views
        populateViews(workout);

        interstitialAds = new AdInterstitial(this, this);
        if (!isPremium()) {
            interstitialAds.loadAd(false);
        }
        // Built here with an empty second argument; the load is requested in onResume.
        bannerAds = new AdBanner(this, "", this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests a banner load on every resume, including when returning from an exercise video.
        bannerAds.loadAd(findViewById(R.id.bannerAds), false);
    }
}
