/*
 * Returns a uniformly random element of the int array passed to the constructor, using a Random
 * seeded with the time since boot.
 */
package com.m1905.mobile.videopolymerization.ui;

import android.os.SystemClock;

import java.util.Random;

public class RandomPicker
{
	  private final Random random;
	  private final int maxIndex;
	  private final int[] values;

	  public RandomPicker(int[] values)
	  {
	    this.random = new Random(SystemClock.elapsedRealtime());
	    // The caller's array is kept by reference, so later changes to it show up in the values
	    // picked.
	    this.values = values;
	    this.maxIndex = (-1 + values.length);
	  }

	  public int nextValue()
	  {
	    // nextInt(maxIndex + 1) equals nextInt(values.length), covering every index. An empty
	    // array makes the bound 0, and nextInt throws IllegalArgumentException.
	    int i = this.random.nextInt(this.maxIndex + 1);
	    return this.values[i];
	  }
}
