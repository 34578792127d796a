/*
 * Lists saved alarms as editable rows, one per AlarmItem, each showing a time, an on/off switch
 * and seven day checkboxes. Binding copies an AlarmItem's state into its row. Edits flow the other
 * way: they change the AlarmItem in the list, save it through AlarmRepository, and schedule or
 * cancel it when the switch or the time changes. Holders look up their alarm by adapter position
 * when clicked and return early when the row has no position. Time edits open a TimePickerDialog,
 * whose result comes back to the same holder.
 */
package app.dashboard;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norvelio.sevenminuteworkout.reminder.AlarmItem;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;
import java.util.List;

import app.text.WeekdayNames;
import res.LayoutIds;
import res.ViewIds;
import app.widget.ActionButton;

/**
 * Adapter for my alarms recycler view
 */

public class ReminderAdapter extends RecyclerView.Adapter {

    /**
     * Holds the list passed in, not a copy, so a deletion here also removes the alarm from the
     * caller's list.
     */
    private List items;
    private final Context context;

    public ReminderAdapter(Context context, List items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public ReminderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_reminder, parent, false);
        return new ReminderViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindReminder((ReminderViewHolder) holder, position);
    }

    /**
     * Replaces the whole list and redraws every row.
     */
    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();

    }

    /**
     * day is an index from 0 to 6 into the alarm's days array; it sets both the checked state and
     * the short weekday label.
     */
    private void bindDayCheckbox(AlarmItem alarmItem, CheckBox dayCheckBox, int day) {
        dayCheckBox.setChecked(alarmItem.getDays()[day]);
        dayCheckBox.setText(WeekdayNames.getShortName(day));
    }

    public void bindReminder(ReminderViewHolder holder, int position) {
        AlarmItem alarmItem = (AlarmItem) items.get(position);

        // The Calendar starts at the current date and time, and only hour and minute are replaced.
        // The device's 12 or 24 hour time format is then applied, so hour 18, minute 5 shows as
        // 6:05 PM or 18:05 depending on that setting.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, alarmItem.getHour());
        calendar.set(Calendar.MINUTE, alarmItem.getMinute());
        holder.timeView.setText(android.text.format.DateFormat.getTimeFormat(context).format(calendar.getTime()));

        holder.enabledSwitch.setChecked(alarmItem.isEnabled());

        // Each index matches its checkbox's id suffix, and onClick passes the same index back to
        // onDayToggled.
        bindDayCheckbox(alarmItem, holder.dayBox0, 0);
        bindDayCheckbox(alarmItem, holder.dayBox1, 1);
        bindDayCheckbox(alarmItem, holder.dayBox2, 2);
        bindDayCheckbox(alarmItem, holder.dayBox3, 3);
        bindDayCheckbox(alarmItem, holder.dayBox4, 4);
        bindDayCheckbox(alarmItem, holder.dayBox5, 5);
        bindDayCheckbox(alarmItem, holder.dayBox6, 6);
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    /**
     * Handles clicks on the time text, the edit and delete buttons and every day box, and also
     * receives the picker's result; the switch has its own listener.
     */
    public class ReminderViewHolder extends RecyclerView.ViewHolder implements TimePickerDialog.OnTimeSetListener, View.OnClickListener {


        private SwitchCompat enabledSwitch;
         public TextView timeView;
        private ActionButton editButton;
        private AppCompatImageView deleteButton;

        private AppCompatCheckBox dayBox0;
        private AppCompatCheckBox dayBox1;
        private AppCompatCheckBox dayBox2;
        private AppCompatCheckBox dayBox3;
        private AppCompatCheckBox dayBox4;
        private AppCompatCheckBox dayBox5;
        private AppCompatCheckBox dayBox6;

        public ReminderViewHolder(View view) {
            super(view);

            timeView = (TextView) view.findViewById(ViewIds.text_time);
            timeView.setOnClickListener(this);
            editButton = (ActionButton) view.findViewById(ViewIds.button_edit);
            editButton.setOnClickListener(this);
            deleteButton = (AppCompatImageView) view.findViewById(ViewIds.button_delete);
            deleteButton.setOnClickListener(this);

            dayBox0 = (AppCompatCheckBox) view.findViewById(ViewIds.checkbox_day_0);
            dayBox0.setOnClickListener(this);
            dayBox1 = (AppCompatCheckBox) view.findViewById(ViewIds.checkbox_day_1);
            dayBox1.setOnClickListener(this);
            dayBox2 = (AppCompatCheckBox) view.findViewById(ViewIds.checkbox_day_2);
            dayBox2.setOnClickListener(this);
            dayBox3 = (AppCompatCheckBox) view.findViewById(ViewIds.checkbox_day_3);
            dayBox3.setOnClickListener(this);
            dayBox4 = (AppCompatCheckBox) view.findViewById(ViewIds.checkbox_day_4);
            dayBox4.setOnClickListener(this);
            dayBox5 = (AppCompatCheckBox) view.findViewById(ViewIds.checkbox_day_5);
            dayBox5.setOnClickListener(this);
            dayBox6 = (AppCompatCheckBox) view.findViewById(ViewIds.checkbox_day_6);
            dayBox6.setOnClickListener(this);

            enabledSwitch = (SwitchCompat) view.findViewById(ViewIds.switch_enabled);
            enabledSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The switch has already flipped when onClick runs, so isChecked gives the new
                    // state.
                    boolean isEnabled = ((SwitchCompat) v).isChecked();
                    // getAdapterPosition returns -1 while the row has no adapter position, for
                    // example during removal. The click is then ignored rather than indexing the
                    // list with -1.
                    if (getAdapterPosition() == -1) return;
                    AlarmItem alarm = (AlarmItem) items.get(getAdapterPosition());
                    alarm.setEnabled(isEnabled);
                    AlarmItem.AlarmRepository.update(context, alarm);

                    if (isEnabled) {
                        alarm.schedule(context);
                    } else {
                        alarm.cancel(context);
                    }
                }
            });
        }

        @Override
        public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
            // The picker's seconds value is not used. Hour and minute are saved, and an enabled
            // alarm is scheduled at the new time.
            if (getAdapterPosition() == -1) return;

            AlarmItem alarmItem = (AlarmItem) items.get(getAdapterPosition());

            alarmItem.setHour(hourOfDay);
            alarmItem.setMinute(minute);
            AlarmItem.AlarmRepository.update(context, alarmItem);
            if (alarmItem.isEnabled()) {
                alarmItem.schedule(context);
            }
            // Rebinds this row so the time text shows the new hour and minute.
            ReminderAdapter.this.notifyItemChanged(getAdapterPosition());
        }

        /**
         * A checkbox toggles itself before its click listener runs, so isChecked is the new value
         * for that day; that value is stored in the alarm and saved.
         */
        private void onDayToggled(View view, int day) {
            if (getAdapterPosition() == -1) return;

            boolean newState = ((CheckBox) view).isChecked();
            AlarmItem alarmItem = (AlarmItem) items.get(getAdapterPosition());
            alarmItem.setDay(day, newState);
            AlarmItem.AlarmRepository.update(context, alarmItem);

        }

        /**
         * Opens the picker at the alarm's current time, in the device's 12 or 24 hour mode. The
         * holder is the callback, so the chosen time arrives in onTimeSet. The context must be an
         * AppCompatActivity, because the cast supplies the fragment manager.
         */
        private void showTimePicker() {
            if (getAdapterPosition() == -1) return;
            AlarmItem alarmItem = (AlarmItem) items.get(getAdapterPosition());
            TimePickerDialog
                    .newInstance(this, alarmItem.getHour(), alarmItem.getMinute(),
                            DateFormat.is24HourFormat(context))
                    .show(((AppCompatActivity) context).getSupportFragmentManager(), "TAG_timePicker");
        }


        @Override
        public void onClick(View v) {
            if (v.getId() == deleteButton.getId()) {
                if (getAdapterPosition() == -1) return;

                // First cancel the alarm
                AlarmItem alarm = (AlarmItem) items.get(getAdapterPosition());
                alarm.cancel(context);

                // Then remove it from the list, the recycler view and the repository.
                items.remove(getAdapterPosition());
                // The list removal comes before notifyItemRemoved so that RecyclerView's item
                // count matches the list. The repository delete uses the id read before the
                // removal.
                ReminderAdapter.this.notifyItemRemoved(getAdapterPosition());
                AlarmItem.AlarmRepository.deleteById(context, alarm.getId());
            }
            // The time text and the edit button both open the picker.
            if (v.getId() == timeView.getId() || v.getId() == editButton.getId()) {
                showTimePicker();
            }
            // These are separate ifs rather than an else chain; each compares the clicked id with
            // one day box and passes that box's index.
            if (v.getId() == dayBox0.getId())
                onDayToggled(v, 0);
            if (v.getId() == dayBox1.getId())
                onDayToggled(v, 1);
            if (v.getId() == dayBox2.getId())
                onDayToggled(v, 2);
            if (v.getId() == dayBox3.getId())
                onDayToggled(v, 3);
            if (v.getId() == dayBox4.getId())
                onDayToggled(v, 4);
            if (v.getId() == dayBox5.getId())
                onDayToggled(v, 5);
            if (v.getId() == dayBox6.getId())
                onDayToggled(v, 6);
        }
    }
}
