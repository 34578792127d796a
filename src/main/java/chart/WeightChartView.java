/*
 * Styles an MPAndroidChart LineChart once and later fills it from a list of WeightLog records as
 * one left-axis line. showWeights first shows or hides the empty view. It then runs an AsyncTask
 * whose background step turns each log into an Entry and a date label. Its UI-thread step then
 * installs the marker, the axis formatter and the dataset. AsyncTask orders doInBackground before
 * onPostExecute, so the two shared lists are complete when they are read.
 */
package chart;

import app.data.WeightLog;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import res.ColorRes;
import res.LayoutIds;

import ui.ThemeColors;

import app.util.DateFormatter;

import java.util.ArrayList;
import java.util.List;

public class WeightChartView {
  
  //Context ref.
  private Context context;

  //Chart
  private LineChart chart;

  //Empty view
  private View emptyView;

  //Text color
  private int textColor;
  
  public WeightChartView(Context context, LineChart chart) {
    this.context = context;
    this.chart = chart;

    // Despite its name, textColor colours the dataset's line, fill and circles, not axis text.
    textColor = context.getResources().getColor(ColorRes.chartLine);

    configureChart();
  }

  /**
   * Runs only from the constructor, so every dataset set later keeps these styles; showWeights
   * adds only the marker, the left-axis formatter and the data.
   */
  private void configureChart() {
    //X-axis
    chart.getXAxis().setTextColor(ThemeColors.resolveAttrColor(context, android.R.attr.textColorHint));
    chart.getXAxis().setTextSize(12f);
    chart.getXAxis().setDrawGridLines(false);
    chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
    chart.getXAxis().setDrawAxisLine(false);
    chart.getXAxis().setAvoidFirstLastClipping(true);

    //Left axis
    chart.getAxisLeft().setTextColor(ThemeColors.resolveAttrColor(context, android.R.attr.textColorHint));
    chart.getAxisLeft().setTextSize(12f);
    chart.getAxisLeft().setDrawGridLines(true);

    chart.getAxisLeft().setDrawAxisLine(false);
    chart.getAxisLeft().setGridColor(context.getResources().getColor(ColorRes.chartGrid));
    chart.getAxisLeft().setDrawLabels(true);
    chart.getAxisLeft().setGranularityEnabled(true);

    // Keeps left-axis label steps at 1 or more, even when all weights lie within less than one
    // unit.
    chart.getAxisLeft().setGranularity(1f);

    //Right axis
    chart.getAxisRight().setDrawLabels(false);
    chart.getAxisRight().setDrawGridLines(false);
    chart.getAxisRight().setDrawAxisLine(false);

    //Chart
    chart.setNoDataText("");
    chart.setScaleXEnabled(true);
    chart.setScaleYEnabled(false);
    chart.setDoubleTapToZoomEnabled(false);
    chart.setDescription(null);
    chart.setBackgroundColor(Color.TRANSPARENT);
    chart.setDrawGridBackground(false);
    chart.setDrawBorders(false);

    chart.getLegend().setEnabled(false);
    chart.setMaxVisibleValueCount(0);
    chart.setExtraBottomOffset(6f);
  }

  /**
   * Every element must be a WeightLog, since each is cast. A null list shows the empty view and
   * returns without touching the chart, while an empty list hides it and still sets an empty
   * dataset. Each call starts its own task, which replaces the chart's marker, formatter and data
   * when it finishes.
   */
  public void showWeights(final List weights) {
    //Chart data
    final ArrayList entries = new ArrayList();
    final ArrayList labels = new ArrayList();

    //Show empty view if there's no data
    if (weights == null) {
      if (emptyView != null) {
        emptyView.setVisibility(View.VISIBLE);
      }

      return;
    }

    else {
      if (emptyView != null) {
        emptyView.setVisibility(View.GONE);
      }
    }

    AsyncTask prepare = new AsyncTask() {
      protected Void buildEntries(Void... params) {
        // The Entry's x index is its list position, so points are evenly spaced whatever the time
        // between logs, and labels must stay in entry order. The WeightLog is attached as entry
        // data for the marker.
        for (int i = 0; i < weights.size(); i++) {
          entries.add(new Entry((float)((WeightLog)weights.get(i)).getWeight(), i, weights.get(i)));

          // More than 10 logs switch every label to the short date form: 10 logs get full dates,
          // 11 get short ones.
          if (weights.size() > 10) {
            labels.add(DateFormatter.formatShortDate(context, ((WeightLog)weights.get(i)).getTimestamp()));
          }

          else {
            labels.add(DateFormatter.formatDate(context, ((WeightLog)weights.get(i)).getTimestamp()));
          }
        }

        return null;
      }

      protected void applyEntries(Void v) {
        super.onPostExecute(v);

        //Marker view
        WeightMarkerView markerView = new WeightMarkerView(context, LayoutIds.weightMarker);
        chart.setMarkerView(markerView);

        //Left axis value formatter
        chart.getAxisLeft().setValueFormatter(new YAxisValueFormatter() {
          @Override
          public String getFormattedValue(float value, YAxis axis) {
            return WeightLog.WeightUnits.formatWeight(context, value);
          }
        });

        //Dataset
        final LineDataSet dataSet = new LineDataSet(entries, "Weight");
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        dataSet.setFillColor(textColor);
        dataSet.setDrawValues(false);
        dataSet.setColor(textColor);
        dataSet.setDrawFilled(false);
        dataSet.setLineWidth(2.5f);

        //Depends on the number of points
        if (weights.size() < 15) {
          dataSet.setDrawCircles(true);
        }

        else {
          dataSet.setDrawCircles(false);
        }

        dataSet.setCircleColor(textColor);
        dataSet.setCircleRadius(3f);
        dataSet.setDrawCircleHole(false);

        //Line data
        final LineData data = new LineData(labels, dataSet);
        data.setValueTextColor(ThemeColors.resolveAttrColor(context, android.R.attr.textColorHint));
        data.setValueTextSize(12f);

        chart.setData(data);
        chart.invalidate();
        chart.animateX(400);
      }

      @Override
      protected Object doInBackground(Object[] params) {
        return buildEntries((Void[])params);
      }

      @Override
      protected void onPostExecute(Object v) {
        applyEntries((Void)v);
      }
    };

    // AsyncTask requires execute on the UI thread, so showWeights must be called there too.
    prepare.execute(new Void[0]);
  }
}
