// Stand-in for TakePhoto's com.jph.takephoto.app.TakePhotoImpl. The camera and the gallery belong
// to the device, so this hands back the image files that lie in the device's pictures folder
// (Environment.DIRECTORY_PICTURES, newest first): a capture takes the newest one, a pick takes up
// to the limit. Each picture is turned upright (EXIF) when the options ask, cropped to the
// CropOptions' aspect ratio and/or output size, and compressed (longest side, JPEG quality) as the
// CompressConfig says; the copies go to the app's cache dir. The work runs on a background thread,
// then the listener gets takeSuccess, takeFail (no picture, or it could not be read/written) or
// takeCancel (the activity was already finishing).
package com.jph.takephoto.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TakePhotoImpl implements TakePhoto {

    /**
     * Longest side a picture is decoded at when neither crop output nor compression limits it.
     */
    private static final int MAX_DECODE_SIDE = 2048;

    protected final Activity activity;
    protected final TakeResultListener listener;
    private CompressConfig compressConfig;
    private TakePhotoOptions takePhotoOptions;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        // outPutUri is ignored in this stub, unlike the library, where the camera writes the new
        // picture to that Uri. Here the newest file in the pictures folder is returned instead.
        pick(1, options, TImage.FromType.CAMERA);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        // outPutUri is not used here either.
        pick(1, null, TImage.FromType.CAMERA);
    }

    @Override
    public void onPickMultipleWithCrop(int limit, CropOptions options) {
        pick(limit, options, TImage.FromType.OTHER);
    }

    @Override
    public void onPickMultiple(int limit) {
        pick(limit, null, TImage.FromType.OTHER);
    }

    /**
     * showCompressDialog (a progress dialog while compressing) is not shown here.
     */
    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        this.compressConfig = config;
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        this.takePhotoOptions = options;
    }

    private void pick(final int limit, final CropOptions cropOptions, final TImage.FromType fromType) {
        // Every listener call in this stub comes from this worker thread, whereas the library
        // reports results on the main thread. A listener that updates views must therefore post to
        // the main thread itself.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    listener.takeCancel();
                    return;
                }
                ArrayList<TImage> images = new ArrayList<>();
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                List<File> pictures = newestPictures(dir, Math.max(limit, 1));
                if (pictures.isEmpty()) {
                    listener.takeFail(TResult.of(images), "No picture in " + dir);
                    return;
                }
                try {
                    for (int i = 0; i < pictures.size(); i++) {
                        images.add(process(pictures.get(i), i, cropOptions, fromType));
                    }
                } catch (IOException e) {
                    listener.takeFail(TResult.of(images), e.getMessage());
                    return;
                }
                if (activity.isFinishing()) {
                    listener.takeCancel();
                } else {
                    listener.takeSuccess(TResult.of(images));
                }
            }
        }, "TakePhoto").start();
    }

    /**
     * The readable image files directly in dir, newest first, at most limit of them.
     */
    private static List<File> newestPictures(File dir, int limit) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return Collections.emptyList();
        }
        List<File> pictures = new ArrayList<>();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        for (File file : files) {
            if (!file.isFile() || !file.canRead()) {
                continue;
            }
            bounds.outWidth = -1;
            BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
            if (bounds.outWidth > 0 && bounds.outHeight > 0) {
                pictures.add(file);
            }
        }
        Collections.sort(pictures, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return pictures.size() > limit ? pictures.subList(0, limit) : pictures;
    }

    private TImage process(File picture, int index, CropOptions cropOptions, TImage.FromType fromType)
            throws IOException {
        String path = picture.getAbsolutePath();
        TImage image = TImage.of(path, fromType);
        boolean correct = takePhotoOptions != null && takePhotoOptions.isCorrectImage();
        if (cropOptions == null && compressConfig == null) {
            return image;
        }
        int maxSide = MAX_DECODE_SIDE;
        if (compressConfig != null) {
            maxSide = compressConfig.getMaxPixel();
        }
        if (cropOptions != null && cropOptions.getOutputX() > 0 && cropOptions.getOutputY() > 0) {
            maxSide = Math.max(cropOptions.getOutputX(), cropOptions.getOutputY());
        }
        Bitmap bitmap = decode(path, maxSide);
        if (bitmap == null) {
            throw new IOException("Cannot decode " + path);
        }
        if (correct) {
            bitmap = rotate(bitmap, exifDegrees(path));
        }
        if (cropOptions != null) {
            // The crop here is automatic and centred, with no crop screen. The library instead
            // lets the user choose the area on its own crop screen or the system's.
            bitmap = crop(bitmap, cropOptions);
            image.setCropped(true);
        }
        int quality = 100;
        byte[] bytes;
        if (compressConfig != null) {
            bitmap = scaleDown(bitmap, compressConfig.getMaxPixel());
            bytes = jpeg(bitmap, quality);
            if (compressConfig.isEnableQualityCompress()) {
                while (bytes.length > compressConfig.getMaxSize() && quality > 5) {
                    quality -= 5;
                    bytes = jpeg(bitmap, quality);
                }
            }
            image.setCompressed(true);
        } else {
            bytes = jpeg(bitmap, quality);
        }
        bitmap.recycle();
        File dir = new File(activity.getCacheDir(), "takephoto");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        String prefix = image.isCompressed() ? "compress_" : "crop_";
        File out = new File(dir, prefix + System.currentTimeMillis() + "_" + index + ".jpg");
        FileOutputStream fos = new FileOutputStream(out);
        try {
            fos.write(bytes);
        } finally {
            fos.close();
        }
        image.setCompressPath(out.getAbsolutePath());
        return image;
    }

    /**
     * Decodes with the largest power-of-two sample size that keeps the longest side at least
     * maxSide (or the whole picture, when it is smaller).
     */
    private static Bitmap decode(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longest = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (maxSide > 0 && longest / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    private static int exifDegrees(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    private static Bitmap rotate(Bitmap bitmap, int degrees) {
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * Cuts the largest centred rectangle of the aspect ratio (aspectX:aspectY, or else the ratio
     * of the output size), then scales it to outputX x outputY when those are set.
     */
    private static Bitmap crop(Bitmap bitmap, CropOptions options) {
        int ratioX = options.getAspectX();
        int ratioY = options.getAspectY();
        if (ratioX <= 0 || ratioY <= 0) {
            ratioX = options.getOutputX();
            ratioY = options.getOutputY();
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap result = bitmap;
        if (ratioX > 0 && ratioY > 0) {
            int cropWidth = width;
            int cropHeight = (int) ((long) width * ratioY / ratioX);
            if (cropHeight > height) {
                cropHeight = height;
                cropWidth = (int) ((long) height * ratioX / ratioY);
            }
            cropWidth = Math.max(cropWidth, 1);
            cropHeight = Math.max(cropHeight, 1);
            if (cropWidth != width || cropHeight != height) {
                result = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2,
                        cropWidth, cropHeight);
            }
        }
        if (options.getOutputX() > 0 && options.getOutputY() > 0
                && (result.getWidth() != options.getOutputX() || result.getHeight() != options.getOutputY())) {
            Bitmap scaled = Bitmap.createScaledBitmap(result, options.getOutputX(), options.getOutputY(), true);
            if (result != bitmap) {
                result.recycle();
            }
            result = scaled;
        }
        if (result != bitmap) {
            bitmap.recycle();
        }
        return result;
    }

    private static Bitmap scaleDown(Bitmap bitmap, int maxPixel) {
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (maxPixel <= 0 || longest <= maxPixel) {
            return bitmap;
        }
        float scale = (float) maxPixel / longest;
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    private static byte[] jpeg(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }
}
