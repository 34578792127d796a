/*
 * Shows trophies as a flat list of Trophy rows broken up by three statistics headers. The
 * constructor copies the trophies and inserts the Integer markers 201, 202 and 203 at fixed
 * positions. getItemViewType maps each Trophy to 100 and each marker to its own value. Header text
 * is built at bind time from the workout history list and from the longest logged workout. Taps on
 * a trophy's container go to the optional TrophyClickListener.
 */
package app.dashboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvelio.sevenminuteworkout.views.TrophyView;

import java.util.ArrayList;
import java.util.List;

import app.data.Trophy;
import app.data.WorkoutLog;
import res.LayoutIds;
import res.StringRes;
import res.ViewIds;
import app.util.DateFormatter;

/**
 * Adapter for my trophy list
 */

public class TrophyListAdapter extends RecyclerView.Adapter {

    /**
     * Mixes Trophy objects with Integer header markers; it is filled only in the constructor.
     */
    private List items = new ArrayList();
    private final Context context;
    /**
     * The total time header casts these entries to WorkoutLog. A null history shows zero in both
     * headers that read it.
     */
    private List workoutHistory;
    private TrophyClickListener listener;

    public TrophyListAdapter(Context context, List trophies, List workoutHistory, TrophyClickListener listener) {
        this.items.addAll(trophies);
        this.workoutHistory = workoutHistory;
        this.context = context;
        this.listener = listener;
        // section headers are marked by their view type in the list
        items.add(2, 201);
        items.add(7, 202);
        items.add(12, 203);
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any entry other than a Trophy or one of the three markers ends in an exception.
        Object item = items.get(position);
        if (item instanceof Trophy) {
            return 100;
        } else if (item instanceof Integer && ((Integer) item).intValue() == 201) {
            return 201;
        } else if (item instanceof Integer && ((Integer) item).intValue() == 202) {
            return 202;
        } else if (item instanceof Integer && ((Integer) item).intValue() == 203) {
            return 203;
        } else {
            throw new IllegalStateException("Unknown header type");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case 100: {
                View rowView = inflater.inflate(LayoutIds.item_trophy, parent, false);
                viewHolder = new TrophyViewHolder(rowView);
                break;
            }
            case 201:
            case 202:
            case 203: {
                View rowView = inflater.inflate(LayoutIds.item_trophy_header, parent, false);
                viewHolder = new HeaderViewHolder(rowView);
                break;
            }
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 100:
                TrophyViewHolder trophyViewHolder = (TrophyViewHolder) holder;
                Trophy trophy = (Trophy) items.get(position);

                // Only trophies with id 1 or 2 show a text label. The others hide it explicitly,
                // because a recycled holder may still show a label from an earlier bind.
                if (trophy.getId() == 2 || trophy.getId() == 1) {
                    trophyViewHolder.labelView.setVisibility(View.VISIBLE);
                    trophyViewHolder.labelView.setText(Trophy.TrophyResources.getTitle(context, trophy.getId()));
                } else {
                    trophyViewHolder.labelView.setVisibility(View.GONE);
                }
                trophyViewHolder.trophyView.setTrophy(trophy);
                break;
            case 201:
            case 202:
            case 203:
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                String headerText;

                if (holder.getItemViewType() == 201) {

                    // The 201 header shows how many workouts are in the history list.
                    int loggedWorkouts = (workoutHistory != null) ? workoutHistory.size() : 0;
                    headerText = String.format(context.getResources().getString(StringRes.trophies_header_workouts), loggedWorkouts);

                } else if (holder.getItemViewType() == 202) {

                    // prepare header text
                    String longestDuration = "0";
                    // Queried each time this header binds. With no logs the text keeps the literal
                    // "0"; otherwise the duration is scaled by 1000 as a long before formatting.
                    WorkoutLog workoutLog = WorkoutLog.WorkoutLogDao.getLongestDuration(context);
                    if (workoutLog != null) {
                        longestDuration = DateFormatter.formatDuration(context, workoutLog.getDuration() * 1000L, 21);
                    }

                    headerText = String.format(context.getResources().getString(StringRes.trophies_header_longest), longestDuration);

                } else if (holder.getItemViewType() == 203) {
                    int exerciseTimeSpent = 0;
                    String timeSpentString = "0";
                    if (workoutHistory != null) {
                        // Sums the durations in an int, then scales the total by 1000 as a long.
                        // Logs of 420 and 300 give 720, so 720000 goes to the formatter. A null
                        // history leaves "0".
                        for (WorkoutLog wl : (List<WorkoutLog>) workoutHistory) exerciseTimeSpent += wl.getDuration();
                        timeSpentString = DateFormatter.formatDuration(context, exerciseTimeSpent * 1000L, 21);
                    }
                    headerText = String.format(context.getResources().getString(StringRes.trophies_header_total_time), timeSpentString);
                } else {
                    throw new IllegalStateException("Unknown header type");
                }
                headerViewHolder.headerView.setText(headerText);
                break;
        }
    }

    /**
     * Receives the Trophy under a tapped container. The adapter accepts a null listener, in which
     * case taps are ignored.
     */
    public interface TrophyClickListener {
        void onTrophyClick(Trophy trophy);
    }

    public class TrophyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView labelView;
        private TrophyView trophyView;
        private FrameLayout containerView;

        public TrophyViewHolder(View view) {
            super(view);
            labelView = (TextView) view.findViewById(ViewIds.text_trophy_label);
            trophyView = (TrophyView) view.findViewById(ViewIds.trophy_view);
            containerView = (FrameLayout) view.findViewById(ViewIds.trophy_container);
            containerView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == containerView.getId()) {
                // Only trophy rows use this holder, so the entry at its position is a Trophy.
                if (listener != null) listener.onTrophyClick((Trophy) items.get(getAdapterPosition()));
            }
        }
    }

    /**
     * Holds the one text view shared by all three header types; onBindViewHolder fills it.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView headerView;

        public HeaderViewHolder(View view) {
            super(view);
            headerView = (TextView) view.findViewById(ViewIds.text_header);
        }
    }
}
