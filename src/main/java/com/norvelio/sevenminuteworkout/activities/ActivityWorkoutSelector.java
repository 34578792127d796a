/*
 * Lists all workouts from the workouts content provider, in a single list or, on landscape
 * tablets, a two-column grid. A CursorLoader queries WorkoutsContract.CONTENT_URI, and each result
 * becomes a list of Workout objects that either creates the adapter or refills it. Tapping a
 * workout stores its id in SettingsStore and finishes with RESULT_OK. Custom workouts can be
 * renamed through a text dialog or deleted, with a snackbar undo that inserts the workout again.
 * Tapping an image opens the overview screen.
 */
package com.norvelio.sevenminuteworkout.activities;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dashboard.WorkoutListAdapter;

import base.BaseActivity;

import kotlin.Unit;

import com.norvelio.sevenminuteworkout.ads.AdBanner;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.snackbar.Snackbar;

import app.data.Workout;

import app.dialog.TextInputDialog;

import java.util.List;

import adsetup.AdsInitializer;

import workout.data.WorkoutsContract;

import res.LayoutIds;
import res.StringRes;
import res.ViewIds;

import app.util.SettingsStore;

import util.ScreenUtils;

public class ActivityWorkoutSelector extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor>, WorkoutListAdapter.WorkoutActionListener {

    private RecyclerView recyclerView;
    private WorkoutListAdapter adapter;
    /**
     * Set on each delete and read by the snackbar's undo action to insert that workout again.
     */
    private Workout pendingDeleteWorkout = null;

    public static void launch(Activity host, ActivityResultLauncher<Intent> activityLauncher) {
        Intent intent = new Intent(host, ActivityWorkoutSelector.class);
        activityLauncher.launch(intent);
    }

    @Override
    public void onWorkoutClick(Workout workout) {
        SettingsStore settings = new SettingsStore(this);
        // The choice goes back to the caller through SettingsStore; the result carries no data
        // Intent.
        settings.setSelectedWorkoutId(workout.getId());
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        // With no projection or selection set, the loader asks for every column and row at
        // CONTENT_URI.
        CursorLoader loader = new CursorLoader(this);
        loader.setUri(WorkoutsContract.CONTENT_URI);

        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        List<Workout> workouts = Workout.WorkoutDao.listFromCursor(this, cursor);

        if (workouts == null) {
            throw new IllegalStateException("The list of workouts can't be empty");
        }

        // The first load creates the adapter; later loads refill it and read isPremium() again
        // each time.
        if (adapter == null) {
            adapter = new WorkoutListAdapter(
                    ActivityWorkoutSelector.this, workouts, this, isPremium());
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setItems(workouts, isPremium());
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onWorkoutEdit(Workout workout) {
        TextInputDialog dialog = new TextInputDialog(this, workout);
        dialog.show();
    }

    @Override
    public void onWorkoutDelete(final Workout workout) {
        // Checking if the workout is custom
        if (!workout.isUserCustom()) throw new IllegalStateException("Only custom workouts can be deleted");

        // The row is removed at once, so the undo action only has to insert it again.
        Workout.WorkoutDao.delete(this, workout);
        pendingDeleteWorkout = workout;
        Snackbar.make(recyclerView, StringRes.snackbar_workout_deleted, Snackbar.LENGTH_LONG)
                .setAction(StringRes.bt_undo, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Workout.WorkoutDao.insert(
                                ActivityWorkoutSelector.this, pendingDeleteWorkout);
                    }
                })
                .show();
    }

    @Override
    public void onWorkoutImageClick(Workout workout, View view, String transitionName) {
        ActivityWorkoutOverview.OverviewLauncher.start(
                ActivityWorkoutSelector.this, workout, view, transitionName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a custom workout is created, the current item count n is captured, and 600 ms
        // later the list scrolls to position n.
        if (requestCode == ActivityCreateCustomWorkout.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            int lastItemPosition = adapter.getItemCount();
            recyclerView.postDelayed(() -> scrollToPosition(lastItemPosition), 600);
        }
    }

    private void scrollToPosition(int position) {
        recyclerView.smoothScrollToPosition(position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.layout_activity_workout_selector);

        // Set the toolbar
        MaterialToolbar toolbar = findViewById(ViewIds.materialToolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(StringRes.title_activity_workout_selector));
            toolbar.setNavigationOnClickListener(view -> finishSelector(view));
        }

        recyclerView = findViewById(ViewIds.exercise_list);
        LinearLayoutManager layoutManager;

        // Two columns on tablets in landscape
        if (ScreenUtils.isTablet(this) && ScreenUtils.isLandscape(this)) {
            layoutManager = new GridLayoutManager(this, 2);
        } else {
            layoutManager = new LinearLayoutManager(this);
        }

        recyclerView.setLayoutManager(layoutManager);
        // Loader id 11; restartLoader drops any earlier loader with that id and starts a fresh
        // query.
        getLoaderManager().restartLoader(11, null, this);

        // The banner loads only after AdsInitializer calls back, using the same adFrame and
        // premium flag as the timer screen.
        AdsInitializer.initialize(ActivityWorkoutSelector.this, () -> loadAdBanner());
    }

    /**
     * Load a banner ad.
     */
    private Unit loadAdBanner() {
        AdBanner bannerFragment = new AdBanner(this, "", this);
        bannerFragment.loadAd(findViewById(ViewIds.adFrame), isPremium());
        return null;

    }

    private void finishSelector(View view) {
        finish();
    }
}
