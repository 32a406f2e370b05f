/*
 * Drawable that fills and optionally strokes a rectangle with its own radius per corner. setBounds
 * stores the raw bounds and builds the outline Path, and draw paints that path with one shared
 * Paint, first as a fill and then as a stroke. Because the path is built only in setBounds, bounds
 * must be set before draw. Radius changes take effect only on the next setBounds or setStrokeWidth
 * call.
 */
package com.m1905.mobile.videopolymerization.ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class RoundedRectDrawable extends Drawable {

	private final Paint paint;

	private int fillColor;
	private int strokeColor;
	private int strokeWidth = 0;
	/**
	 * When true, the outline is pulled in by half the stroke width so the stroke, which is centred
	 * on the path, stays inside the bounds.
	 */
	private final boolean insetStroke;

	private int topLeftRadius;
	private int topRightRadius;
	private int bottomLeftRadius;
	private int bottomRightRadius;

	/**
	 * These are the unadjusted bounds, kept so setStrokeWidth can rebuild the path. The inset is
	 * applied to the parameters, not to these fields, so repeated rebuilds do not shrink the
	 * outline further.
	 */
	private int left;
	private int top;
	private int right;
	private int bottom;

	private Path path;

	public RoundedRectDrawable(int radius, boolean insetStroke, int fillColor) {
		super();
		this.topLeftRadius = radius;
		this.topRightRadius = radius;
		this.bottomLeftRadius = radius;
		this.bottomRightRadius = radius;
		this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.insetStroke = insetStroke;
		this.fillColor = fillColor;
	}

	public void setStrokeWidth(int width) {
		this.strokeWidth = width;
		// Rebuilds the path from the stored bounds, because the inset depends on the stroke width.
		setBounds(left, top, right, bottom);
	}

	/**
	 * Radii go clockwise from the top-left corner; this does not rebuild the path.
	 */
	public void setCornerRadii(int topLeft, int topRight, int bottomRight,
			int bottomLeft) {
		topLeftRadius = topLeft;
		topRightRadius = topRight;
		bottomRightRadius = bottomRight;
		bottomLeftRadius = bottomLeft;

	}

	public void setStrokeColor(int color) {
		strokeColor = color;
	}

	public void setFillColor(int color) {
		fillColor = color;
	}

	public void setCornerRadius(int radius) {
		topLeftRadius = radius;
		topRightRadius = radius;
		bottomLeftRadius = radius;
		bottomRightRadius = radius;
	}

	@Override
	public void draw(Canvas canvas) {

		// A fill colour of 0 skips the fill and leaves only the stroke.
		if (fillColor != 0) {
			paint.setColor(fillColor);
			paint.setStyle(Paint.Style.FILL);
			canvas.drawPath(path, paint);
		}

		// A width of 0 draws no stroke. The same Paint is reused for both passes, so its style and
		// colour are reset before each one.
		if (strokeWidth > 0) {
			paint.setColor(strokeColor);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeJoin(Paint.Join.MITER);
			paint.setStrokeWidth(strokeWidth);
			canvas.drawPath(path, paint);
		}
	}

	@Override
	public void setAlpha(int i) {
		// Not supported
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		// Not supported
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public void setBounds(int left, int top, int right, int bottom) {
		super.setBounds(left, top, right, bottom);
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		// Inset pre-calculations
		if (insetStroke) {
			int inset = strokeWidth / 2;
			left += inset;
			top += inset;
			right -= inset;
			bottom -= inset;
		}

		// The outline is traced clockwise from the end of the top-left arc. Each corner arc fits a
		// square twice its radius wide and sweeps 90 degrees, starting at -90 for top-right, 0 for
		// bottom-right, 90 for bottom-left and 180 for top-left.
		path = new Path();
		path.moveTo(left + topLeftRadius, top);
		path.lineTo(right - topRightRadius, top);
		path.arcTo(new RectF(right - topRightRadius * 2, top, right, top
				+ topRightRadius * 2), -90, 90);
		path.lineTo(right, bottom - bottomRightRadius);
		path.arcTo(new RectF(right - bottomRightRadius * 2, bottom
				- bottomRightRadius * 2, right, bottom), 0, 90);
		path.lineTo(left + bottomLeftRadius, bottom);
		path.arcTo(new RectF(left, bottom - bottomLeftRadius * 2, left
				+ bottomLeftRadius * 2, bottom), 90, 90);
		path.lineTo(left, top + topLeftRadius);
		path.arcTo(new RectF(left, top, left + topLeftRadius * 2, top
				+ topLeftRadius * 2), 180, 90);
		path.close();
	}
}
