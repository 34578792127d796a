/*
 * Shows the exercise list in a grid fed by a cursor loader over the exercises content URI, and
 * sends edit, delete, click and tab events from the adapter and host activity on to other screens.
 * onCreateView builds the grid and registers this fragment as ActivityMain's tab listener.
 * onResume restarts loader 16, whose result goes through onLoadFinished into loadExercises; that
 * method creates the adapter once and afterwards only swaps its list. A delete restarts the same
 * loader so the grid refreshes, and keeps the removed exercise in pendingItem so the snackbar's
 * undo can insert it again.
 */
package app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvelio.sevenminuteworkout.activities.ActivityCreateEditExercise;
import com.norvelio.sevenminuteworkout.activities.ActivityExerciseVideo;
import com.norvelio.sevenminuteworkout.activities.ActivityMain;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import workout.data.ExercisesContract;
import app.dashboard.ExerciseListAdapter;
import app.data.Exercise;
import res.LayoutIds;
import res.StringRes;
import res.ViewIds;
import util.ScreenUtils;

public class ExercisesFragment extends BaseFragment implements LoaderManager.LoaderCallbacks, ExerciseListAdapter.ExerciseActionListener, ActivityMain.TabListener {

    private ExerciseListAdapter adapter;
    /**
     * Last exercise removed by onDelete; undo reinserts this field rather than the callback's own
     * parameter, so it holds only the most recent deletion.
     */
    private Exercise pendingItem = null;
    private RecyclerView recyclerView;

    public ExercisesFragment() {
        super(LayoutIds.fragment_exercises);

    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        CursorLoader cursorLoader = new CursorLoader(requireContext());
        cursorLoader.setUri(ExercisesContract.CONTENT_URI);
        return cursorLoader;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_exercises, container, false);
        recyclerView = view.findViewById(ViewIds.exercises_recycler);

        int spanCount;
        GridLayoutManager layoutManager;
        // Landscape tablets get three columns, everything else gets two; the full-row span below
        // repeats this same test so a wide cell matches spanCount.
        if (ScreenUtils.isTablet(requireContext()) && ScreenUtils.isLandscape(requireContext())) {
            spanCount = 3;
            layoutManager = new GridLayoutManager(requireContext(), spanCount);
        } else {
            spanCount = 2;
            layoutManager = new GridLayoutManager(requireContext(), spanCount);
        }
        // Read once when the view is built; when true, every cell spans one column whatever the
        // adapter's view type.
        boolean purchased = getBaseActivityFlag();
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (purchased) {
                    return 1;
                }
                // View type 100 takes one cell, while 101 fills the whole row, e.g. 3 columns on a
                // landscape tablet and 2 otherwise.
                switch (adapter.getItemViewType(position)) {
                    case 100:
                        return 1;
                    case 101:
                        return ScreenUtils.isTablet(requireContext()) && ScreenUtils.isLandscape(requireContext()) ? 3 : 2;
                    default:
                        return -1;
                }
            }
        });
        layoutManager.setReverseLayout(false);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        ((ActivityMain) requireActivity()).setTabListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // restartLoader rather than initLoader, so each return to this screen queries the
        // exercises again; onDelete restarts the same id 16.
        getLoaderManager().restartLoader(16, null, this);
    }

    @Override
    public void onEdit(final Exercise exercise) {
        ActivityCreateEditExercise.Launcher.startEdit(requireContext(), exercise);
    }

    @Override
    public void onDelete(final Exercise exercise) {
        // The fragment reacts only once the DAO reports the deletion through this callback.
        Exercise.ExerciseDao.delete(requireContext(), exercise, new Exercise.DeleteCallback() {
            @Override
            public void onDeleted() {
                pendingItem = exercise;
                // Reloading drops the removed exercise from the grid before the snackbar is shown.
                getLoaderManager().restartLoader(16, null, ExercisesFragment.this);
                // A duration of 0 is Snackbar.LENGTH_LONG; the undo action inserts pendingItem
                // again through the DAO.
                Snackbar.make(getView(), StringRes.exercise_deleted, 0)
                        .setAction(StringRes.undo, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Exercise.ExerciseDao.insert(requireContext(), pendingItem);
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Converts the cursor to exercises through the DAO. The first result builds the adapter and
     * attaches it, and later results only replace its list, so the RecyclerView keeps the same
     * adapter instance.
     */
    public void loadExercises(Loader loader, Cursor data) {
        ArrayList<Exercise> exerciseArrayList = Exercise.ExerciseDao.readList(requireContext(), data);
        if (exerciseArrayList != null) {
            if (adapter == null) {
                adapter = new ExerciseListAdapter(requireContext(), exerciseArrayList, this, getBaseActivityFlag());
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setExercises(exerciseArrayList);
            }
        } else {
            // A null list from the DAO is treated as fatal instead of being shown as an empty
            // grid.
            throw new IllegalStateException("The list of exercises can't be empty");
        }
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // The cast relies on onCreateLoader returning a CursorLoader for every id.
        loadExercises(loader, (Cursor) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    @Override
    public void onExerciseClick(Exercise exercise) {
        ActivityExerciseVideo.start(requireContext(), exercise);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 102 with RESULT_OK scrolls to the end of the list, but only once an adapter
        // exists.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            if (adapter != null) {
                recyclerView.smoothScrollToPosition(adapter.getItemCount());
            }
        }
    }

    @Override
    public void onTabSelected(int position) {
        // Only tab index 2 is accepted, and it opens the create screen; any other index throws.
        if (position == 2) {
            ActivityCreateEditExercise.Launcher.startCreate(requireContext());
        } else {
            throw new IllegalArgumentException("This fragment should not receive this event. Wrong fragment index");
        }
    }
}
