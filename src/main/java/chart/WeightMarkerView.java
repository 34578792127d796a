/*
 * Marker popup that shows the highlighted entry's date and its formatted weight with a unit label.
 * It sits above the touched point and flips to the point's left on the right half of the screen.
 */
package chart;

import app.data.WeightLog;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import res.ViewIds;

import workout.data.BodyWeightUtils.MeasurementLabels;

import app.locale.LanguageDialog;

import app.util.DateFormatter;

public class WeightMarkerView extends MarkerView {
  
  //Views
  private TextView valueText;
  private TextView dateText;

  //Context ref.
  private Context context;

  //Screen width
  private int screenWidth;

  public WeightMarkerView(Context context, int layoutResource) {
    super(context, layoutResource);

    this.context = context;

    valueText = findViewById(ViewIds.markerValueText);
    dateText = findViewById(ViewIds.markerDateText);

    screenWidth = context.getResources().getDisplayMetrics().widthPixels;
  }

  @Override
  public int getXOffset(float xPos) {
    // screenWidth / 2 is integer division. With 1080 pixels, xPos 539 leaves the marker right of
    // the point, while xPos 540 shifts it left by its own width.
    if (xPos < screenWidth / 2) {
      return 0;
    }

    else {
      return -getWidth();
    }
  }

  @Override
  public int getYOffset(float yPos) {
    return -getHeight();
  }

  @Override
  public void refreshContent(Entry entry, Highlight highlight) {
    // entry.getData() must be a WeightLog, as WeightChartView attaches to each Entry.
    dateText.setText(DateFormatter.formatDate(context, ((WeightLog)entry.getData()).getTimestamp()));

    Object[] data = new Object[]{
      //Formatted weight
      WeightLog.WeightUnits.formatWeight(context, entry.getVal()),
      //Units
      MeasurementLabels.getWeightLabel(context, false)
    };

    String formatted = String.format(LanguageDialog.INSTANCE.currentLocale(), "%s %s", data);

    valueText.setText(formatted);
  }
}
