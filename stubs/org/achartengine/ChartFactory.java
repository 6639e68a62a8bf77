// Stand-in for AChartEngine's chart factory (org.achartengine): the line chart view; the curve smoothness is not drawn (straight segments).
package org.achartengine;

import android.content.Context;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactory {

    /**
     * The smoothness argument is ignored, and nothing checks the inputs here; AChartEngine throws
     * IllegalArgumentException when the dataset or renderer is null or their series counts differ.
     */
    public static GraphicalView getCubeLineChartView(Context context, XYMultipleSeriesDataset dataset,
                                                     XYMultipleSeriesRenderer renderer, float smoothness) {
        return new GraphicalView(context, dataset, renderer);
    }
}
