/*
 * The default TabColorizer: it cycles through a fixed color list by tab position.
 */
package com.m1905.mobile.videopolymerization.ui;

class SimpleTabColorizer
  implements TabColorizer
{
  private int[] colors;

  public final int getIndicatorColor(int position)
  {
    // Wraps around the list. With three colors, position 4 uses colors[1]. setColors must run
    // first, and an empty list makes the modulo throw ArithmeticException.
    return this.colors[(position % this.colors.length)];
  }

  void setColors(int... colors)
  {
    this.colors = colors;
  }
}
