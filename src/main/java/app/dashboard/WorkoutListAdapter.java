package app.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.data.Workout;
import app.locale.ExerciseText;
import app.popup.ExercisePopupMenu;
import res.LayoutIds;
import res.MenuRes;
import res.StringRes;
import res.ViewIds;
import app.util.SettingsStore;
import com.norvelio.sevenminuteworkout.activities.ActivityCreateCustomWorkout;
import com.norvelio.sevenminuteworkout.activities.ActivityCustomWorkoutExerciseReorder;
import com.norvelio.sevenminuteworkout.activities.ActivityPremium;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for a list whose position 0 is always a "create workout" item, followed by one row per
 * Workout in the order given to setItems.
 */
public class WorkoutListAdapter extends RecyclerView.Adapter {
    // Interface to listen for workout item events in the adapter
    public interface WorkoutActionListener {
        // Called when a Workout is clicked
        void onWorkoutClick(Workout workout);

        // Called when the action button of a Workout is clicked,
        // with the image view and the name for a shared element transition
        void onWorkoutImageClick(Workout workout, View imageView, String transitionName);

        // Called when a Workout delete menu item is clicked
        void onWorkoutDelete(Workout workout);

        // Called when a Workout edit menu item is clicked
        void onWorkoutEdit(Workout workout);

    }

    private final Context context;
    private WorkoutActionListener listener;
    /**
     * Raw list that mixes the boxed CREATE_WORKOUT_VIEW_TYPE marker at index 0 with Workout
     * objects. Adapter positions index straight into it.
     */
    private List items = new ArrayList();
    private boolean premiumUnlocked;
    private SettingsStore settings;

    public WorkoutListAdapter(Context context, List items, WorkoutActionListener listener, boolean premiumUnlocked) {
        this.context = context;
        this.listener = listener;
        this.premiumUnlocked = premiumUnlocked;
        settings = new SettingsStore(context);
        // The premiumUnlocked field is assigned before setItems runs. Binding and clicks read the
        // field, not the setItems argument.
        setItems(items, premiumUnlocked);
    }

    /**
     * Updates the workout list with new data, with the "create workout" item first.
     * @param list A list of Workout objects
     * @param premiumUnlocked A flag indicating whether premium content is unlocked; not used here
     */
    public void setItems(List list, boolean premiumUnlocked){
        // Clearing first and adding the marker before the workouts keeps the marker at position 0,
        // so workouts start at 1. A null list throws at addAll after the old items are already
        // gone.
        items.clear();
        this.items.add(CREATE_WORKOUT_VIEW_TYPE);
        items.addAll(list);
        // No per-item change information exists, so every visible row is rebound.
        this.notifyDataSetChanged();

    }

    /**
     * Returns the total number of items in the adapter
     * @return The number of items
     */
    @Override
    public int getItemCount() {
        // Includes the marker row, so three workouts give a count of 4.
        return items.size();
    }

    /**
     * Determines the view type for the item at a given position
     * @param position The position of the item in the adapter
     * @return The view type integer for the item at the specified position
     */
    @Override
    public int getItemViewType(int position) {
        // The marker is checked by reference, not by equals. Autoboxing in setItems and
        // Integer.valueOf here return the same cached object only while the constant is within the
        // default Integer cache range of -128 to 127.
        if (items.get(position) instanceof Workout) {
            return WORKOUT_VIEW_TYPE;
        }else if (items.get(position) == Integer.valueOf(CREATE_WORKOUT_VIEW_TYPE)){
            // the "create workout" item is the cached Integer added in setItems
            return CREATE_WORKOUT_VIEW_TYPE;
        }else {
            // Reached for null entries and for any object that is neither a Workout nor the cached
            // marker.
            throw new IllegalStateException("Unknown type");
        }
    }

    /**
     * Binds data from the items list to the views in the ViewHolder
      * @param holder The ViewHolder which should be updated
     * @param position item position
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        // Uses the type fixed when the holder was created, so the cast below matches the inflated
        // layout.
        switch (holder.getItemViewType()) {
            case WORKOUT_VIEW_TYPE:
                WorkoutViewHolder workoutViewHolder = (WorkoutViewHolder) holder;
                Workout workout = (Workout) items.get(position);
                workoutViewHolder.titleView.setText(ExerciseText.INSTANCE.getWorkoutName(context, workout));

                // Set image from the drawable named by the workout's icon name.
                int imageResourceId = context.getResources().getIdentifier(workout.getIconName(), "drawable", context.getPackageName());
                // getIdentifier returns 0 when no drawable has the workout's icon name.
                workoutViewHolder.imageView.setImageResource(imageResourceId);

                //set description
                workoutViewHolder.subtitleView.setText(ExerciseText.INSTANCE.getWorkoutDescription(context, workout));

                //set "lock" on premium items
                if(workout.isPremium() && !premiumUnlocked){
                    // Holders are recycled, so both branches set visibility to clear state left by
                    // a previous item. INVISIBLE keeps the icon's layout space.
                    workoutViewHolder.lockIcon.setVisibility(View.VISIBLE);
                } else {
                    workoutViewHolder.lockIcon.setVisibility(View.INVISIBLE);
                }

                //set menu and menu button for custom workouts
                if(workout.isUserCustom()){
                    //If the item is user's custom workout, make the popup menu visible
                    workoutViewHolder.menuButton.setVisibility(View.VISIBLE);
                    //Hide action button
                    workoutViewHolder.actionButton.setVisibility(View.INVISIBLE);


                } else {
                    // If the item is from the standardized catalog
                    //Hide menu for default workouts and display action button
                    workoutViewHolder.menuButton.setVisibility(View.INVISIBLE);
                    // Both buttons are set in each branch because a recycled holder may carry the
                    // other branch's visibility.
                    workoutViewHolder.actionButton.setVisibility(View.VISIBLE);
                }

                break;
            case CREATE_WORKOUT_VIEW_TYPE:
                CreateWorkoutViewHolder createWorkoutViewHolder = (CreateWorkoutViewHolder) holder;
                // Nothing is bound. The holder wires its click listeners in its constructor.
                break;

        }

    }


    /**
     * Inflates the appropriate layout based on view type and returns its ViewHolder
     * @param parent The parent ViewGroup into which the new View will be added after it is bound
     * @param viewType The view type integer
     * @return A ViewHolder instance that wraps the inflated view, or null if viewType is not recognized
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Stays null for any viewType other than the two handled below. getItemViewType only
        // produces those two.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case CREATE_WORKOUT_VIEW_TYPE:
                View viewCreateWorkout = layoutInflater.inflate(LayoutIds.create_custom_exercise_list_item, parent, false);
                viewHolder = new CreateWorkoutViewHolder(viewCreateWorkout);
                break;
            case WORKOUT_VIEW_TYPE:
                View viewExercise = layoutInflater.inflate(LayoutIds.exercises_list_item, parent, false);
                viewHolder = new WorkoutViewHolder(viewExercise);
                break;

        }
        return viewHolder;
    }

    /**
     * Row for one Workout. Listeners are attached once, and the item is looked up by adapter
     * position at click time, so a recycled holder always acts on its current row.
     */
    private class WorkoutViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ExercisePopupMenu.PopupMenuItemListener {
        private TextView titleView;
        private AppCompatImageView imageView;
        private AppCompatImageView lockIcon;
        private TextView subtitleView;
        private AppCompatButton actionButton;
        private AppCompatImageView menuButton;
        private FrameLayout container;

        private WorkoutViewHolder(View itemView) {
            super(itemView);
            container = (FrameLayout) itemView.findViewById(ViewIds.containerView);
            container.setOnClickListener(this);

            titleView = (TextView) itemView.findViewById(ViewIds.titleTextView);
            imageView = (AppCompatImageView) itemView.findViewById(ViewIds.workoutImageView);
            lockIcon = (AppCompatImageView) itemView.findViewById(ViewIds.lockIcon);

            subtitleView = (TextView) itemView.findViewById(ViewIds.subtitleTextView);
            actionButton = (AppCompatButton) itemView.findViewById(ViewIds.actionButton);
            actionButton.setOnClickListener(this);

            menuButton = (AppCompatImageView) itemView.findViewById(ViewIds.menuButton);
            menuButton.setOnClickListener(this);
        }


        /**
         * Called when the popup menu item is clicked
         * @param item the item that was clicked
         * @return {@code true} if the event was handled, {@code false} otherwise
         */
        @Override
        public boolean onMenuItemClick(MenuItem item) {

            if(item.getItemId() == ViewIds.menuEdit){
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder is
                // detached or after notifyDataSetChanged until the next layout, and get(-1)
                // throws. The listener must be non-null here; only the container click checks for
                // null.
                listener.onWorkoutEdit((Workout) items.get(getAdapterPosition()));
                return true ;
            } else if (item.getItemId() == ViewIds.menuDelete){
                listener.onWorkoutDelete((Workout) items.get(getAdapterPosition()));
                return true ;
            } else if (item.getItemId() == ViewIds.menuEditExerciseOrder) {
                // The reorder screen is started from the adapter itself and does not go through
                // the listener.
                ActivityCustomWorkoutExerciseReorder.startAdd(context, (Workout) items.get(getAdapterPosition()));
                return true;
            } else{
                return false ;
            }
        }


        /**
         * Handles the click events for managing items on the list
         * The method handles the clicks on container itself, the action button, and 'custom workout' menu button
         * @param v the view that was clicked
         */

        @Override
        public void onClick(View v) {
             //click on container: open the premium screen for locked workouts, otherwise notify the listener
            if (v.getId() == container.getId()) {
                // Only workout rows have this holder, so the position is never 0 and the cast to
                // Workout holds.
                Workout workout = (Workout) items.get(getAdapterPosition());


                // Same condition as the lock icon in onBindViewHolder, so locked rows open the
                // premium screen instead of the workout.
                if (workout.isPremium() && !premiumUnlocked) {
                    Toast.makeText(context, StringRes.msg_need_premium, Toast.LENGTH_SHORT).show();
                    context.startActivity(new Intent(context, ActivityPremium.class));
                } else if (listener != null) {
                    listener.onWorkoutClick(workout);
                }
            }

            //click on action button: notify the listener with the image view for a shared element transition
            if (v.getId() == actionButton.getId()) {
                // The transition name is the prefix plus the workout id, e.g. id 7 gives
                // "SharedElement7", so each row's image has a distinct name.
                listener.onWorkoutImageClick((Workout) items.get(getAdapterPosition()), imageView, SHARED_ELEMENT_NAME+((Workout) items.get(getAdapterPosition())).getId());
            }
            //click on 'Popup menu' button: make sure that the workout is custom;
            //open the menu with this holder as its listener
            if (v.getId() == menuButton.getId()) {
                // The menu button is only made visible for custom workouts in onBindViewHolder, so
                // any other workout here throws.
                if(((Workout) items.get(getAdapterPosition())).isUserCustom()) {
                    // This holder is passed as the menu listener, so onMenuItemClick above
                    // receives the chosen item.
                    new ExercisePopupMenu(context, this).show(v, MenuRes.menu_custom_exercise_list_item);
                } else{
                    throw new IllegalStateException("Custom menu button should not be clicked for a non custom workout");
                }
            }
        }
    }
    /**
     * Handles the click events for the "Create Own Workout" section of the list.
     *  Based on whether the user has a premium version, the method opens activity to add a new custom workout
     *  or opens the premium screen
     */
    public class CreateWorkoutViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private FrameLayout container;
        private AppCompatButton createButton;
        private AppCompatImageView imageView;

        public CreateWorkoutViewHolder(View itemView) {
            super(itemView);
            container = (FrameLayout) itemView.findViewById(ViewIds.containerView);
            container.setOnClickListener(this);
            createButton = (AppCompatButton) itemView.findViewById(ViewIds.createButton);
            createButton.setOnClickListener(this);
            imageView = (AppCompatImageView) itemView.findViewById(ViewIds.lockIcon);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == container.getId() || v.getId() == createButton.getId()) {
                if (premiumUnlocked) {
                    // The cast requires the adapter to be constructed with an Activity context;
                    // any other Context throws ClassCastException here.
                    ActivityCreateCustomWorkout.Launcher.start((Activity) context);
                } else {
                    context.startActivity(new Intent(context, ActivityPremium.class));
                }
            }
        }
    }

    //view types
    private static final int WORKOUT_VIEW_TYPE = 100;
    /**
     * Must stay within -128..127 for the reference check in getItemViewType, and must differ from
     * WORKOUT_VIEW_TYPE.
     */
    private static final int CREATE_WORKOUT_VIEW_TYPE = 102;



    protected static final String SHARED_ELEMENT_NAME = "SharedElement";
}
