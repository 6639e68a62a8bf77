/*
 * Draws a smoothed line chart of practice counts with achartengine inside layout_chart, one line
 * per legend name. The constructor posts message 1 so that ChartHandler requests the data.
 * AbiPriNumCallback fills xLabels, legendNames and seriesData and posts 3. refreshChart then
 * clears the dataset and renderer, rebuilds them from those lists and adds a chart view. The
 * number of legend names decides how many series and series renderers are built.
 */
package com.valdeza.toefl.ui.fragment.chart;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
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

/**
 * 练习次数显示面板
 */
@SuppressLint("HandlerLeak")
public class ChartPanel {

    private GraphicalView chartView;

    private XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
    private XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();

    private Activity activity;
    private RelativeLayout chartLayout;

    // 定义颜色和宽度等等属性
    private int lineWidth = 4;
    private int yMin = 0;

    /**
     * Largest data value seen, truncated to int, which buildSeries turns into the top of the y
     * axis.
     */
    int maxValue;

    /**
     * Filled by AbiPriNumCallback: xLabels name the x positions from 1 up, and seriesData holds
     * one list per legend name in the same order.
     */
    List<String> xLabels = new ArrayList<String>();
    List<String> legendNames = new ArrayList<String>();
    List<List<Double>> seriesData = new ArrayList<List<Double>>();

    Handler handler = new ChartHandler(this);

    public ChartPanel(View root, Context context) {
        activity = (Activity) context;

        // The message is handled only after this constructor returns, so chartLayout below is
        // assigned before any chart is drawn.
        handler.sendEmptyMessage(1);
        chartLayout = (RelativeLayout) root.findViewById(R.id.layout_chart);
    }

    final void refreshChart() {
        // Clearing first keeps old series, renderers and x labels from piling up when new data
        // arrives.
        dataset.clear();
        renderer.removeAllRenderers();
        renderer.clearXTextLabels();

        buildChart();
        // With no legend names nothing is built, and the current chart view is left as it is.
        if (dataset.getSeriesCount() == 0)
            return;

        if (chartView != null) {
            chartView.repaint();
        }
        chartView = ChartFactory.getCubeLineChartView(activity, dataset, renderer, 0.3f);
        if (chartView != null)
            chartLayout.addView(chartView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    private void buildChart() {
        buildSeries();
        configureRenderer();
        addSeriesRenderers();
    }

    private void buildSeries() {
        // seriesData must hold at least as many lists as legendNames, since seriesData.get(i) is
        // read for every legend.
        for (int i = 0; i < legendNames.size(); i++) {
            String legend = "";
            if (!TextUtils.isEmpty(legendNames.get(i)))
                legend = legendNames.get(i);

            XYSeries series = new XYSeries(legend);

            // Each line starts at the origin, and data point j is placed at x=j+1 so it lines up
            // with the text label at 1+j.
            series.add(0, 0);
            for (int j = 0; j < seriesData.get(i).size(); j++) {
                Double value = seriesData.get(i).get(j);
                series.add(j + 1, value);
                // The Double is compared with the int and then stored with intValue, which
                // truncates: a peak of 4.7 is stored as 4.
                if (value > maxValue) {
                    maxValue = value.intValue();
                }
            }
            dataset.addSeries(series);
        }
        // A blank label at x=0 leaves the origin point unlabeled.
        renderer.addXTextLabel(0, "");
        for (int i = 0; i < xLabels.size(); i++) {
            renderer.addXTextLabel(1 + i, xLabels.get(i));
        }

        // Y轴上限：最大值再加三分之二，至少为3
        maxValue = maxValue + maxValue * 2 / 3 < 3 ? 3 : (maxValue + maxValue * 2 / 3);
        // For example, a peak of 6 gives 6 + 12/3 = 10, while a peak of 1 gives 1 + 0 = 1, which
        // is raised to 3. The x range is fixed at 0 to 8, so only the origin and the first eight
        // data points are in view.
        renderer.setRange(new double[]{0, 8, 0, maxValue});
    }


    /**
     * 修改画图配置
     */
    void configureRenderer() {
        renderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);
        // 设置坐标轴标题文字大小
        renderer.setAxisTitleTextSize(activity.getResources().getDimension(R.dimen.title_text));
        // 设置图例文字大小
        renderer.setLegendTextSize(ActivityUtils.sp2px(activity,15));

        // 设置y轴最小值
        renderer.setYAxisMin(yMin);
        renderer.setYLabelsAlign(Paint.Align.RIGHT);

        // 设置x轴最小值
        renderer.setXAxisMin(0);

        // 设置左下角坐标轴文字大小
        renderer.setLabelsTextSize(activity.getResources().getDimension(R.dimen.labels_text));

        // 设置网格颜色
        renderer.setGridColor(activity.getResources().getColor(R.color.chart_line_gray));
        renderer.setYTitle(activity.getString(R.string.number_question));

        // 设置x轴
        renderer.setXLabels(0);
        // Numeric x labels are switched off just above, so only the text labels added in
        // buildSeries appear, centered under their points.
        renderer.setXLabelsAlign(Paint.Align.CENTER);
        renderer.setXLabelsPadding(0);
        renderer.setXLabelsAngle(0f);
        renderer.setShowAxes(false);

        // 显示图例和横向网格线
        renderer.setShowLegend(true);
        renderer.setShowGrid(false);
        renderer.setShowGridX(true);
        renderer.setShowGridY(false);

        // ให้เเสดงสีพื้นหลัง
        renderer.setApplyBackgroundColor(true);
        renderer.setShowCustomTextGrid(false);
        renderer.setBackgroundColor(activity.getResources().getColor(R.color.global_white)); // background

        renderer.setXLabelsColor(activity.getResources().getColor(R.color.text_gray));
        renderer.setYLabelsColor(0, activity.getResources().getColor(R.color.text_gray));
        renderer.setLabelsColor(activity.getResources().getColor(R.color.text_gray));

        int left = ActivityUtils.dip2px(activity,35);
        int top = ActivityUtils.dip2px(activity,18);
        int right = ActivityUtils.dip2px(activity,12);
        int bottom = ActivityUtils.dip2px(activity,32);
        renderer.setMargins(new int[]{right, left, bottom, top});

        // 图标的边界颜色（这里跟整个背景一样）
        renderer.setMarginsColor(activity.getResources().getColor(R.color.global_white));
        renderer.setZoomButtonsVisible(false);
        renderer.setZoomEnabled(false, false);
        renderer.setPanEnabled(false, false);  // 锁定x,y走动
        renderer.setFitLegend(true); //根据图列位置自动计算
    }

    private void addSeriesRenderers() {
        // Builds one renderer per legend name to match the series from buildSeries, since
        // achartengine pairs renderers with series by index.
        for (int i = 0; i < legendNames.size(); i++) {
            XYSeriesRenderer rendererItem = new XYSeriesRenderer();
            // The first four lines get distinct colors; the fifth and any later ones all share
            // text_blue_light.
            if (i==0){
                rendererItem.setColor(activity.getResources().getColor(R.color.global_blue));
            }else if (i==1){
                rendererItem.setColor(activity.getResources().getColor(R.color.btn_green));
            }else if (i==2){
                rendererItem.setColor(activity.getResources().getColor(R.color.global_red));
            }else if (i==3){
                rendererItem.setColor(activity.getResources().getColor(R.color.global_yellow));
            }else {
                rendererItem.setColor(activity.getResources().getColor(R.color.text_blue_light));
            }
            rendererItem.setLineWidth(lineWidth);
            rendererItem.setFillPoints(true);
            rendererItem.setShowLegendItem(true);
            renderer.addSeriesRenderer(rendererItem);
        }
    }
}
