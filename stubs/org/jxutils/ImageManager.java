/*
 * Stand-in for the relocated xUtils 3 image loader (what org.jxutils.x.image() returns): downloads the
 * picture on a background thread, applies the ImageOptions (size, corner radius, scale type) and sets
 * the bitmap on the main thread.
 */
package org.jxutils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import org.jxutils.image.ImageOptions;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageManager {

    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "jxutils-image");
        t.setDaemon(true);
        return t;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public void bind(ImageView view, String url) {
        bind(view, url, ImageOptions.DEFAULT);
    }

    public void bind(final ImageView view, final String url, final ImageOptions options) {
        if (options.scaleType != null) {
            view.setScaleType(options.scaleType);
        }
        POOL.execute(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) {
                    return;
                }
                if (options.width > 0 && options.height > 0) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, options.width, options.height, true);
                }
                if (options.radius > 0) {
                    bitmap = round(bitmap, options.radius);
                }
                final Bitmap shown = bitmap;
                MAIN.post(() -> view.setImageBitmap(shown));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private static Bitmap round(Bitmap source, int radius) {
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return out;
    }
}
