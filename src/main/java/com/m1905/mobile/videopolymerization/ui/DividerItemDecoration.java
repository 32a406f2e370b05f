/*
 * RecyclerView decoration that draws the theme's listDivider drawable after each visible child.
 * With orientation 1 it draws below each child; with orientation 0 it draws to the child's right.
 * getItemOffsets reserves the divider's intrinsic height or width on that side, and onDraw paints
 * into that gap, so both read the same orientation field.
 */
package com.m1905.mobile.videopolymerization.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
	  /**
	   * Single-attribute array passed to obtainStyledAttributes, which is why the drawable is read
	   * at index 0.
	   */
	  private static final int[] ATTRS = new int[] {
		    android.R.attr.listDivider
		  };

	  private Drawable divider;

	  /**
	   * Current orientation: 0 for horizontal, 1 for vertical.
	   */
	  private int orientation;

	  /**
	   * Creates a divider item decoration drawn with the theme's list divider.
	   *
	   * @param context Current context, it will be used to access resources.
	   * @param orientation Divider orientation: 0 for horizontal, 1 for vertical.
	   */
	  public DividerItemDecoration(Context context, int orientation) {
	    final TypedArray array = context.obtainStyledAttributes(ATTRS);
	    divider = array.getDrawable(0);
	    // The TypedArray must be recycled once the drawable has been taken out.
	    array.recycle();
	    setOrientation(orientation);
	  }

	  /**
	   * Sets the orientation for this divider.
	   *
	   * @param orientation 0 for horizontal, 1 for vertical
	   */
	  public void setOrientation(int orientation) {
	    // Any value other than 0 or 1 is rejected, so the else branches below always mean
	    // horizontal.
	    if (orientation != 0 && orientation != 1) {
	      throw new IllegalArgumentException("invalid orientation");
	    }
	    this.orientation = orientation;
	  }

	  @Override
	  public void onDraw(Canvas c, RecyclerView parent) {
	    if (orientation == 1) {
	      drawVertical(c, parent);
	    } else {
	      drawHorizontal(c, parent);
	    }
	  }

	  @Override
	  public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
	    if (orientation == 1) {
	      // Only the bottom edge (or the right edge) is offset, which is where the draw methods
	      // place the divider.
	      outRect.set(0, 0, 0, divider.getIntrinsicHeight());
	    } else {
	      outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
	    }
	  }

	  public void drawVertical(Canvas c, RecyclerView parent) {
	    final int left = parent.getPaddingLeft();
	    final int right = parent.getWidth() - parent.getPaddingRight();

	    final int childCount = parent.getChildCount();
	    for (int i = 0; i < childCount; i++) {
	      final View child = parent.getChildAt(i);
	      final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
	      // The divider starts below the child's bottom margin and spans the parent's width inside
	      // its padding; with intrinsic height 2 and a child ending at 100 with margin 0, it
	      // covers 100 to 102.
	      final int top = child.getBottom() + params.bottomMargin;
	      final int bottom = top + divider.getIntrinsicHeight();
	      divider.setBounds(left, top, right, bottom);
	      divider.draw(c);
	    }
	  }

	  public void drawHorizontal(Canvas c, RecyclerView parent) {
	    final int top = parent.getPaddingTop();
	    final int bottom = parent.getHeight() - parent.getPaddingBottom();

	    final int childCount = parent.getChildCount();
	    for (int i = 0; i < childCount; i++) {
	      final View child = parent.getChildAt(i);
	      final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
	      // Mirror of drawVertical: the divider starts right of the child's margin and spans the
	      // parent's height inside its padding.
	      final int left = child.getRight() + params.rightMargin;
	      final int right = left + divider.getIntrinsicWidth();
	      divider.setBounds(left, top, right, bottom);
	      divider.draw(c);
	    }
	  }
}
