/*
 * Static helpers that load remote images with Glide into an ImageView or a Bitmap callback, and
 * write bitmaps to disk as PNG, JPEG or WEBP. loadBitmap wraps the caller's BitmapCallback in a
 * SimpleTarget and forwards start, result and failure through ThreadHelper.post. downloadAndSave
 * chains loadBitmap into a format chosen from the URL extension, which ends in compressAndSave.
 * Compression and file writing run through ThreadHelper.runInBackground, and FileSaveCallback
 * results are delivered via ThreadHelper.post. The only shared state is the two static default
 * resource ids read by displayImageWithPlaceholder.
 */
package com.fast.library.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.fast.library.thread.ThreadHelper;
import com.fast.library.utils.FileUtils;
import com.fast.library.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;

public class ImageLoader2 {

    /**
     * Fallback placeholder / error drawable ids used when the caller passes 0 or less; 0 means none.
     */
    private static int defaultPlaceholderResId;

    private static int defaultErrorResId;

    /**
     * 获取url对应的bitmap对象
     *
     * @param context
     * @param url
     * @param callback
     */
    public static void loadBitmap(final Context context, final String url, final BitmapCallback callback) {
        // An empty url or a null callback returns silently, so no callback method is invoked for
        // that request.
        if (TextUtils.isEmpty(url) || callback == null) {
            return;
        }

        // Glide calls onLoadStarted, then onResourceReady or onLoadFailed on this target; each one
        // re-posts through ThreadHelper.post instead of calling the callback inline.
        final SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(final Bitmap resource, final GlideAnimation<? super Bitmap> glideAnimation) {

                ThreadHelper.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onBitmap(resource);
                    }
                });
            }

            @Override
            public void onLoadFailed(final Exception e, final Drawable errorDrawable) {
                // Calling super keeps SimpleTarget's default handling before the exception is
                // forwarded as given.
                super.onLoadFailed(e, errorDrawable);

                ThreadHelper.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFail(e);
                    }
                });
            }

            @Override
            public void onLoadStarted(final Drawable placeholder) {
                super.onLoadStarted(placeholder);

                ThreadHelper.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onStart();
                    }
                });
            }
        };

        // asBitmap makes Glide decode to a Bitmap so the SimpleTarget<Bitmap> type matches; the
        // no-arg SimpleTarget asks for the original image size.
        Glide.with(context).load(url).asBitmap().into(target);
    }

    public static void display(ImageView imageView, String url) {
        displayImage(imageView, url);
    }

    public static void displayImage(ImageView imageView, String url) {
        // Passing 0 for both ids makes displayImageWithPlaceholder fall back to the static
        // defaults.
        displayImageWithPlaceholder(imageView, url, 0, 0);
    }

    /**
     * A resource id of 0 or less falls back to the default; if that is also not positive, no
     * placeholder / error image is set.
     */
    public static void displayImageWithPlaceholder(ImageView imageView, String url, int placeholderResId, int errorResId) {
        if (imageView != null) {
            // Example: placeholderResId 0 with a positive default D gives D; a negative id with a
            // default of 0 gives 0, which below means no placeholder is set.
            int placeholder = placeholderResId > 0 ? placeholderResId : defaultPlaceholderResId > 0 ? defaultPlaceholderResId : 0;
            int error = errorResId > 0 ? errorResId : defaultErrorResId > 0 ? defaultErrorResId : 0;

            // With a non-empty url Glide loads it; otherwise no request is made and only the error
            // image, if any, is set directly.
            if (StringUtils.isNotEmpty(url)) {
                DrawableTypeRequest<String> builder = Glide.with(imageView.getContext())
                        .load(url);
                if (placeholder > 0) {
                    builder.placeholder(placeholder);
                }
                if (error > 0) {
                    builder.error(error);
                }
                // SOURCE caches the original downloaded data on disk rather than the resized
                // result, and dontAnimate makes the image replace the placeholder without a
                // transition.
                builder.diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(imageView);
            } else if (error > 0) {
                // When the url is empty and no error id resolves to a positive value, the view is
                // left untouched and keeps whatever it showed before.
                imageView.setImageResource(error);
            }
        }
    }

    public static void displayFile(ImageView imageView, File file) {
        // Only an existing regular file is loaded; a null, missing or directory path does nothing,
        // and no placeholder or error image is applied.
        if (imageView != null && file != null && file.isFile()) {
            Glide.with(imageView.getContext())
                    .load(file)
                    .dontAnimate()
                    .into(imageView);
        }
    }

    /**
     * bitmap转png文件
     *
     * @param bitmap
     * @param filePath
     * @param callback
     */
    public static void saveAsPng(Bitmap bitmap, String filePath, final FileSaveCallback callback) {
        // For PNG the quality of 100 has no effect because Android's PNG encoding is lossless.
        compressAndSave(bitmap, filePath, Bitmap.CompressFormat.PNG, 100, callback);
    }

    /**
     * bitmap转jpeg文件
     *
     * @param bitmap
     * @param filePath
     * @param callback
     */
    public static void saveAsJpeg(Bitmap bitmap, String filePath, final FileSaveCallback callback) {
        // The file path's own extension is not checked; JPEG bytes are written whatever the name
        // is.
        compressAndSave(bitmap, filePath, Bitmap.CompressFormat.JPEG, 100, callback);
    }

    public static void saveAsWebp(Bitmap bitmap, String filePath, final FileSaveCallback callback) {
        compressAndSave(bitmap, filePath, Bitmap.CompressFormat.WEBP, 100, callback);
    }

    /**
     * 下载url对应的图片
     *
     * @param context
     * @param url
     * @param callback
     */
    public static void downloadAndSave(final Context context, final String url, final String path, final FileSaveCallback callback) {
        // An empty url or path returns before any callback, so the caller gets neither onStart nor
        // onFail.
        if (StringUtils.isEmpty(url) || StringUtils.isEmpty(path)) {
            return;
        }

        // This wrapper is always non-null, so loadBitmap runs even when the caller's callback is
        // null; each forward below checks for null itself.
        loadBitmap(context, url, new BitmapCallback() {
            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onBitmap(Bitmap bitmap) {
                // The extension is everything after the last '.', e.g. ".../a.jpg" gives "jpg" and
                // ".../a.jpg?x=1" gives "jpg?x=1"; with no '.', lastIndexOf is -1, so the whole
                // url is used.
                final String ext = url.substring(url.lastIndexOf('.') + 1);
                if (StringUtils.isEquals(ext, "jpg")) {
                    // Only "jpg" and "webp" choose a specific encoder; any other extension,
                    // including "jpeg", is written as PNG.
                    saveAsJpeg(bitmap, path, callback);
                } else if (StringUtils.isEquals(ext, "webp")) {
                    saveAsWebp(bitmap, path, callback);
                } else {
                    //其余的格式转为png
                    saveAsPng(bitmap, path, callback);
                }
            }

            @Override
            public void onFail(Exception e) {
                if (callback != null) {
                    callback.onFail(e);
                }
            }
        });
    }

    /**
     * 异步压缩并保存文件
     *
     * @param bitmap
     * @param filePath
     * @param format
     * @param quality
     * @param callback
     */
    public static void compressAndSave(final Bitmap bitmap, final String filePath,
                                       final Bitmap.CompressFormat format, final int quality, final FileSaveCallback callback) {
        // A null bitmap or empty path returns without any callback, so onSuccess and onFail are
        // both skipped.
        if (bitmap == null || StringUtils.isEmpty(filePath)) {
            return;
        }
        ThreadHelper.runInBackground(new Runnable() {
            @Override
            public void run() {
                FileOutputStream fos = null;
                try {
                    final File file = new File(filePath);
                    // Parent directories are prepared before the stream opens; a failure here or
                    // in opening is caught below and reported through onFail.
                    FileUtils.ensureDirectory(file.getParentFile());
                    fos = new FileOutputStream(file);
                    bitmap.compress(format, quality, fos);
                    // The stream is flushed here and closed in the finally block whether or not
                    // writing succeeded.
                    fos.flush();
                    ThreadHelper.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess(file);
                            }
                        }
                    });
                } catch (final Exception e) {
                    // The caught exception, including one from the directory step, is final so the
                    // posted runnable can pass it to onFail.
                    ThreadHelper.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onFail(e);
                            }
                        }
                    });
                } finally {
                    FileUtils.closeQuietly(fos);
                }
            }
        });
    }

    /**
     * onStart is forwarded only by loadBitmap and downloadAndSave; compressAndSave and the saveAs
     * methods never call it.
     */
    public interface BaseCallback {
        void onStart();

        void onFail(Exception e);
    }

    public interface FileSaveCallback extends BaseCallback {
        void onSuccess(File file);
    }

    public interface BitmapCallback extends BaseCallback {
        void onBitmap(Bitmap bitmap);
    }
}
