/*
 * Shows trophies in a grid. onResume starts loader 15 over the trophies URI, and onLoadFinished
 * reads the rows into the trophies field. A second cursor loader, over reminders, is then created
 * by hand, and its completion builds the adapter from those trophies plus all workout log entries.
 * The reminders cursor itself is never read; its completion only triggers showTrophyList. Trophy
 * clicks open the premium screen, show a toast or go through ClickActionHandler.
 */
package app.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvelio.sevenminuteworkout.activities.ActivityPremium;

import java.util.List;

import workout.data.RemindersContract;
import workout.data.TrophiesContract;
import app.dashboard.TrophyListAdapter;
import app.data.Trophy;
import app.data.WorkoutLog;
import dialog.ClickActionHandler;
import res.LayoutIds;
import res.StringRes;
import res.ViewIds;
import util.ScreenUtils;

/**
 * Loads in two stages: trophies first, then a reminders loader whose result builds the list
 * through onLoadComplete.
 */
public class TrophiesFragment extends BaseFragment implements LoaderManager.LoaderCallbacks, TrophyListAdapter.TrophyClickListener , Loader.OnLoadCompleteListener {

    /**
     * Written by loadTrophies and read by showTrophyList, so the list shown comes from the latest
     * trophies load.
     */
    private List trophies;
    private RecyclerView recyclerView;
    /**
     * Reminders loader created outside the LoaderManager, so this fragment has to unregister and
     * reset it itself.
     */
    private CursorLoader cursorLoader;

    public TrophiesFragment() {
        super(LayoutIds.fragment_trophies);

    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        CursorLoader cursorLoader = new CursorLoader(requireContext());
        cursorLoader.setUri(TrophiesContract.CONTENT_URI);
        return cursorLoader;
    }

    public void loadTrophies(Loader loader, Cursor c) {
        // A null trophy list throws. Otherwise a second loader over RemindersContract.CONTENT_URI
        // replaces the one an earlier result started, and is handed id 15 and this fragment.
        trophies = Trophy.TrophyDao.readList(c);
        if (trophies != null) {

            releaseRemindersLoader();
            cursorLoader = new CursorLoader(requireContext());
            cursorLoader.setUri(RemindersContract.CONTENT_URI);

            cursorLoader.registerListener(15, this);
            // startLoading begins the query; its result arrives in onLoadComplete on this
            // fragment.
            cursorLoader.startLoading();
        } else {
            throw new IllegalStateException("There is no trophies in database");
        }
    }

    /**
     * Stops the reminders loader and closes its cursor.
     */
    private void releaseRemindersLoader() {
        if (cursorLoader != null) {
            // Unregistering before the reset keeps a discarded loader from calling onLoadComplete
            // later.
            cursorLoader.unregisterListener(this);
            cursorLoader.reset();
            cursorLoader = null;
        }
    }

    public void showTrophyList(Loader loader, Cursor c) {
        // Skips building the adapter if the fragment was detached while the reminders query ran,
        // since requireContext would throw then.
        if (isAdded()) {
            List workouts = WorkoutLog.WorkoutLogDao.getAll(requireContext());
            TrophyListAdapter trophyListAdapter = new TrophyListAdapter(requireContext(), trophies, workouts, this);
            recyclerView.setAdapter(trophyListAdapter);
        }
    }

    @Override
    public void onLoadComplete(Loader loader, Object data) {
        showTrophyList(loader, (Cursor) data);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        loadTrophies(loader, (Cursor) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_trophies, container, false);
        recyclerView = (RecyclerView) view.findViewById(ViewIds.trophies_recycler);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setHasFixedSize(false);

        // Header rows span the full width: 4 columns on a landscape tablet, 2 otherwise.
        int headerSpan = 2;
        GridLayoutManager layoutManager;
        if (ScreenUtils.isTablet(requireContext())
                && ScreenUtils.isLandscape(requireContext())) {
            headerSpan = 4;
            layoutManager = new GridLayoutManager(requireContext(), headerSpan);
        } else {
            layoutManager = new GridLayoutManager(requireContext(), 2);
        }

        final int finalHeaderSpan = headerSpan;
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions 2, 7 and 12 are laid out as full-width rows; every other position
                // takes one column, so on a phone two trophies share a row.
                switch (position) {
                    case 2:
                    case 7:
                    case 12:
                        return finalHeaderSpan;
                    default:
                        return 1;
                }
            }
        });
        layoutManager.setReverseLayout(false);
        recyclerView.setLayoutManager(layoutManager);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // initLoader keeps an existing loader 15 rather than creating a new one on each resume.
        getLoaderManager().initLoader(15, null, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the hand-made reminders loader, which the LoaderManager does not manage.
        releaseRemindersLoader();
    }

    @Override
    public void onTrophyClick(final Trophy trophy) {
        // Trophy id 2 depends on the activity flag: false opens the premium screen and true shows
        // a toast. Every other trophy goes through ClickActionHandler.
        if (trophy.getId() == 2) {
            if (!getBaseActivityFlag()) {
                startActivity(new Intent(requireContext(), ActivityPremium.class));
            } else {
                Toast.makeText(requireContext(), StringRes.trophy_premium_message, Toast.LENGTH_SHORT).show();
            }
        } else {
            new ClickActionHandler(requireContext(), trophy).show();
        }
    }
}
