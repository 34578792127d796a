/*
 * Shows the available exercises as rows, each with a number marking its place in the selection
 * order. The adapter reads the caller's selected list at bind time but never changes it. A row tap
 * only tells ExerciseSelectListener whether the exercise should now be selected, judged by whether
 * selected already contains it. The info button forwards the exercise to onInfoClick.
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
import com.norvelio.sevenminuteworkout.views.ExerciseNumber;

import java.util.List;

public class ExerciseSelectAdapter extends RecyclerView.Adapter<ExerciseSelectAdapter.ExerciseSelectHolder> {
    private ExerciseSelectListener listener;
    private List<Exercise> exercises;
    /**
     * Caller's list, kept in selection order; that order decides the numbers shown on the rows.
     */
    private List<Exercise> selected;
    private Context context;

    public ExerciseSelectAdapter(Context context, List<Exercise> exercises, List<Exercise> selected, ExerciseSelectListener listener) {
        this.context = context;
        this.exercises = exercises;
        this.selected = selected;
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        if (exercises == null) return 0;
        return exercises.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ExerciseSelectHolder holder, int position) {
        Exercise exercise = exercises.get(position);

        holder.nameView.setText(ExerciseText.INSTANCE.getExerciseName(context, exercise));

        Glide.with(context).load(AppCompatResources.getDrawable(context, exercise.getThumbResId())).into(holder.thumbnailView);

        // Cleared first so that rows not found in selected show no number.
        holder.numberView.reset();
        // INVISIBLE rather than GONE keeps the row layout the same for user-made exercises, which
        // get no info button.
        holder.infoButton.setVisibility(exercise.isUserCustom() ? View.INVISIBLE : View.VISIBLE);

        // show the order in which this exercise was selected
        for (Exercise selectedItem : selected) {
            // Matches by id rather than by object and shows the 1-based place in selected. With
            // selected [X, Y], the row for Y shows 2.
            if (exercise.getId() == selectedItem.getId()) {
                holder.numberView.setNumber(selected.indexOf(selectedItem) + 1);
            }
        }
    }

    @NonNull
    @Override
    public ExerciseSelectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ExerciseSelectHolder(inflater.inflate(LayoutIds.exerciseSelectItem, parent, false));
    }

    public interface ExerciseSelectListener {
        /**
         * selected is true when the tapped exercise was not yet in the selected list, and false
         * when it was.
         */
        void onSelectionChanged(Exercise exercise, boolean selected);

        void onInfoClick(Exercise exercise);
    }

    class ExerciseSelectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ActionButton checkBox;
        private TextView nameView;
        private AppCompatImageView thumbnailView;
        private AppCompatImageView infoButton;
        private ExerciseNumber numberView;

        private ExerciseSelectHolder(View itemView) {
            super(itemView);

            // Opts the holder out of recycling, so it is not handed to other positions.
            setIsRecyclable(false);
            checkBox = itemView.findViewById(ViewIds.row);
            checkBox.setOnClickListener(this);
            nameView = itemView.findViewById(ViewIds.name);
            thumbnailView = itemView.findViewById(ViewIds.image);
            infoButton = itemView.findViewById(ViewIds.info);
            infoButton.setOnClickListener(this);
            numberView = itemView.findViewById(ViewIds.exerciseNumber);
        }

        @Override
        public void onClick(View view) {

            if (view.getId() == checkBox.getId()) {
                Exercise clickedExercise = exercises.get(getAdapterPosition());
                // contains relies on Exercise equality, while the number in onBindViewHolder
                // matches on getId.
                if (selected.contains(clickedExercise)) {
                    listener.onSelectionChanged(clickedExercise, false);
                } else {
                    listener.onSelectionChanged(clickedExercise, true);
                }
            }

            if (view.getId() == infoButton.getId()) listener.onInfoClick(exercises.get(getAdapterPosition()));

        }
    }


}
