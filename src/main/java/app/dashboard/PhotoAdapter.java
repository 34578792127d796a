/*
 * Shows a workout's exercises as a vertical list of photo cards, with a rest footer between each
 * pair of cards. The constructor copies the exercises and inserts null placeholders between them.
 * Whether an entry is null decides the view type at each position, so one list drives
 * getItemCount, holder creation and binding. Cards and footers read the exercise and rest lengths
 * from SettingsStore each time they bind. The open button hands the tapped Exercise back to the
 * PhotoClickListener.
 */
package app.dashboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.data.Exercise;
import app.data.Workout;
import app.locale.ExerciseText;
import app.locale.LanguageDialog;
import res.LayoutIds;
import res.StringRes;
import res.ViewIds;
import app.widget.ActionButton;
import app.util.SettingsStore;
import app.listener.PhotoClickListener;

/**
 * This adapter takes a list of exercises and displays their photos in the photo view page
 */

public class PhotoAdapter extends RecyclerView.Adapter {

    private final Context context;
    /**
     * Mixes Exercise entries with null footer markers; after the constructor, exercises sit at
     * even positions and nulls at odd ones.
     */
    private List items;
    private Workout workout;
    private PhotoClickListener listener;
    private SettingsStore settings;

    public PhotoAdapter(Context context, List exercises, Workout workout, PhotoClickListener listener) {
        this.items = new ArrayList(exercises);
        this.context = context;
        this.workout = workout;
        this.listener = listener;
        this.settings = new SettingsStore(context);
        // a null entry between two exercises marks a footer row
        for (int i = 1; i < items.size(); i += 2) {
            items.add(i, null);
        }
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
        // 102 marks a rest footer and 101 an exercise card; onCreateViewHolder and
        // onBindViewHolder switch on the same two values.
        if (items.get(position) == null) {
            return 102;
        } else return 101;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 102: {
                View rowView = inflater.inflate(LayoutIds.item_exercise_footer, parent, false);
                viewHolder = new FooterViewHolder(rowView);
                break;
            }
            case 101: {
                View rowView = inflater.inflate(LayoutIds.item_exercise_photo, parent, false);
                viewHolder = new PhotoViewHolder(rowView);
                break;
            }
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 101:
                PhotoViewHolder viewHolder = (PhotoViewHolder) holder;

                Exercise exercise = (Exercise) items.get(position);
                viewHolder.titleView.setText(ExerciseText.INSTANCE.getExerciseName(context, exercise));
                // The subtitle shows the one exercise length stored in settings, so every card
                // shows the same time.
                viewHolder.subtitleView.setText(Workout.WorkoutFormat.formatTimes(context, settings.getExerciseSeconds()));
                Glide.with(context).load(exercise.getThumbResId()).into(viewHolder.photoView);
                // The counter uses the exercise's index in the workout rather than the adapter
                // position, because positions also count footers. For workout [A,B,C], B sits at
                // position 2 but shows "2/3". An exercise missing from the workout's list shows 0
                // as its number, since indexOf gives -1.
                viewHolder.counterView.setText(String.format(LanguageDialog.INSTANCE.currentLocale(), "%d/%d", workout.getExercises().indexOf(exercise) + 1, workout.getExercises().size()));
                break;
            case 102:
                FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                // Footer text is the rest length from settings, placed into the footer string
                // resource's format.
                String restTime = Workout.WorkoutFormat.formatTimes(context, settings.getRestSeconds());
                String message = String.format(context.getString(StringRes.photo_footer_rest_time), restTime);
                footerViewHolder.messageView.setText(message);
                break;
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        private TextView messageView;

        public FooterViewHolder(View view) {
            super(view);
            messageView = (TextView) view.findViewById(ViewIds.text_message);
        }
    }

    private class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        private AppCompatImageView photoView;
        private TextView titleView;
        private TextView subtitleView;
        private TextView counterView;
        private ActionButton openButton;

        private PhotoViewHolder(View view) {
            super(view);
            openButton = (ActionButton) view.findViewById(ViewIds.button_open);
            openButton.setOnClickListener(this);
            titleView = (TextView) view.findViewById(ViewIds.text_title);
            subtitleView = (TextView) view.findViewById(ViewIds.text_subtitle);
            counterView = (TextView) view.findViewById(ViewIds.text_counter);
            photoView = (AppCompatImageView) view.findViewById(ViewIds.image_photo);
        }

        @Override
        public void onClick(View v) {
            // Only the open button is wired to this listener, and a photo row never holds a null
            // entry, so the cast gets the Exercise for this row.
            if (v.getId() == openButton.getId()) {
                listener.onExerciseClick((Exercise) items.get(getAdapterPosition()));
            }
        }
    }
}
