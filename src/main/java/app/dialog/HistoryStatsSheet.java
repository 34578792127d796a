/*
 * Bottom sheet summarising a list of WorkoutLog entries: the date of the first entry, how many
 * entries there are, and the sum of their durations. The list travels through the fragment
 * arguments from newInstance, is read back in onCreate, and is rendered into three stat rows in
 * onCreateView.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvelio.sevenminuteworkout.views.RowViewBottomSheetStats;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.data.WorkoutLog;
import app.locale.LanguageDialog;
import res.DrawableRes;
import res.LayoutIds;
import res.StringRes;
import res.ViewIds;
import app.util.DateFormatter;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class HistoryStatsSheet extends BottomSheetDialogFragment {

	private ArrayList historyEvents;

	/**
	 * The empty public constructor lets the framework recreate the fragment. The data is restored
	 * from the arguments bundle, so instances must come from newInstance; otherwise getArguments
	 * returns null and onCreate fails.
	 */
	public HistoryStatsSheet() {
	}

	public static HistoryStatsSheet newInstance(ArrayList historyEventList) {
		HistoryStatsSheet fragment = new HistoryStatsSheet();
		Bundle args = new Bundle();
		args.putParcelableArrayList("historyEventList", historyEventList);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle args = getArguments();
		historyEvents = args.getParcelableArrayList("historyEventList");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutIds.bottom_sheet_history_stats, container, false);

		// A missing or empty list throws, because the date row reads element 0.
		if (historyEvents == null || historyEvents.size() <= 0) throw new IllegalStateException("List have no history items");

		RowViewBottomSheetStats dateRow = (RowViewBottomSheetStats) view.findViewById(ViewIds.row_date);
		RowViewBottomSheetStats count = (RowViewBottomSheetStats) view.findViewById(ViewIds.row_workouts_count);
		RowViewBottomSheetStats totalTime = (RowViewBottomSheetStats) view.findViewById(ViewIds.row_total_time);

		final Context context = getContext();
		dateRow.bind(DrawableRes.ic_date, StringRes.label_date, true, DateFormatter.formatDate(context, ((WorkoutLog)historyEvents.get(0)).getTimestamp()));
		count.bind(DrawableRes.ic_count, StringRes.label_workouts_count, true, String.format(LanguageDialog.INSTANCE.currentLocale(), "%d", historyEvents.size()));

		int totalFinishTimeSec = 0;
		// Each element must be a WorkoutLog or the cast fails. Durations are summed as seconds and
		// converted to milliseconds: entries of 420 and 300 give 720 seconds, passed on as 720000
		// ms.
		for (WorkoutLog historyItem : (ArrayList<WorkoutLog>) historyEvents) {
			totalFinishTimeSec += historyItem.getDuration();
		}

		totalTime.bind(DrawableRes.ic_timer, StringRes.label_total_time, true, DateFormatter.formatDuration(context, TimeUnit.SECONDS.toMillis(totalFinishTimeSec), 20));

		return view;
	}

}
