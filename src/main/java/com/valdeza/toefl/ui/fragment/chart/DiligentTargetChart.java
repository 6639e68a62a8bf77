/*
 * Draws a single smoothed line chart from report data inside the fragment's chart layout. The
 * constructor finds the layout and posts message 2, and the handler answers it by requesting the
 * report. The callback fills values and labels and posts message 3, and the handler answers that
 * by calling updateChart. Each update clears the shared dataset and renderer, then rebuilds the
 * series, the renderer settings and the series renderer, in that order, before creating a fresh
 * chart view.
 */
package com.valdeza.toefl.ui.fragment.chart;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.valdeza.lib.util.ActivityUtils;
import com.valdeza.toefl.R;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class DiligentTargetChart implements View.OnClickListener{

	/**
	 * Largest value seen, later raised by two thirds to become the y-axis top. It is kept across
	 * updates, because nothing here resets it.
	 */
	int maxValue;

	private GraphicalView chartView;

	private XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
	private XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
	private Activity activity;
	private RelativeLayout chartLayout;
	private int lineWidth = 4;
	private int yAxisMin = 0;

	/**
	 * Y values, one per category, written by the callback. Value j is plotted at x = j + 1 because
	 * x = 0 holds a leading zero point.
	 */
	List<Double> values = new ArrayList<>();
	List<String> labels = new ArrayList<>();
	@SuppressLint("HandlerLeak")
	Handler handler = new DiligentTargetHandler(this);

	public DiligentTargetChart(View fragmentView,Context mContext) {
		// The context must be an Activity, or this cast throws ClassCastException.
		activity = (Activity) mContext;
		initView(fragmentView);
		// This only queues the report request. The chart is drawn later, when the response posts
		// message 3.
		handler.sendEmptyMessage(2);
	}

	private void initView(View fragmentView) {
		chartLayout = (RelativeLayout) fragmentView.findViewById(R.id.layout_chart);
	}

	final void updateChart() {
		// Clearing first keeps series, renderers and x text labels from earlier updates from
		// piling up on each redraw.
		dataset.clear();
		renderer.removeAllRenderers();
		renderer.clearXTextLabels();
		buildChart();
		if (dataset.getSeriesCount() != 0) {
			if (chartView != null) {
				chartView.repaint();
			}
			// The 0.3f argument sets how strongly the cubic line is smoothed between points.
			chartView = ChartFactory.getCubeLineChartView(activity, dataset, renderer, 0.3f);
			if (chartView != null) {
				chartLayout.addView(chartView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
		}
	}

	private void buildChart() {
		buildSeries();
		configureRenderer();
		addSeriesRenderers();
	}

	private void buildSeries() {
		// The series starts at (0, 0) so the curve rises from the origin. With values [4, 10], the
		// points are (0,0), (1,4) and (2,10).
		XYSeries series = new XYSeries("");
		series.add(0, 0);
		for (int j = 0; j < values.size(); j++) {
			double d = values.get(j);
			if (d > maxValue) {
				maxValue = (int) d;
			}
			series.add(j + 1, d);
		}
		dataset.addSeries(series);
		renderer.addXTextLabel(0, "");
		// Label i is placed at x = i + 1 to sit under value i, and x = 0 gets an empty label.
		for (double i = 0; i < labels.size(); i++) {
			renderer.addXTextLabel(i + 1, labels.get((int) i));
		}
		// Integer math: a max of 10 becomes 10 + 6 = 16. A max of 1 gives 1 + 0 = 1, which is
		// below 3, so the axis top is set to 3.
		if ((maxValue + (maxValue * 2 / 3)) < 3) {
			maxValue = 3;
		} else {
			maxValue += (maxValue * 2 / 3);
		}
		// The visible x window is fixed at 0 to 8, so points past x = 8 fall outside it. The y
		// window is 0 to the padded max.
		renderer.setRange(new double[] { 0, 8, 0, maxValue });
	}

	void configureRenderer() {
		renderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);
		renderer.setAxisTitleTextSize(activity.getResources().getDimension(R.dimen.title_text));
		renderer.setLegendTextSize(ActivityUtils.sp2px(activity, 15));
		renderer.setYAxisMin(yAxisMin);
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
		renderer.setShowLegend(false);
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

		int marginTop = ActivityUtils.dip2px(activity,45);
		int marginBottom = ActivityUtils.dip2px(activity,18);
		int marginLeft = ActivityUtils.dip2px(activity,12);
		int marginRigt = ActivityUtils.dip2px(activity,12);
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
		for (int i = 0; i < 1; i++) {
			XYSeriesRenderer xyseriesrenderer = new XYSeriesRenderer();
			if (i == 0)
				xyseriesrenderer.setColor(activity.getResources().getColor(R.color.progress_blue));
			else if (i == 1) {
				xyseriesrenderer.setColor(activity.getResources().getColor(R.color.progress_green));
			} else if (i == 2) {
				xyseriesrenderer.setColor(activity.getResources().getColor(R.color.progress_red));
			} else if (i == 3) {
				xyseriesrenderer.setColor(activity.getResources().getColor(R.color.btn_gray));
			} else {
				xyseriesrenderer.setColor(activity.getResources().getColor(R.color.text_blue_light));
			}

			xyseriesrenderer.setLineWidth(lineWidth);
			xyseriesrenderer.setFillPoints(true);// 曲线点是否实心显示
			xyseriesrenderer.setShowLegendItem(true);// 是否在图例中显示
			renderer.addSeriesRenderer(xyseriesrenderer);
		}

	}

	@Override
	public void onClick(View v) {
		
	}

}
