/*
 * Turns a bitmap into a circular image for Glide: transform hands the source to cropCircle, which
 * cuts a centered square, paints it through a shader as a filled circle and, when a border paint
 * exists, strokes a white ring over the edge. The result bitmap is taken from Glide's pool when
 * one of the right size is free, otherwise newly allocated. Only the two-argument constructor
 * creates the border paint, and its presence is what switches the ring on.
 */
package yl.novel.xsyd.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import yl.novel.xsyd.R;

public class CircleTransformation extends BitmapTransformation {
    private float borderWidth;
    private Paint mBorderPaint;

    /**
     * With this constructor mBorderPaint stays null and borderWidth stays 0, so no ring is drawn
     * and the square side equals the shorter source side.
     */
    public CircleTransformation(Context context) {
        super(context);
    }

    public CircleTransformation(Context context, int borderWidth) {
        super(context);
        this.borderWidth = (float) borderWidth;
        this.mBorderPaint = new Paint();
        this.mBorderPaint.setDither(true);
        this.mBorderPaint.setAntiAlias(true);
        this.mBorderPaint.setColor(context.getResources().getColor(R.color.white));
        this.mBorderPaint.setStyle(Paint.Style.STROKE);
        this.mBorderPaint.setStrokeWidth(this.borderWidth);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return cropCircle(pool, toTransform);
    }

    private Bitmap cropCircle(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        // The square side is the shorter side minus half the border width, truncated to int; a
        // 200x300 source with border 4 gives size 198, cropped from offset (1, 51) so the square
        // stays centered.
        int size = (int) (((float) Math.min(source.getWidth(), source.getHeight())) - (this.borderWidth / 2.0f));
        Bitmap squared = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
        // The pool may have no matching bitmap and return null, hence the fallback allocation
        // below.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // CLAMP only matters at the edges; the circle of radius size/2 fits inside the squared
        // bitmap, so the shader maps pixel for pixel.
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = ((float) size) / 2.0f;
        canvas.drawCircle(r, r, r, paint);
        if (this.mBorderPaint != null) {
            // The stroke is centered on the path, so the radius is pulled in by half the stroke to
            // keep the ring inside the bitmap: with size 198 and border 4, radius 97 covers 95 to
            // 99.
            canvas.drawCircle(r, r, r - (this.borderWidth / 2.0f), this.mBorderPaint);
        }
        return result;
    }

    @Override
    public String getId() {
        // Glide uses this id as the cache key for the transformation; it is the class name alone,
        // with no border width in it.
        return getClass().getName();
    }
}
