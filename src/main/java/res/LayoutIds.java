/*
 * Collects the layout ids under one class, so code can name a layout as LayoutIds.x rather than
 * R.layout.x. Each field is a plain static final int, copied from R.layout when the class
 * initializes, and the class has no methods or state. Field names do not follow the file names
 * consistently: camelCase fields map to snake_case files (bmiCard to bmi_card), and some keep a
 * prefix that others drop. The R reference on each line, not the field name, identifies the
 * layout.
 */
package res;

import com.norvelio.sevenminuteworkout.R;

/**
 * Names the app's layout resources; each field is the id that the generated R gives it.
 */
public abstract class LayoutIds {

    /**
     * activitySettings and settings (further down) point to two separate files, activity_settings
     * and settings, so their ids differ.
     */
    public static final int activityBackupDrive = R.layout.activity_backup_drive;
    public static final int activitySettings = R.layout.activity_settings;
    public static final int bmiCard = R.layout.bmi_card;
    public static final int bottom_sheet_history_stats = R.layout.bottom_sheet_history_stats;
    public static final int calendarCard = R.layout.calendar_card;
    public static final int containerItem = R.layout.container_item;
    public static final int create_custom_exercise_list_item = R.layout.create_custom_exercise_list_item;
    public static final int customNoticeItem = R.layout.custom_notice_item;
    public static final int dialog_adjust_value = R.layout.dialog_adjust_value;
    public static final int dialog_circuits = R.layout.dialog_circuits;
    public static final int dialog_height = R.layout.dialog_height;
    public static final int dialog_height_units = R.layout.dialog_height_units;
    public static final int dialog_options = R.layout.dialog_options;
    public static final int dialog_sound_picker = R.layout.dialog_sound_picker;
    public static final int dialog_text_input = R.layout.dialog_text_input;
    public static final int dialog_weight_input = R.layout.dialog_weight_input;
    public static final int dialog_weight_units = R.layout.dialog_weight_units;
    public static final int premium = R.layout.premium;
    public static final int exerciseDetailItem = R.layout.exercise_detail_item;
    public static final int exerciseReorderItem = R.layout.exercise_reorder_item;
    public static final int exercises_list_item = R.layout.exercises_list_item;
    public static final int exerciseSelectItem = R.layout.exercise_select_item;
    public static final int footerDetailItem = R.layout.footer_detail_item;
    public static final int fragment_exercises = R.layout.fragment_exercises;
    public static final int fragment_trophies = R.layout.fragment_trophies;
    public static final int fragment_workouts = R.layout.fragment_workouts;
    public static final int reminders = R.layout.reminders;
    public static final int item_exercise_footer = R.layout.item_exercise_footer;
    public static final int item_exercise_photo = R.layout.item_exercise_photo;
    public static final int item_reminder = R.layout.item_reminder;
    public static final int item_trophy = R.layout.item_trophy;
    public static final int item_trophy_header = R.layout.item_trophy_header;
    /**
     * These three keep their files' layout_activity_ prefix, unlike the camelCase activity fields
     * above, whose files start with activity_ instead.
     */
    public static final int layout_activity_timer_video = R.layout.layout_activity_timer_video;
    public static final int layout_activity_workout_overview = R.layout.layout_activity_workout_overview;
    public static final int layout_activity_workout_selector = R.layout.layout_activity_workout_selector;
    /**
     * This is R.layout.main. MenuRes.main is a different id, R.menu.main, so keep the owning class
     * when using either one.
     */
    public static final int main = R.layout.main;
    public static final int permission_rationale = R.layout.permission_rationale;
    public static final int promo_app_item = R.layout.promo_app_item;
    public static final int settings = R.layout.settings;
    public static final int summaryCard = R.layout.summary_card;
    public static final int summaryItem = R.layout.summary_item;
    public static final int videoPlayer = R.layout.video_player;
    public static final int widget_weight = R.layout.widget_weight;
    /**
     * These two sit after the alphabetical run. Their position has no effect, since each field is
     * read by name.
     */
    public static final int exerciseItem = R.layout.exercise_item;
    public static final int weightMarker = R.layout.weight_marker;
}
