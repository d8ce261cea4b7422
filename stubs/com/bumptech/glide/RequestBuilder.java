/*
 * Stand-in for Glide 3's request builders. A resource id is set at once; a URL is fetched over
 * HTTP on a worker thread and decoded, the placeholder showing until it arrives and the error
 * drawable if it fails. Format, cache and transform options are accepted and not needed here.
 */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class RequestBuilder {

    private static final ExecutorService LOADER = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private final Object model;
    private int placeholderId;
    private int errorId;
    private Drawable placeholder;

    RequestBuilder(Context context, Object model) {
        this.context = context;
        this.model = model;
    }

    /** placeholder(int) */
    public RequestBuilder c(int resId) {
        placeholderId = resId;
        return this;
    }

    /** error(int) */
    public RequestBuilder a(int resId) {
        errorId = resId;
        return this;
    }

    public RequestBuilder error(int resId) {
        return a(resId);
    }

    /** fallback(int): shown when the model is null, as error is. */
    public RequestBuilder b(int resId) {
        if (model == null) errorId = resId;
        return this;
    }

    /** placeholder(Drawable) */
    public RequestBuilder a(Drawable drawable) {
        placeholder = drawable;
        return this;
    }

    /** asGif() */
    public RequestBuilder i() {
        return this;
    }

    /** asBitmap() */
    public RequestBuilder h() {
        return this;
    }

    /** override(int, int) */
    public RequestBuilder a(int width, int height) {
        return this;
    }

    /** centerCrop() */
    public RequestBuilder b() {
        return this;
    }

    public RequestBuilder a(DiskCacheStrategy strategy) {
        return this;
    }

    public void into(ImageView view) {
        a(view);
    }

    /** into(ImageView) */
    public void a(final ImageView view) {
        if (placeholderId != 0) {
            view.setImageResource(placeholderId);
        } else if (placeholder != null) {
            view.setImageDrawable(placeholder);
        }
        if (model instanceof Integer) {
            view.setImageResource((Integer) model);
            return;
        }
        LOADER.execute(() -> {
            final Bitmap bitmap = fetch();
            MAIN.post(() -> {
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                } else if (errorId != 0) {
                    view.setImageResource(errorId);
                }
            });
        });
    }

    public void into(com.bumptech.glide.g.b.g<Bitmap> target) {
        a(target);
    }

    /** into(SimpleTarget): the bitmap is handed over on the main thread. */
    public void a(final com.bumptech.glide.g.b.g<Bitmap> target) {
        LOADER.execute(() -> {
            final Bitmap bitmap = fetch();
            if (bitmap != null) {
                MAIN.post(() -> target.deliver(bitmap));
            }
        });
    }

    /** into(int, int): a future of the decoded bitmap. */
    public Future<Bitmap> c(int width, int height) {
        return LOADER.submit((Callable<Bitmap>) this::fetch);
    }

    private Bitmap fetch() {
        if (model instanceof Integer) {
            return BitmapFactory.decodeResource(context.getResources(), (Integer) model);
        }
        if (model == null || model.toString().isEmpty()) {
            return null;
        }
        try (InputStream in = new URL(model.toString()).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
