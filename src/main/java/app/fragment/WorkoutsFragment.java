/*
 * Shows the workout history as a list, or as a two-column staggered grid on landscape tablets,
 * from a cursor loader over workout history sorted oldest first. Loader 1 starts when the view is
 * created. Each result is turned into WorkoutLog objects on an AsyncTask, and a new
 * DashboardAdapter then replaces the old one. From onViewCreated until onDestroy the fragment also
 * listens to the default shared preferences and redraws the adapter when weight units, height
 * units or height change.
 */
package app.fragment;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;

import workout.data.WorkoutHistoryContract;
import app.dashboard.DashboardAdapter;
import app.data.WorkoutLog;
import res.LayoutIds;
import res.ViewIds;
import util.ScreenUtils;

public class WorkoutsFragment extends BaseFragment implements SharedPreferences.OnSharedPreferenceChangeListener, LoaderManager.LoaderCallbacks {
    private DashboardAdapter adapter;
    private RecyclerView recyclerView;

    public WorkoutsFragment() {
        super(LayoutIds.fragment_workouts);
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        CursorLoader cursorLoader = new CursorLoader(requireContext());
        cursorLoader.setUri(WorkoutHistoryContract.CONTENT_URI);
        // Ascending order on timestamp_of_workout puts the oldest workout first in the cursor.
        cursorLoader.setSortOrder("timestamp_of_workout ASC");
        return cursorLoader;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_workouts, container, false);
        recyclerView = (RecyclerView) view.findViewById(ViewIds.workouts_recycler);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        RecyclerView.LayoutManager layoutManager = ScreenUtils.isTablet(requireContext())
                && ScreenUtils.isLandscape(requireContext())
                ? new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) : new LinearLayoutManager(requireContext());
        recyclerView.setLayoutManager(layoutManager);
        // A zero change duration makes item changes redraw without a change animation.
        recyclerView.getItemAnimator().setChangeDuration(0L);
        // Loader id 1 is started with the view; initLoader reuses it if it already exists.
        getLoaderManager().initLoader(1, null, this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Pairs with the registration in onViewCreated.
        pref.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(requireContext());
        pref.registerOnSharedPreferenceChangeListener(this);
    }

    public void loadWorkouts(Loader loader, final Cursor data) {
        new AsyncTask<Void, Void, ArrayList<WorkoutLog>>() {
            @Override
            protected ArrayList<WorkoutLog> doInBackground(Void... voids) {

                // The cursor is read on a background thread; onPostExecute then runs on the main
                // thread.
                return WorkoutLog.WorkoutLogDao.listFromCursor(data);
            }

            @Override
            protected void onPostExecute(ArrayList<WorkoutLog> arrayList) {
                // Skips UI work if the fragment is no longer attached when the conversion
                // finishes, since requireContext would throw.
                if (isAdded()) {
                    // Every load builds a new adapter rather than updating the old one, so the
                    // adapter field tracks the most recently attached adapter.
                    adapter = new DashboardAdapter(requireContext(), arrayList, getBaseActivityFlag());
                    recyclerView.setAdapter(adapter);
                }
            }
        }.execute();
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        loadWorkouts(loader, (Cursor) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only these three preference keys trigger a redraw; other keys are ignored, and nothing
        // happens before the first adapter exists.
        if ("user_units_for_weight".equals(key) || "user_units_for_height".equals(key) || "user_height".equals(key)) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
