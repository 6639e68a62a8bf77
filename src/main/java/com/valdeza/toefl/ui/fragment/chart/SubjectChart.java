/*
 * Draws one smoothed line per data set from the subject report, with a legend, inside the
 * fragment's chart layout. The constructor posts message 1, and SubjectHandler answers it by
 * requesting the report. The callback fills dataSets and labels and posts message 3, which calls
 * updateChart. Each update clears the shared dataset and renderer and rebuilds the series, the
 * settings and the per-series renderers. Renderer i pairs with series i by order.
 */
package com.valdeza.toefl.ui.fragment.chart;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.valdeza.lib.util.ActivityUtils;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.user.dto.UserReportXDataSet;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

@SuppressLint("HandlerLeak")
public class SubjectChart{

	/**
	 * Largest value across all series, then raised by two thirds for the y-axis top. It is not
	 * reset between updates.
	 */
	int maxValue;
	private GraphicalView chartView;

	private XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
	private XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
	private Activity activity;
	private RelativeLayout chartLayout;

	/**
	 * Each entry becomes one series. Its xValue list holds y values by category position.
	 */
	List<UserReportXDataSet> dataSets = new ArrayList<UserReportXDataSet>();
	List<String> labels = new ArrayList<String>();
	Handler handler = new SubjectHandler(this);

	public SubjectChart(View mView, Context mContext) {
		activity = (Activity) mContext;
		// sendEmptyMessage only enqueues, so handleMessage runs later from the looper. The chart
		// is drawn after the response arrives, not inside this call.
		handler.sendEmptyMessage(1);
		chartLayout = (RelativeLayout) mView.findViewById(R.id.layout_chart);
	}

	private void clearChart() {
		if (dataset != null) {
			dataset.clear();
		}
		if (renderer != null) {
			renderer.removeAllRenderers();
			renderer.clearXTextLabels();
		}
	}

	final void updateChart() {
		clearChart();
		buildChart();
		if (dataset.getSeriesCount() != 0) {
			if (chartView != null) {
				chartView.repaint();
			}
			// The 0.3f argument sets the cubic smoothing.
			chartView = ChartFactory.getCubeLineChartView(activity, dataset, renderer, 0.3f);
			// Each update adds another chart view to the layout.
			chartLayout.addView(chartView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	private void buildChart() {
		buildSeries();
		configureRenderer();
		addSeriesRenderers();
	}

	private void buildSeries() {
		// Every series gets its own (0,0) start point. Two data sets of [2, 5] both yield (0,0),
		// (1,2), (2,5), and maxValue ends at 5.
		for (int i = 0; i < dataSets.size(); i++) {
			UserReportXDataSet xDataSet = dataSets.get(i);
			// TextUtils.isEmpty covers both null and empty names, and both become "".
			XYSeries series = new XYSeries(TextUtils.isEmpty(xDataSet.seriesName) ? "" : xDataSet.seriesName);
			series.add(0, 0);
			// xValue must be non-null, or size() throws NullPointerException.
			for (int j = 0; j < xDataSet.xValue.size(); j++) {
				double d = xDataSet.xValue.get(j);
				if (d > maxValue) {
					maxValue = (int) d;
				}
				series.add(j + 1, d);
			}
			dataset.addSeries(series);
		}

		renderer.addXTextLabel(0, "");
		// Labels are shared by all series. Label i sits at x = i + 1, matching value i of each
		// series.
		for (double i = 0; i < labels.size(); i++) {
			renderer.addXTextLabel(i + 1, labels.get((int) i));
		}

		// With a max of 2: 2 + 1 = 3, which is not below 3, so the top becomes 3. With a max of 0
		// the top becomes 3 as well.
		if ((maxValue + (maxValue * 2 / 3)) < 3) {
			maxValue = 3;
		} else {
			maxValue += (maxValue * 2 / 3);
		}
		// The x window is fixed at 0 to 8. The y window is 0 to the padded max.
		renderer.setRange(new double[] { 0, 8, 0, maxValue});
	}

	void configureRenderer() {
		renderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);
		renderer.setAxisTitleTextSize(activity.getResources().getDimension(R.dimen.title_text));
		renderer.setLegendTextSize(ActivityUtils.sp2px(activity, 15));
		renderer.setYAxisMin(0);
		renderer.setYLabelsAlign(Paint.Align.RIGHT);
		renderer.setXAxisMin(0);
		renderer.setLabelsTextSize(activity.getResources().getDimension(R.dimen.labels_text));
		renderer.setGridColor(activity.getResources().getColor(R.color.chart_line_gray));
		renderer.setYTitle(activity.getString(R.string.number_question));
		renderer.setXLabels(0);// 不显示自动生成的x轴标签

		renderer.setXLabelsAlign(Paint.Align.CENTER);// 区间与x轴文字的位置

		renderer.setXLabelsPadding(0);
		renderer.setXLabelsAngle(0);
		renderer.setShowAxes(false);
		// The legend is on here because each series may carry its own name.
		renderer.setShowLegend(true);
		renderer.setShowGrid(false);
		renderer.setShowGridX(true);
		renderer.setShowGridY(false);
		renderer.setApplyBackgroundColor(true);
		renderer.setShowCustomTextGrid(false);
		renderer.setBackgroundColor(activity.getResources().getColor(R.color.global_white));
		renderer.setXLabelsColor(activity.getResources().getColor(R.color.text_gray));
		renderer.setYLabelsColor(0, activity.getResources().getColor(R.color.text_gray));
		renderer.setAxesColor(activity.getResources().getColor(R.color.text_gray));
		renderer.setLabelsColor(activity.getResources().getColor(R.color.text_gray));

		int marginTop = ActivityUtils.dip2px(activity,35);
		int marginBottom = ActivityUtils.dip2px(activity,18);
		int marginLeft = ActivityUtils.dip2px(activity,22);
		int marginRigt = ActivityUtils.dip2px(activity,32);
		// The array order is left, top, right, bottom.
		renderer.setMargins(new int[] { marginLeft, marginTop, marginRigt, marginBottom });
		renderer.setMarginsColor(activity.getResources().getColor(R.color.global_white));

		renderer.setZoomButtonsVisible(false);// 不显示放大缩小按钮
		renderer.setZoomEnabled(false, false);// 是否允许缩放
		renderer.setPanEnabled(false, false);// 是否允许拖动
		renderer.setFitLegend(true);
	}

	private void addSeriesRenderers() {
		// 每条曲线对应一个渲染器
		for (int i = 0; i < dataSets.size(); i++) {
			XYSeriesRenderer xyseriesrenderer = new XYSeriesRenderer();
			if (i == 0)
				xyseriesrenderer.setColor(activity.getResources().getColor(R.color.global_yellow));
			else if (i == 1) {
				xyseriesrenderer.setColor(activity.getResources().getColor(R.color.global_green));
			} else if (i == 2) {
				xyseriesrenderer.setColor(activity.getResources().getColor(R.color.global_red));
			} else if (i == 3) {
				xyseriesrenderer.setColor(activity.getResources().getColor(R.color.global_blue));
			} else {
				xyseriesrenderer.setColor(activity.getResources().getColor(R.color.text_blue_light));
			}
			xyseriesrenderer.setLineWidth(4);
			xyseriesrenderer.setFillPoints(true);// 曲线点是否实心显示
			xyseriesrenderer.setShowLegendItem(true);// 是否在图例中显示
			renderer.addSeriesRenderer(xyseriesrenderer);
		}

	}

}
