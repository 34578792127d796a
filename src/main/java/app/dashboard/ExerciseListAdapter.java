/*
 * Feeds a list of Exercise entries to a RecyclerView as two kinds of rows: exercise rows and, for
 * null entries when customOnly is false, empty container rows. getItemViewType picks the kind,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills exercise rows with
 * the name from ExerciseText, a thumbnail loaded through Glide, and edit and delete buttons that
 * are visible only for user-custom exercises. Each ExerciseHolder listens for clicks on its row,
 * edit and delete views and passes the exercise at its current adapter position to the
 * ExerciseActionListener. setExercises swaps in a new list and redraws every row.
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
import app.locale.ExerciseText;
import res.LayoutIds;
import res.ViewIds;
import app.widget.ActionButton;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Rows are exercises. A null entry becomes a container row unless customOnly is
 * set. In that case every entry is bound as an exercise, so none may be null.
 */
public class ExerciseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes whose values only need to differ from each other; each code that
     * getItemViewType returns must have a case in both onCreateViewHolder and onBindViewHolder.
     */
    private static final int ITEM_EXERCISE = 100;
    private static final int ITEM_CONTAINER = 101;

    private ExerciseActionListener listener;
    /**
     * Held by reference, and positions from the RecyclerView index straight into this list, so any
     * change to it must be followed by a notify call or rows and clicks point at the wrong entry.
     */
    private List<Exercise> exercises;
    private boolean customOnly;
    private Context context;

    public ExerciseListAdapter(Context context, List<Exercise> exercises, ExerciseActionListener listener, boolean customOnly) {
        this.context = context;
        this.exercises = exercises;
        this.listener = listener;
        this.customOnly = customOnly;
    }

    public void setExercises(List<Exercise> exercises) {
        this.exercises = exercises;
        // Rebinds every row with no per-item diff, so it suits replacing the whole list.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return exercises.size();
    }

    @Override
    public int getItemViewType(int position) {
        // In customOnly mode the entry is not read, so a null entry is still typed as an exercise.
        if (customOnly) return ITEM_EXERCISE;

        // null entries are placeholders for a container row
        Exercise item = exercises.get(position);
        if (item == null) return ITEM_CONTAINER;
        return ITEM_EXERCISE;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case ITEM_EXERCISE:
                ExerciseHolder exerciseHolder = (ExerciseHolder) holder;
                Exercise exercise = exercises.get(position);
                exerciseHolder.nameView.setText(ExerciseText.INSTANCE.getExerciseName(context, exercise));

                // Edit and delete show only for user-custom exercises. onClick throws if either is
                // used on any other exercise.
                exerciseHolder.editButton.setVisibility(exercise.isUserCustom() ? View.VISIBLE : View.INVISIBLE);
                exerciseHolder.deleteButton.setVisibility(exercise.isUserCustom() ? View.VISIBLE : View.INVISIBLE);

                // The thumbnail resource id is resolved to a Drawable first, and Glide then loads
                // that Drawable into the icon view.
                Glide.with(context)
                        .load(AppCompatResources.getDrawable(context, exercise.getThumbResId()))
                        .into(exerciseHolder.iconView);

                break;
            case ITEM_CONTAINER:
                // Container rows get nothing bound; they show only what their layout inflates.
                ContainerHolder containerHolder = (ContainerHolder) holder;
                break;
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder = null;
        // viewType comes from getItemViewType, which only returns the two codes handled here.
        switch (viewType) {
            case ITEM_EXERCISE:
                // attachToRoot is false because RecyclerView adds the row itself; parent still
                // supplies the layout params.
                viewHolder = new ExerciseHolder(inflater.inflate(LayoutIds.exerciseItem, parent, false));
                break;
            case ITEM_CONTAINER:
                viewHolder = new ContainerHolder(inflater.inflate(LayoutIds.containerItem, parent, false));
                break;
        }
        return viewHolder;
    }

    public interface ExerciseActionListener {
        void onExerciseClick(Exercise exercise);

        void onDelete(Exercise exercise);

        void onEdit(Exercise exercise);
    }

    /**
     * One listener serves all three clickable views and tells them apart by view id.
     */
    private class ExerciseHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ActionButton rowView;
        private AppCompatImageView deleteButton;
        private AppCompatImageView editButton;
        private TextView nameView;
        private AppCompatImageView iconView;

        private ExerciseHolder(View itemView) {
            super(itemView);

            // Keeps RecyclerView from returning this holder to its pool for reuse at other
            // positions.
            setIsRecyclable(false);
            rowView = itemView.findViewById(ViewIds.row);
            rowView.setOnClickListener(this);
            deleteButton = itemView.findViewById(ViewIds.delete);
            deleteButton.setOnClickListener(this);
            editButton = itemView.findViewById(ViewIds.edit);
            editButton.setOnClickListener(this);
            nameView = itemView.findViewById(ViewIds.name);
            iconView = itemView.findViewById(ViewIds.image);
        }

        @Override
        public void onClick(View view) {

            // NO_POSITION (-1) arrives while the row is being removed or after the data changed
            // but before the next layout; returning here avoids exercises.get(-1).
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;

            // The position is read at click time, so after a reorder or setExercises the click
            // maps to the entry that is shown now.
            if (view.getId() == rowView.getId()) listener.onExerciseClick(exercises.get(getAdapterPosition()));

            if (view.getId() == deleteButton.getId()) {
                Exercise exercise = exercises.get(getAdapterPosition());
                // An invisible button gets no clicks, so reaching here means its visibility and
                // the entry disagree. Throwing keeps onDelete from ever seeing a built-in exercise.
                if (!exercise.isUserCustom()) {
                    throw new IllegalStateException("Not custom workout should not have Delete option");
                }

                listener.onDelete(exercise);
            }
            if (view.getId() == editButton.getId()) {
                Exercise exercise = exercises.get(getAdapterPosition());
                // Same check as delete: onEdit is only ever called with a user-custom exercise.
                if (!exercise.isUserCustom()) {
                    throw new IllegalStateException("Not custom workout should not have Edit option");
                }

                listener.onEdit(exercise);
            }
        }


    }

    /**
     * Looks up the container view once, when the holder is created; nothing in this adapter fills
     * it.
     */
    private class ContainerHolder extends RecyclerView.ViewHolder {
        public ViewGroup container;

        private ContainerHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(ViewIds.container);
        }
    }
}
