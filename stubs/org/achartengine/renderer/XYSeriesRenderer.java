// Stand-in for AChartEngine's series renderer (org.achartengine.renderer): colour, line width and point style of one series.
package org.achartengine.renderer;

public class XYSeriesRenderer {
    int color = 0xff0000ff;
    float lineWidth = 1;
    boolean fillPoints;

    public void setColor(int color) { this.color = color; }
    public void setLineWidth(float lineWidth) { this.lineWidth = lineWidth; }
    public void setFillPoints(boolean fillPoints) { this.fillPoints = fillPoints; }
    public void setShowLegendItem(boolean showLegendItem) { }
}
