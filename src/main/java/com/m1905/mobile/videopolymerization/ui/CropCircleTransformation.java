/*
 * Glide transformation that takes the centred square of a bitmap and paints it as an anti-aliased
 * circle into a square bitmap, reused from Glide's pool when one is available.
 */
package com.m1905.mobile.videopolymerization.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class CropCircleTransformation implements Transformation<Bitmap> {

	private BitmapPool bitmapPool;

	public CropCircleTransformation(Context context) {
		this.bitmapPool = Glide.get(context).getBitmapPool();
	}

	@Override
	public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth,
			int outHeight) {
		Bitmap source = resource.get();

		int size = Math.min(source.getWidth(), source.getHeight());

		// Offsets of the centred square: a 300x200 source gives size 200, width 50 and height 0,
		// so the shader is shifted 50 px left.
		int width = (source.getWidth() - size) / 2;
		int height = (source.getHeight() - size) / 2;

		Bitmap bitmap = this.bitmapPool.get(size, size,
				Bitmap.Config.ARGB_8888);
		if (bitmap == null) {
			bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		}

		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP);
		// A square source needs no shift, so the matrix is set only when an offset is non-zero.
		if ((width != 0) || (height != 0)) {
			Matrix matrix = new Matrix();
			matrix.setTranslate(-width, -height);
			shader.setLocalMatrix(matrix);
		}
		paint.setShader(shader);
		paint.setAntiAlias(true);

		float r = size / 2f;
		canvas.drawCircle(r, r, r, paint);

		return BitmapResource.obtain(bitmap, this.bitmapPool);
	}

	@Override
	public String getId() {
		// The id is constant, so Glide treats every instance as the same transformation when
		// keying cached results.
		return "CropCircleTransformation()";
	}
}
