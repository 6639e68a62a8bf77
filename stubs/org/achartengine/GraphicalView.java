// Stand-in for AChartEngine's chart view (org.achartengine): a View that draws the dataset's series with the renderer's settings.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Unlike AChartEngine's view, there is no touch handling here, so the chart never pans or zooms.
 */
public class GraphicalView extends View {
    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;

    GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        renderer.draw(canvas, dataset, getWidth(), getHeight());
    }

    /** Draws again with the dataset's and renderer's current contents; callable from any thread. */
    public void repaint() {
        postInvalidate();
    }
}
