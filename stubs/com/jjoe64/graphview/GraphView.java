/*
 * Stand-in for the GraphView library (com.jjoe64.graphview), whose API as called here is not
 * served by the package registry. It holds only the members that the app calls: series of
 * points, each drawn in its own style, scaled together to the view's size.
 */
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class GraphView extends View {

	public static class GraphViewData {
		public final double valueX;
		public final double valueY;

		public GraphViewData(double valueX, double valueY) {
			this.valueX = valueX;
			this.valueY = valueY;
		}
	}

	public static class GraphViewStyle {
		public final int color;
		public final int thickness;

		public GraphViewStyle(int color, int thickness) {
			this.color = color;
			this.thickness = thickness;
		}
	}

	public static class GraphViewSeries {
		public final String description;
		public final GraphViewStyle style;
		public final GraphViewData[] values;

		public GraphViewSeries(String description, GraphViewStyle style, GraphViewData[] values) {
			this.description = description;
			this.style = style;
			this.values = values;
		}
	}

	private final String title;
	private final List<GraphViewSeries> series = new ArrayList<GraphViewSeries>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public GraphView(Context context, String title) {
		super(context);
		this.title = title;
	}

	public void addSeries(GraphViewSeries s) {
		series.add(s);
		invalidate();
	}

	/** Draws one series, its points already scaled to the view's pixels. */
	protected abstract void drawSeries(Canvas canvas, float[] x, float[] y, Paint paint);

	/**
	 * Only the title and each series' lines are drawn here; the GraphView library also draws grid
	 * lines and axis labels, which this stub leaves out.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE;
		double minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
		for (GraphViewSeries s : series) {
			for (GraphViewData d : s.values) {
				minX = Math.min(minX, d.valueX);
				maxX = Math.max(maxX, d.valueX);
				minY = Math.min(minY, d.valueY);
				maxY = Math.max(maxY, d.valueY);
			}
		}
		float textSize = 14 * getResources().getDisplayMetrics().density;
		paint.setTextSize(textSize);
		paint.setColor(0xff808080);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawText(title, getPaddingLeft(), textSize, paint);
		if (minX > maxX) {
			return;
		}
		float left = getPaddingLeft(), top = textSize * 1.5f;
		float width = getWidth() - getPaddingRight() - left;
		float height = getHeight() - getPaddingBottom() - top;
		double rangeX = maxX > minX ? maxX - minX : 1;
		double rangeY = maxY > minY ? maxY - minY : 1;
		paint.setStyle(Paint.Style.STROKE);
		for (GraphViewSeries s : series) {
			float[] x = new float[s.values.length];
			float[] y = new float[s.values.length];
			for (int i = 0; i < s.values.length; i++) {
				x[i] = left + (float) ((s.values[i].valueX - minX) / rangeX * width);
				y[i] = top + height - (float) ((s.values[i].valueY - minY) / rangeY * height);
			}
			paint.setColor(s.style.color);
			paint.setStrokeWidth(s.style.thickness);
			drawSeries(canvas, x, y, paint);
		}
	}
}
