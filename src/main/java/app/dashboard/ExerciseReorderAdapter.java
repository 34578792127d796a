/*
 * Backs a drag-to-reorder list of exercises and edits the caller's list in place. Drags arrive
 * through the ItemTouchListener callbacks: each move step swaps entries and notifies the view.
 * Only the end of a drag hands the new order to ReorderListener, as a string from
 * Workout.WorkoutFormat.joinExerciseIds. Pressing a row's handle asks DragStarter to begin the
 * drag. The remove button deletes a row unless three or fewer remain, and reports the changed list
 * the same way.
 */
package app.dashboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.data.Exercise;
import app.data.Workout;
import app.locale.ExerciseText;
import res.LayoutIds;
import res.StringRes;
import res.ViewIds;
import app.widget.ActionButton;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExerciseReorderAdapter extends RecyclerView.Adapter<ExerciseReorderAdapter.ReorderHolder> implements ItemTouchListener {

    private ReorderListener listener;
    private DragStarter dragStarter;
    /**
     * This is the same list object the constructor received, so swaps and removals change it
     * directly and the caller sees the new order too.
     */
    private List<Exercise> exercises;
    private Context  context;

    public ExerciseReorderAdapter(Context context, List<Exercise> exercises, ReorderListener listener, DragStarter dragStarter) {
        this.context = context;
        this.exercises = exercises;
        this.listener = listener;
        this.dragStarter = dragStarter;
    }

    @Override
    public void onItemDragEnded() {
        // Reports once per drag, after all the onItemMoved steps, so the listener gets the final
        // order rather than each step in between.
        listener.onExercisesChanged(Workout.WorkoutFormat.joinExerciseIds((ArrayList) exercises));
    }

    @Override
    public void onItemSwiped(int adapterPosition) {

    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // Moves the item through a chain of adjacent swaps, which shifts the items in between by
        // one. Example: [A,B,C] from 0 to 2 first swaps 0,1 to give [B,A,C], then swaps 1,2 to
        // give [B,C,A]. That matches what notifyItemMoved(0, 2) tells the view.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(exercises, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(exercises, i, i - 1);
            }
        }

        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public int getItemCount() {
        if (exercises == null) return 0;
        return exercises.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ReorderHolder holder, int position) {
        final Exercise exercise = exercises.get(position);

        // touching the handle starts dragging the row
        holder.dragHandle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Returning true only on ACTION_DOWN consumes the press that starts the drag; all
                // other events are left to the view.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    dragStarter.onStartDrag(holder);
                    return true;
                }
                return false;
            }
        });
        holder.nameView.setText(ExerciseText.INSTANCE.getExerciseName(context, exercise));

        Glide.with(context).load(AppCompatResources.getDrawable(context, exercise.getThumbResId())).into(holder.imageView);

    }

    @NonNull
    @Override
    public ReorderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ReorderHolder(inflater.inflate(LayoutIds.exerciseReorderItem, parent, false));
    }

    public interface ReorderListener {

        /**
         * Receives the joined id string for the current order, after a drag ends or a row is
         * removed.
         */
        void onExercisesChanged(String exercisesString);

        void onExerciseClick(Exercise exercise);
    }

    public interface DragStarter {
        /**
         * Called with the row's holder when its drag handle is pressed.
         */
        void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }

    class ReorderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ActionButton rowView;
        private TextView nameView;
        private AppCompatImageView imageView;
        private AppCompatImageView dragHandle;
        private AppCompatImageView removeButton;

        private ReorderHolder(View itemView) {
            super(itemView);

            // Opts this holder out of recycling, so it is not handed to other positions while the
            // listeners set on it stay attached.
            setIsRecyclable(false);
            rowView = itemView.findViewById(ViewIds.row);
            rowView.setOnClickListener(this);
            nameView = itemView.findViewById(ViewIds.name);
            imageView = itemView.findViewById(ViewIds.image);
            dragHandle =  itemView.findViewById(ViewIds.dragHandle);
            removeButton = itemView.findViewById(ViewIds.delete);
            removeButton.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {

            // Drops clicks while the holder has no adapter position, such as just after its row
            // was removed. Otherwise exercises.get would receive -1.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;

            if (view.getId() == rowView.getId()) listener.onExerciseClick(exercises.get(getAdapterPosition()));

            if (view.getId() == removeButton.getId()) {
                // Keeps at least three exercises. With four, one removal leaves three, and the
                // next attempt only shows the warning.
                if (exercises.size() <= 3) {
                    Toast.makeText(context, StringRes.minimumExercisesWarning, Toast.LENGTH_SHORT).show();
                } else {
                    exercises.remove(getAdapterPosition());
                    // A removal shifts every later position, so the whole list is rebound before
                    // the new order is reported.
                    notifyDataSetChanged();
                    listener.onExercisesChanged(Workout.WorkoutFormat.joinExerciseIds((ArrayList) exercises));
                }
            }

        }
    }
}
