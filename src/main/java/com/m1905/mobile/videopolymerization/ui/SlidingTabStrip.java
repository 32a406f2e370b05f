/*
 * The LinearLayout holding the tab views. It draws a colored indicator under the selected tab and
 * a border line along its bottom. SlidingTabPageListener feeds it the page position and fraction
 * through setSelectedPosition. onDraw then slides the indicator's edges and blends its color
 * toward the next tab by that fraction. The indicator color comes from a custom TabColorizer when
 * one is set, otherwise from the built-in SimpleTabColorizer.
 */
package com.m1905.mobile.videopolymerization.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

class SlidingTabStrip extends LinearLayout
{
  private TabColorizer customColorizer;
  private final int bottomBorderColor;
  private final SimpleTabColorizer defaultColorizer;
  private final int bottomBorderThickness;
  private final Paint bottomBorderPaint;
  private final int selectedIndicatorThickness;
  private final Paint selectedIndicatorPaint;
  private int selectedPosition;
  private float selectionOffset;

  SlidingTabStrip(Context context)
  {
    this(context, null);
  }

  SlidingTabStrip(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    // LinearLayout skips onDraw by default; without this the indicator and border would never be
    // painted.
    setWillNotDraw(false);
    float density = getResources().getDisplayMetrics().density;
    TypedValue outValue = new TypedValue();
    context.getTheme().resolveAttribute(android.R.attr.colorForeground, outValue, true);
    // The theme's foreground color with its alpha replaced by 38 out of 255.
    this.bottomBorderColor = modulateColorAlpha(outValue.data, (byte) 38);
    this.defaultColorizer = new SimpleTabColorizer();
    this.defaultColorizer.setColors(new int[] { -13388315 });
    // Zero times any density is 0, so the border rectangle drawn in onDraw has no height.
    this.bottomBorderThickness = ((int) (0 * density));
    this.bottomBorderPaint = new Paint();
    this.bottomBorderPaint.setColor(bottomBorderColor);
    // The indicator is 3dp tall, for example 9 pixels at density 3.
    this.selectedIndicatorThickness = ((int) (3.0F * density));
    this.selectedIndicatorPaint = new Paint();
  }

  private static int modulateColorAlpha(int color, byte alpha)
  {
	  return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
	
  }

  /**
   * Mixes the RGB channels linearly, giving color1 weight ratio and color2 weight 1 - ratio. The
   * result is always fully opaque. With ratio 0.25, a red channel of 0 in color1 and 200 in color2
   * gives 0.75 * 200 = 150.
   */
  private static int blendColors(int color1, int color2, float ratio)
  {
    float inverseRatio = 1.0F - ratio;
    float red = inverseRatio * Color.red(color2) + ratio * Color.red(color1);
    float green = inverseRatio * Color.green(color2) + ratio * Color.green(color1);
    float blue = inverseRatio * Color.blue(color2) + ratio * Color.blue(color1);
    return Color.rgb((int)red, (int)green, (int)blue);
  }

  /**
   * position is the page on the left and positionOffset the 0-to-1 fraction dragged toward the
   * next page; the redraw shows the new indicator at once.
   */
  void setSelectedPosition(int position, float positionOffset)
  {
    this.selectedPosition = position;
    this.selectionOffset = positionOffset;
    invalidate();
  }

  void setCustomTabColorizer(TabColorizer tabColorizer)
  {
    this.customColorizer = tabColorizer;
    invalidate();
  }

  void setSelectedIndicatorColors(int... colors)
  {
    this.customColorizer = null;
    this.defaultColorizer.setColors(colors);
    invalidate();
  }

  protected void onDraw(Canvas canvas)
  {
    int height = getHeight();
    int childCount = getChildCount();
    TabColorizer tabColorizer;
    // A custom colorizer wins over the default one whenever it is set.
    if (this.customColorizer != null)
      tabColorizer = this.customColorizer;
    else
      tabColorizer = this.defaultColorizer;
    if (childCount > 0)
    {
      View selectedTitle = getChildAt(this.selectedPosition);
      int left = selectedTitle.getLeft();
      int right = selectedTitle.getRight();
      int color = tabColorizer.getIndicatorColor(this.selectedPosition);
      // Interpolation happens only while the pager is between pages and a next tab exists; on the
      // last tab the indicator stays put.
      if ((this.selectionOffset > 0.0F) && (this.selectedPosition < -1 + getChildCount()))
      {
        int nextColor = tabColorizer.getIndicatorColor(1 + this.selectedPosition);
        // blendColors gives nextColor the weight selectionOffset, so the color moves fully to the
        // next tab's color as the offset nears 1.
        if (color != nextColor)
          color = blendColors(nextColor, color, this.selectionOffset);
        View nextTitle = getChildAt(1 + this.selectedPosition);
        // Both edges slide linearly. For example, from tab [0, 300] toward tab [300, 600] at
        // offset 0.5, the indicator spans 150 to 450.
        left = (int)(this.selectionOffset * nextTitle.getLeft() + (1.0F - this.selectionOffset) * left);
        right = (int)(this.selectionOffset * nextTitle.getRight() + (1.0F - this.selectionOffset) * right);
      }
      this.selectedIndicatorPaint.setColor(color);
      // The indicator is a bar along the bottom of the strip, as tall as
      // selectedIndicatorThickness.
      canvas.drawRect(left, height - this.selectedIndicatorThickness, right, height, this.selectedIndicatorPaint);
    }
    canvas.drawRect(0.0F, height - this.bottomBorderThickness, getWidth(), height, this.bottomBorderPaint);
  }
}
