/*
 * Lays out a workout's detail screen from one mixed list: Exercise objects for exercise rows, and
 * Integer markers whose value is the view type for every other row. The constructor builds that
 * list once. It interleaves summary rows, then adds an optional notice at the top and an optional
 * footer at the end according to SettingsStore flags. getItemViewType reads the type from each
 * entry, onCreateViewHolder picks the holder, and onBindViewHolder fills exercise and summary rows
 * with timings from the settings. Tapping an exercise row passes it to
 * PhotoClickListener.onExerciseClick.
 */
package app.dashboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.data.Exercise;
import app.data.Workout;
import app.listener.PhotoClickListener;
import app.locale.ExerciseText;
import app.locale.LanguageDialog;
import res.LayoutIds;
import res.StringRes;
import res.ViewIds;
import app.util.SettingsStore;
import app.widget.ActionButton;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class WorkoutDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values must all differ. The last three are stored in items as Integers and returned
     * from getItemViewType unchanged, while ITEM_EXERCISE is never stored.
     */
    private static final int ITEM_EXERCISE = 101;
    private static final int ITEM_SUMMARY = 102;
    private static final int ITEM_CUSTOM_NOTICE = 103;
    private static final int ITEM_FOOTER_DETAIL = 104;
    private final Context context;
    private Workout workout;
    /**
     * Raw list that mixes Exercise entries with Integer marker values.
     */
    private List items;
    private SettingsStore settings;
    private boolean compact;
    private PhotoClickListener listener;


    public WorkoutDetailAdapter(Context context, List<Exercise> exercises, Workout workout, PhotoClickListener listener, boolean compact) {
        this.context = context;
        this.workout = workout;
        this.listener = listener;
        this.settings = new SettingsStore(context);
        this.compact = compact;


        items = new ArrayList();
        items.addAll(exercises);

        // put a summary row between every two exercises
        for (int i = 1; i < items.size(); i += 2) {
            // The index jumps by two because each insert lengthens the list. [A,B,C] becomes
            // [A,S,B,C] at i=1, then [A,S,B,S,C] at i=3, and i=5 ends the loop. So no summary
            // follows the last exercise, and lists of zero or one exercise get none.
            items.add(i, ITEM_SUMMARY);
        }

        // Added after the summaries, so inserting at the head does not upset the alternating
        // pattern the loop relies on.
        if (settings.isSitUpBlockEnabled())
            items.add(0, ITEM_CUSTOM_NOTICE);


        if (settings.isRestBlockEnabled())
            items.add(ITEM_FOOTER_DETAIL);

    }

    @Override
    public int getItemCount() {
        if (items == null) return 0;
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof Exercise) return ITEM_EXERCISE;
        // Any entry that is not an Exercise is an Integer marker, unboxed straight into its view
        // type.
        return (int) items.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Notice and footer rows have no case here because their holders' constructors set their
        // text.
        switch (holder.getItemViewType()) {
            case ITEM_EXERCISE:
                ExerciseItemHolder itemHolder = (ExerciseItemHolder) holder;
                Exercise exercise = (Exercise) items.get(position);

                itemHolder.nameView.setText(ExerciseText.INSTANCE.getExerciseName(context, exercise));
                // Every exercise row shows the same duration, taken from the exercise-seconds
                // setting rather than from the exercise.
                itemHolder.repsView.setText(Workout.WorkoutFormat.formatTimes(context, settings.getExerciseSeconds()));

                Glide.with(context)
                        .load(AppCompatResources.getDrawable(context, exercise.getThumbResId()))
                        .into(itemHolder.imageView);

                // The counter uses the exercise's index in the workout's own list, not the adapter
                // position, so summary and notice rows do not shift it. For example, the third of
                // seven exercises shows 3/7. indexOf returns the first match, so an exercise
                // listed twice shows the earlier index both times.
                itemHolder.positionView.setText(String.format(LanguageDialog.INSTANCE.currentLocale(), "%d/%d", workout.getExercises().indexOf(exercise) + 1, workout.getExercises().size()));

                break;
            case ITEM_SUMMARY:
                SummaryHolder summaryHolder = (SummaryHolder) holder;
                // The formatted rest-seconds setting fills the summaryFormat string resource.
                summaryHolder.titleView.setText(String.format(context.getString(StringRes.summaryFormat), Workout.WorkoutFormat.formatTimes(context, settings.getRestSeconds())));
                break;

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder vh = null;

        // Each view type that getItemViewType can return has a case here.
        switch (viewType) {
            case ITEM_EXERCISE:
                vh = new ExerciseItemHolder(inflater.inflate(LayoutIds.exerciseDetailItem, parent, false));
                break;
            case ITEM_SUMMARY:
                vh = new SummaryHolder(inflater.inflate(LayoutIds.summaryItem, parent, false));
                break;
            case ITEM_CUSTOM_NOTICE:
                vh = new CustomNoticeHolder(inflater.inflate(LayoutIds.customNoticeItem, parent, false));
                break;
            case ITEM_FOOTER_DETAIL:
                vh = new WorkoutFooterHolder(inflater.inflate(LayoutIds.footerDetailItem, parent, false));
                break;
        }

        return vh;
    }

    public class SummaryHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        public SummaryHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(ViewIds.title);
        }
    }

    private class ExerciseItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ActionButton rowView;
        private TextView repsView;
        private TextView nameView;
        private AppCompatImageView imageView;
        private TextView positionView;


        private ExerciseItemHolder(View itemView) {
            super(itemView);

            rowView = itemView.findViewById(ViewIds.row);
            rowView.setOnClickListener(this);
            nameView = itemView.findViewById(ViewIds.name);
            repsView = itemView.findViewById(ViewIds.reps);
            positionView = itemView.findViewById(ViewIds.position);
            imageView = itemView.findViewById(ViewIds.image);

        }

        @Override
        public void onClick(View view) {
            // Only exercise rows use this holder, so the entry at its position is an Exercise.
            if (view.getId() == rowView.getId()) listener.onExerciseClick((Exercise) items.get(getAdapterPosition()));
        }
    }

    public class CustomNoticeHolder extends RecyclerView.ViewHolder {
        public CustomNoticeHolder(View v) {
            super(v);
            // The duration comes from fixed arguments rather than the settings and is set once
            // here, since onBindViewHolder does nothing for this row type.
            int seconds = Workout.calculateDuration(7, 20, 5);
            String formatedDuration = Workout.WorkoutFormat.formatDuration(context, seconds);

            ((TextView)v.findViewById(ViewIds.noticeDuration)).setText(formatedDuration);
        }
    }

    public class WorkoutFooterHolder extends RecyclerView.ViewHolder {
        public WorkoutFooterHolder(View v) {
            super(v);
            // Follows the same pattern as the notice row, with a different first argument to
            // Workout.calculateDuration.
            int seconds = Workout.calculateDuration(9, 20, 5);
            String formatedDuration = Workout.WorkoutFormat.formatDuration(context, seconds);

            ((TextView)v.findViewById(ViewIds.footerDuration)).setText(formatedDuration);
        }
    }

}
