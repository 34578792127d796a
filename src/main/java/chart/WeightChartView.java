package chart;

import app.data.WeightLog;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import res.ColorRes;
import res.LayoutIds;

import theme.ThemeColors;

import util.DateFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a LineChart to plot weight logs, one point per log in list order.
 */
public class WeightChartView {
  
  //Context ref.
  private Context context;

  //Chart
  private LineChart chart;

  //Empty view
  private View emptyView;

  //Text color
  private int textColor;
  
  /**
   * Styling is applied once here, so later data loads only replace the data.
   */
  public WeightChartView(Context context, LineChart chart) {
    this.context = context;
    this.chart = chart;

    textColor = context.getResources().getColor(ColorRes.g);

    configureChart();
  }

  private void configureChart() {
    //X-axis
    chart.getXAxis().h(ThemeColors.getAttrColor(context, android.R.attr.textColorHint));
    chart.getXAxis().i(12f);
    chart.getXAxis().u(false);
    chart.getXAxis().F(XAxis.XAxisPosition.BOTTOM);
    chart.getXAxis().t(false);
    chart.getXAxis().E(true);

    //Left axis
    chart.getAxisLeft().h(ThemeColors.getAttrColor(context, android.R.attr.textColorHint));
    chart.getAxisLeft().i(12f);
    chart.getAxisLeft().u(true);

    chart.getAxisLeft().t(false);
    chart.getAxisLeft().w(context.getResources().getColor(ColorRes.f));
    chart.getAxisLeft().v(true);
    chart.getAxisLeft().U(true);

    chart.getAxisLeft().T(1f);

    //Right axis
    chart.getAxisRight().v(false);
    chart.getAxisRight().u(false);
    chart.getAxisRight().t(false);

    //Chart
    chart.setNoDataText("");
    chart.setScaleXEnabled(true);
    // Zoom works on the horizontal axis only, so the weight axis stays fixed.
    chart.setScaleYEnabled(false);
    chart.setDoubleTapToZoomEnabled(false);
    chart.setDescription(null);
    chart.setBackgroundColor(Color.TRANSPARENT);
    chart.setDrawGridBackground(false);
    chart.setDrawBorders(false);

    chart.getLegend().g(false);
    chart.setMaxVisibleValueCount(0);
    chart.setExtraBottomOffset(6f);
  }

  /**
   * Null shows the empty view and returns. An empty list is not treated as missing data and still
   * runs the task. The list is read on a worker thread, so it must not change until the chart has
   * been updated.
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
        for (int i = 0; i < weights.size(); i++) {
          // Each entry uses the list index as its x value and carries the WeightLog as data.
          // WeightMarkerView casts that data back to WeightLog.
          entries.add(new Entry((float)((WeightLog)weights.get(i)).getWeight(), i, weights.get(i)));

          // Above 10 logs the short date format is used: 10 logs get full dates, 11 get short
          // ones.
          if (weights.size() > 10) {
            labels.add(DateFormatter.formatShortDate(context, ((WeightLog)weights.get(i)).getTimestamp()));
          }

          else {
            labels.add(DateFormatter.formatDate(context, ((WeightLog)weights.get(i)).getTimestamp()));
          }
        }

        return null;
      }

      // Runs on the UI thread after buildEntries, so all chart changes happen here.
      protected void applyEntries(Void v) {
        super.onPostExecute(v);

        //Marker view
        WeightMarkerView markerView = new WeightMarkerView(context, LayoutIds.X);
        chart.setMarkerView(markerView);

        //Left axis value formatter
        chart.getAxisLeft().V(new YAxisValueFormatter() {
          @Override
          public String getFormattedValue(float value, YAxis axis) {
            return WeightLog.WeightUnits.formatWeight(context, value);
          }
        });

        //Dataset
        final LineDataSet dataSet = new LineDataSet(entries, "Weight");
        dataSet.V(YAxis.AxisDependency.LEFT);
        dataSet.e0(textColor);
        dataSet.a0(false);
        dataSet.W(textColor);
        dataSet.d0(false);
        dataSet.f0(2.5f);

        //Depends on the number of points
        if (weights.size() < 15) {
          dataSet.k0(true);
        }

        else {
          dataSet.k0(false);
        }

        dataSet.h0(textColor);
        dataSet.i0(3f);
        dataSet.j0(false);

        //Line data
        final ChartData data = new LineData(labels, dataSet);
        data.u(ThemeColors.getAttrColor(context, android.R.attr.textColorHint));
        data.v(12f);

        chart.setData(data);
        chart.invalidate();
        chart.b(400);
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

    // Each call starts a new task. Overlapping calls each set the chart data when they finish.
    prepare.execute(new Void[0]);
  }
}
