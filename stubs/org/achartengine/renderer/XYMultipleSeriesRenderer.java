// Stand-in for AChartEngine's chart renderer (org.achartengine.renderer): keeps the settings it draws with and draws the series plainly; the other settings are taken and ignored.
package org.achartengine.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class XYMultipleSeriesRenderer {

    public enum Orientation { HORIZONTAL, VERTICAL }

    private final List<XYSeriesRenderer> seriesRenderers = new ArrayList<XYSeriesRenderer>();
    private final Map<Double, String> xTextLabels = new TreeMap<Double, String>();
    /** minX, maxX, minY, maxY */
    private final double[] range = {0, 1, 0, 1};
    /** top, left, bottom, right */
    private int[] margins = {20, 30, 10, 20};
    private float labelsTextSize = 10, xLabelsPadding;
    private Paint.Align xLabelsAlign = Paint.Align.CENTER;
    private int gridColor, backgroundColor, marginsColor, axesColor, xLabelsColor;
    private boolean showAxes = true, showGrid, showGridX, applyBackgroundColor;

    public void addSeriesRenderer(XYSeriesRenderer renderer) { seriesRenderers.add(renderer); }
    public void removeAllRenderers() { seriesRenderers.clear(); }
    public void addXTextLabel(double x, String text) { xTextLabels.put(x, text); }
    public void clearXTextLabels() { xTextLabels.clear(); }
    /**
     * Bounds that are never set stay at 0 to 1 here; AChartEngine fits unset bounds to the data
     * instead.
     */
    public void setRange(double[] range) { System.arraycopy(range, 0, this.range, 0, 4); }
    public void setXAxisMin(double min) { range[0] = min; }
    public void setYAxisMin(double min) { range[2] = min; }
    public void setMargins(int[] margins) { this.margins = margins; }
    public void setOrientation(Orientation orientation) { }
    public void setAxisTitleTextSize(float size) { }
    public void setLabelsTextSize(float size) { labelsTextSize = size; }
    public void setLegendTextSize(float size) { }
    /**
     * The angle is ignored, so labels are always drawn level; AChartEngine rotates them by this
     * angle.
     */
    public void setXLabelsAngle(float angle) { }
    public void setXLabelsPadding(float padding) { xLabelsPadding = padding; }
    public void setXLabelsAlign(Paint.Align align) { xLabelsAlign = align; }
    public void setYLabelsAlign(Paint.Align align) { }
    /**
     * No numeric axis labels are drawn here at all, whatever count is given; AChartEngine draws
     * about this many on the x axis.
     */
    public void setXLabels(int count) { }
    public void setYTitle(String title) { }
    public void setGridColor(int color) { gridColor = color; }
    public void setBackgroundColor(int color) { backgroundColor = color; }
    public void setMarginsColor(int color) { marginsColor = color; }
    public void setAxesColor(int color) { axesColor = color; }
    public void setLabelsColor(int color) { }
    public void setXLabelsColor(int color) { xLabelsColor = color; }
    public void setYLabelsColor(int scale, int color) { }
    public void setShowAxes(boolean show) { showAxes = show; }
    public void setShowLegend(boolean show) { }
    public void setShowGrid(boolean show) { showGrid = show; }
    public void setShowGridX(boolean show) { showGridX = show; }
    /**
     * Ignored, so grid lines come only from showGrid or showGridX; AChartEngine also uses this
     * flag for the vertical grid lines.
     */
    public void setShowGridY(boolean show) { }
    public void setApplyBackgroundColor(boolean apply) { applyBackgroundColor = apply; }
    public void setShowCustomTextGrid(boolean show) { }
    public void setZoomButtonsVisible(boolean visible) { }
    public void setZoomEnabled(boolean x, boolean y) { }
    public void setPanEnabled(boolean x, boolean y) { }
    public void setFitLegend(boolean fit) { }

    /** Background, horizontal grid, axes, the x text labels and each series as a line with points, in its renderer's colour. */
    public void draw(Canvas canvas, XYMultipleSeriesDataset dataset, int width, int height) {
        float left = margins[1], top = margins[0], right = width - margins[3], bottom = height - margins[2];
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (applyBackgroundColor) {
            canvas.drawColor(marginsColor);
            paint.setColor(backgroundColor);
            canvas.drawRect(left, top, right, bottom, paint);
        }
        paint.setStrokeWidth(1);
        if (showGrid || showGridX) {
            paint.setColor(gridColor);
            // Five horizontal lines at fixed quarters of the plot height; AChartEngine places grid
            // lines at the axis label positions.
            for (int i = 0; i <= 4; i++) {
                float y = top + (bottom - top) * i / 4;
                canvas.drawLine(left, y, right, y, paint);
            }
        }
        if (showAxes) {
            paint.setColor(axesColor);
            canvas.drawLine(left, top, left, bottom, paint);
            canvas.drawLine(left, bottom, right, bottom, paint);
        }
        paint.setColor(xLabelsColor);
        paint.setTextSize(labelsTextSize);
        paint.setTextAlign(xLabelsAlign);
        for (Map.Entry<Double, String> label : xTextLabels.entrySet()) {
            canvas.drawText(label.getValue(), scaleX(label.getKey(), left, right), bottom + labelsTextSize + xLabelsPadding, paint);
        }
        int count = Math.min(dataset.getSeriesCount(), seriesRenderers.size());
        for (int s = 0; s < count; s++) {
            XYSeries series = dataset.getSeriesAt(s);
            XYSeriesRenderer r = seriesRenderers.get(s);
            paint.setColor(r.color);
            paint.setStrokeWidth(r.lineWidth);
            Path path = new Path();
            for (int i = 0; i < series.getItemCount(); i++) {
                float x = scaleX(series.getX(i), left, right);
                float y = scaleY(series.getY(i), top, bottom);
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);
            paint.setStyle(r.fillPoints ? Paint.Style.FILL : Paint.Style.STROKE);
            for (int i = 0; i < series.getItemCount(); i++) {
                canvas.drawCircle(scaleX(series.getX(i), left, right), scaleY(series.getY(i), top, bottom), r.lineWidth * 1.5f, paint);
            }
            paint.setStyle(Paint.Style.FILL);
        }
    }

    private float scaleX(double x, float left, float right) {
        return (float) (left + (x - range[0]) / (range[1] - range[0]) * (right - left));
    }

    private float scaleY(double y, float top, float bottom) {
        return (float) (bottom - (y - range[2]) / (range[3] - range[2]) * (bottom - top));
    }
}
