/*
 * Builds a dashboard list of three cards (BMI, weight summary with chart, and workout calendar),
 * each with its own ViewHolder type. `onCreateViewHolder` picks the layout by view type, and
 * `onBindViewHolder` fills it. Weight history and calendar days are loaded on an `AsyncTask` and
 * applied to the views in `onPostExecute`. The summary card's buttons open a weight-entry dialog
 * or a time-range menu. Saving a weight rebinds every card and posts a `RefreshEvent` on the
 * default `EventBus`, while a range change stores the new range in `SettingsStore` and rebinds
 * only the summary card.
 */
package app.dashboard;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.norvelio.sevenminuteworkout.views.BmiIndicator;
import com.norvelio.sevenminuteworkout.views.PopupAnchorButton;
import com.norvelio.sevenminuteworkout.views.RowViewInformation;
import com.norvelio.sevenminuteworkout.workers.WorkerWidgetUpdate;
import com.github.mikephil.charting.charts.LineChart;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

import app.data.WeightLog;
import app.data.WorkoutLog;
import app.dialog.HistoryStatsSheet;
import app.dialog.WeightInputDialog;
import app.popup.ExercisePopupMenu;
import res.ColorRes;
import res.DrawableRes;
import res.LayoutIds;
import res.MenuRes;
import res.StringRes;
import res.ViewIds;
import app.util.DateFormatter;
import app.util.SettingsStore;
import chart.WeightChartView;
import decorators.WorkoutDayColorDecorator;
import decorators.TodayDecorator;
import decorators.WorkoutDayBoldDecorator;
import decorators.WorkoutDayDotDecorator;
import events.RefreshEvent;
import org.greenrobot.eventbus.EventBus;
import workout.data.BodyWeightUtils;

public class DashboardAdapter extends RecyclerView.Adapter  {

    private final Context context;
    /**
     * When true, saving a weight skips the delayed `RefreshEvent` post in `onWeightSaved`.
     */
    private boolean compactMode;
    /**
     * Workout logs that the calendar card marks; a null or empty list leaves the calendar without
     * workout decorators.
     */
    private ArrayList<WorkoutLog> items = null;
    private SettingsStore prefs;
    /**
     * Holds each card's view-type constant, so the list index is the adapter position and its
     * value is the view type.
     */
    private ArrayList itemTypes;

    public DashboardAdapter(Context context, ArrayList<WorkoutLog> items, boolean compactMode) {
        this.context = context;
        this.compactMode = compactMode;
        this.prefs = new SettingsStore(context);
        this.items = items;

        // Card order: BMI, weight summary, calendar
        itemTypes = new ArrayList();
        // The order fixes positions 0 = BMI, 1 = summary, 2 = calendar; `applyTimeRange` depends
        // on the summary staying at index 1.
        itemTypes.add(BmiHolder.BMI);
        itemTypes.add(SummaryHolder.SUMMARY);
        itemTypes.add(CalendarHolder.CALENDAR);
    }

    /**
     * Static accessors give the inner holder classes and anonymous tasks access to the adapter's
     * fields.
     */
    static Context getContext(DashboardAdapter adapter) {
        return adapter.context;
    }

    static boolean isCompactMode(DashboardAdapter adapter) {
        return adapter.compactMode;
    }

    static ArrayList<WorkoutLog> getItems(DashboardAdapter adapter) {
        return adapter.items;
    }

    static SettingsStore getPrefs(DashboardAdapter adapter) {
        return adapter.prefs;
    }

    @Override
    public int getItemCount() {
        return itemTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Unboxes the stored constant, e.g. position 1 gives 100, which `onCreateViewHolder` maps
        // to the summary layout.
        return (int) itemTypes.get(position);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Switches on the holder's own view type rather than the position, so the cast in each
        // branch matches the class `onCreateViewHolder` built.
        int type = holder.getItemViewType();

        switch (type) {
            case SummaryHolder.SUMMARY:
                final SummaryHolder summaryHolder = (SummaryHolder) holder;

                new AsyncTask<Void, Void, ArrayList<WeightLog>>() {
                    @Override
                    protected ArrayList<WeightLog> doInBackground(Void... voids) {
                        // Loads only the weight records within the stored time range, a length in
                        // milliseconds set from the range menu.
                        return WeightLog.WeightLogDao.getRecordsSince(context, prefs.getTimeRange());
                    }
                    @Override
                    protected void onPostExecute(ArrayList<WeightLog> weightLogs) {
                        // The chart gets the list before the size check, so it is updated even
                        // when there are fewer than two records.
                        summaryHolder.chartHelper.showWeights(weightLogs);
                        if (weightLogs == null || weightLogs.size() < 2) {
                            return;
                        }
                        // Latest weight minus the one before it, in stored units; it is converted
                        // to display units only when formatted.
                        double difference = weightLogs.get(weightLogs.size()-1).getWeight()-weightLogs.get(weightLogs.size()-2).getWeight();
                        // The pattern gives positives a plus sign and negatives a minus sign with
                        // at most one decimal, e.g. 1.26 becomes "+1.3" and -2.04 becomes "-2".
                        DecimalFormat df = new DecimalFormat("+#.#;-#.#");
                        summaryHolder.changeText.setText(df.format(WeightLog.WeightUnits.toDisplayUnit(prefs, difference)));
                        summaryHolder.secondaryText.setText(BodyWeightUtils.MeasurementLabels.getWeightLabel(context, false));
                        String prevWeightText = context.getResources().getString(StringRes.previousWeightDate);
                        prevWeightText = String.format(prevWeightText, DateFormatter.formatDate(context, weightLogs.get(weightLogs.size()-2).getTimestamp()));
                        summaryHolder.primaryText.setText(prevWeightText);
                        // A rise uses the highlight color; a fall or no change (zero) uses the
                        // negative-change color.
                        if(difference>0){
                            summaryHolder.changeText.setTextColor(context.getResources().getColor(ColorRes.highlight));
                        }else {
                            summaryHolder.changeText.setTextColor(context.getResources().getColor(ColorRes.negativeChange));
                        }
                    }
                }.execute();


                // Read on the calling thread and bound at once, while the history above arrives
                // later in `onPostExecute`.
                WeightLog lastLog = WeightLog.WeightLogDao.getLatest(context);
                summaryHolder.titleText.setText(WeightLog.WeightUnits.formatWeight(context, lastLog.getWeight()));
                summaryHolder.captionText.setText(BodyWeightUtils.MeasurementLabels.getWeightLabel(context, false));
                summaryHolder.detailText.setText(DateFormatter.formatDate(context, lastLog.getTimestamp()));
                break;
            case CalendarHolder.CALENDAR: {
                final CalendarHolder calendarHolder = (CalendarHolder) holder;
                // With no workout logs, no task starts, and the calendar keeps only the today
                // decorator from its holder.
                if (items == null || items.size() <= 0) {
                    break;
                }
                AsyncTask<Void, Void, ArrayList> loadLogsTask = new AsyncTask<Void, Void, ArrayList>() {
                    @Override
                    protected ArrayList doInBackground(Void... voids) {
                        // Turns each log timestamp into a `CalendarDay` using one reused
                        // `Calendar`; several workouts on one day give repeated entries.
                        ArrayList dates = new ArrayList();
                        Calendar calendar = Calendar.getInstance();
                        for (WorkoutLog log : items) {
                            calendar.setTimeInMillis(log.getTimestamp());
                            dates.add(CalendarDay.from(calendar));
                        }
                        return dates;
                    }

                    @Override
                    protected void onPostExecute(final ArrayList dates) {

                        final int color = getContext(DashboardAdapter.this).getResources().getColor(ColorRes.highlight);

                        // Add the decorators after a delay
                        Handler handler = new Handler();
                        // Adds the three workout-day decorators 1000 ms after loading, each built
                        // from the same day list and highlight color.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                CalendarHolder.getCalendarView(calendarHolder).addDecorator(new WorkoutDayDotDecorator(dates, color));
                                CalendarHolder.getCalendarView(calendarHolder).addDecorator(new WorkoutDayColorDecorator(dates, color));
                                CalendarHolder.getCalendarView(calendarHolder).addDecorator(new WorkoutDayBoldDecorator(dates, color));
                            }
                        }, 1000);

                    }
                };
                loadLogsTask.execute();
                break;
            }
            case BmiHolder.BMI: {
                BmiHolder bmiHolder = (BmiHolder) holder;
                final WeightLog lastWeightItem = WeightLog.WeightLogDao.getLatest(context);
                // BMI is computed from the most recent logged weight, and that same value drives
                // both the label text and the indicator.
                final double BMI = BodyWeightUtils.calculateBmi(context, lastWeightItem.getWeight());
                BmiIndicator.setBmiText(context, bmiHolder.bmiLabel, BMI);
                bmiHolder.bmiIndicator.setBMI(BMI);
                bmiHolder.firstRow.setContent(DrawableRes.healthyWeightIcon, StringRes.healthyWeightTitle, true, BodyWeightUtils.getHealthyWeightText(context));
                bmiHolder.secondRow.setContent(DrawableRes.weightDifferenceIcon, StringRes.weightDifferenceTitle, false, BodyWeightUtils.getWeightDifferenceText(context, lastWeightItem.getWeight()));
                break;
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // An unknown view type matches no case and returns a null holder.
        RecyclerView.ViewHolder holder = null;
        int layout;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case SummaryHolder.SUMMARY:
                layout = LayoutIds.summaryCard;
                holder = new SummaryHolder(layoutInflater.inflate(layout, parent, false));
                break;
            case CalendarHolder.CALENDAR:
                layout = LayoutIds.calendarCard;
                holder = new CalendarHolder(layoutInflater.inflate(layout, parent, false));
                break;
            case BmiHolder.BMI:
                layout = LayoutIds.bmiCard;
                holder = new BmiHolder(layoutInflater.inflate(layout, parent, false));
                break;
        }
        return holder;
    }


    public class CalendarHolder extends RecyclerView.ViewHolder
            implements OnDateSelectedListener
{

        /**
         * View-type value the adapter stores in `itemTypes` and switches on in both bind and
         * create.
         */
        private static final int CALENDAR = 103;
        private MaterialCalendarView calendarView;

        public CalendarHolder(View itemView) {
            super(itemView);

            calendarView = (MaterialCalendarView) itemView.findViewById(ViewIds.calendarView);
            // Registers this holder, so tapping a day calls `onDateSelected`.
            calendarView.setOnDateChangedListener(this);
            // Selects the current date when the holder is created.
            calendarView.setSelectedDate(Calendar.getInstance().getTime());

            calendarView.addDecorator(new TodayDecorator(getContext(DashboardAdapter.this), calendarView));
        }

        static MaterialCalendarView getCalendarView(CalendarHolder holder) {
            return holder.calendarView;
        }

        @Override
        public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
            // Fetches the workouts logged on the tapped day; a null result means there is nothing
            // to show.
            ArrayList items = WorkoutLog.WorkoutLogDao.getByDay(getContext(DashboardAdapter.this), date.getCalendar());

            if (items == null) {
                Toast.makeText(getContext(DashboardAdapter.this), getContext(DashboardAdapter.this).getResources().getString(StringRes.noWorkoutsForDay), Toast.LENGTH_SHORT).show();
            } else {
                HistoryStatsSheet bottomSheetDialogFragment = HistoryStatsSheet.newInstance(items);
                // Requires the adapter's context to be an `AppCompatActivity`, because the sheet
                // needs its support fragment manager.
                bottomSheetDialogFragment.show(((AppCompatActivity) getContext(DashboardAdapter.this)).getSupportFragmentManager(), bottomSheetDialogFragment.getTag());
            }
        }
    }

    /**
     * Serves as the click listener for both buttons, as the range menu's item listener, and as the
     * callback when the weight dialog saves.
     */
    public class SummaryHolder extends RecyclerView.ViewHolder implements View.OnClickListener
            , ExercisePopupMenu.PopupMenuItemListener
            , WeightInputDialog.OnWeightSavedListener{


        private static final int SUMMARY = 100;

        private PopupAnchorButton rangeButton;
        private AppCompatButton goalButton;
        private WeightChartView chartHelper;

        private TextView titleText;
        private TextView captionText;
        private TextView detailText;
        private TextView changeText;
        private TextView secondaryText;
        private TextView primaryText;



        /**
         * Public entry used by `RefreshRunnable` to post the refresh event.
         */
        public static void requestRefresh() {
           postRefreshEvent();
        }

        public SummaryHolder(View itemView) {
            super(itemView);
            rangeButton = (PopupAnchorButton) itemView.findViewById(ViewIds.rangeButton);
            rangeButton.setOnClickListener(this);

            goalButton = (AppCompatButton) itemView.findViewById(ViewIds.goalButton);
            goalButton.setOnClickListener(this);

            LineChart chart = (LineChart) itemView.findViewById(ViewIds.weightChart);

            // Wraps the chart view; `onBindViewHolder` passes it each loaded weight list through
            // `showWeights`.
            chartHelper = new WeightChartView(context, chart);

            titleText = (TextView) itemView.findViewById(ViewIds.titleText);
            captionText = (TextView) itemView.findViewById(ViewIds.captionText);
            detailText = (TextView) itemView.findViewById(ViewIds.detailText);
            changeText = (TextView) itemView.findViewById(ViewIds.changeText);
            secondaryText = (TextView)itemView.findViewById(ViewIds.secondaryText);
            primaryText = (TextView) itemView.findViewById(ViewIds.primaryText);
            
        }

        /**
         * Saves the range first, so the rebind at position 1 reads the new value when it queries
         * records.
         */
        private void applyTimeRange(long timeRange) {
            prefs.setTimeRange(timeRange);
            // The summary card is at position 1
            notifyItemChanged(1);
        }


        private static void postRefreshEvent() {
            // Posts a new `RefreshEvent` on the default `EventBus`, reaching whatever subscribers
            // are registered there.
            EventBus.getDefault().post(new RefreshEvent());
        }

        @Override
        public void onWeightSaved() {
            // Rebinds every card, so the BMI and summary cards re-read the latest weight and the
            // calendar reloads.
            notifyDataSetChanged();
            if (!DashboardAdapter.isCompactMode(DashboardAdapter.this)) {
                Handler mHandler = new Handler();
                // Outside compact mode, posts the refresh event 250 ms after the rebind, through
                // `RefreshRunnable`.
                mHandler.postDelayed(new RefreshRunnable(), 250);
            }
            WorkerWidgetUpdate.start();
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            int i = menuItem.getItemId();
            if (i == ViewIds.rangeWeek) {
                applyTimeRange(604800000L);
                return true;
            }
            if (i == ViewIds.rangeMonth) {
                applyTimeRange(2592000000L);
                return true;
            }
            if (i == ViewIds.rangeHalfYear) {
                applyTimeRange(15768000000L);
                return true;
            }
            if (i == ViewIds.rangeYear) {
                applyTimeRange(31536000000L);
                return true;
            }
            if (i == ViewIds.rangeFiveYears) {
                applyTimeRange(157680000000L);
                return true;
            }
            return false;
        }

        @Override
        public void onClick(View view) {
            // The ids are compared separately, so a view matching neither button does nothing.
            if (view.getId() == goalButton.getId()) {
                // Passes this holder as listener, so a saved weight leads to `onWeightSaved`.
                WeightInputDialog weightInputDialog = new WeightInputDialog(getContext(DashboardAdapter.this), this);
                weightInputDialog.show();
            }
            if (view.getId() == rangeButton.getId()) {
                ExercisePopupMenu m = new ExercisePopupMenu(getContext(DashboardAdapter.this), this);
                // The menu reports the chosen item back through `onMenuItemClick` on this holder.
                m.show(view, MenuRes.timeRange);
            }
        }
    }

    private class BmiHolder extends RecyclerView.ViewHolder {
        /**
         * View-type value for the BMI card, at position 0 in `itemTypes`.
         */
        private static final int BMI = 102;

        private TextView bmiLabel;
        private BmiIndicator bmiIndicator;
        private RowViewInformation firstRow;
        private RowViewInformation secondRow;


        private BmiHolder(View itemView) {
            super(itemView);
            bmiLabel = (TextView) itemView.findViewById(ViewIds.bmiLabel);
            bmiIndicator = (BmiIndicator) itemView.findViewById(ViewIds.bmiIndicator);
            // Labels each major tick with the rounded lower bound of its range, e.g. a min of 24.6
            // gives "25".
            bmiIndicator.setLabelConverter(new BmiIndicator.LabelConverter(){
                @Override
                public String getLabel(double minValue, double maxValue) {
                    return String.valueOf((int) Math.round(minValue));
                }
            });
            // Major ticks every 5 BMI units with 1 minor tick setting, on a scale that ends at 45.
            bmiIndicator.setMajorTickStep(5d);
            bmiIndicator.setMinorTicks(1);
            bmiIndicator.setMaxValue(45);
            firstRow = (RowViewInformation) itemView.findViewById(ViewIds.firstRow);
            secondRow = (RowViewInformation) itemView.findViewById(ViewIds.secondRow);
        }

        static BmiIndicator getBmiIndicator(BmiHolder holder) {
            return holder.bmiIndicator;
        }

        static RowViewInformation getFirstRow(BmiHolder holder) {
            return holder.firstRow;
        }

        static RowViewInformation getSecondRow(BmiHolder holder) {
            return holder.secondRow;
        }

        static TextView getBmiLabel(BmiHolder holder) {
            return holder.bmiLabel;
        }
    }
}
