/*
 * Picasso transformation that crops the centred square, paints it as an antialiased circle on a
 * new bitmap and recycles both the input and the cropped copy.
 */
package gk.gkcurrentaffairs.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.squareup.picasso.Transformation;

/**
 * Crops a picture to a circle.
 */
public class CircleTransform implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap.Config config = source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
        // Crops the centred square: a 300 by 200 source gives size 200 at offsets 50 and 0.
        Bitmap squared = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
        // createBitmap may return the source itself when the crop covers it all, so source is
        // recycled only when a separate copy exists.
        if (squared != source) {
            source.recycle();
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, config);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float radius = size / 2f;
        new Canvas(bitmap).drawCircle(radius, radius, radius, paint);
        squared.recycle();
        return bitmap;
    }

    @Override
    public String key() {
        // Picasso uses this text as part of the cache key for the transformed image.
        return "circle";
    }
}
