/*
 * Runs one photo request for a caller. It reads the request options from the launching intent and
 * starts either a camera capture or a gallery pick through one cached TakePhoto instance.
 * Compression and take-photo options are applied to that same instance before the pick call, so
 * they take effect for that pick. The library reports back through takeSuccess, takeFail or
 * takeCancel. Each of these posts to the UI thread and hands back, through IntentBuilder's
 * finishSuccess, a PhotoInfo list under IMAGES, an error text under ERROR, or no extra.
 */
package com.syrarex.app.takephoto;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import com.syrarex.app.config.MultiLanguageConfig;
import com.fast.frame.activity.IntentBuilder;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

import java.io.File;

/**
 * 拍照或选择图片
 */
public class ActivityTakePhoto extends TakePhotoActivity {
    /**
     * Request types passed as the "type" extra; TakePhotoHelper sends one of these two values.
     */
    public static final int TAKE_PHOTO = 1;
    public static final int SELECT_PHOTO = 2;
    /**
     * Result extra keys read back by TakePhotoHelper: IMAGES holds the PhotoInfo list and ERROR
     * the failure text.
     */
    public static String IMAGES = "IMAGES";
    public static String ERROR = "ERROR";

    /**
     * Created lazily by getTakePhoto and reused, so the settings applied in takePhoto and
     * selectPhoto reach the same instance that performs the pick.
     */
    private TakePhoto takePhoto;
    /**
     * Overwritten in onCreate by the "type" extra, which defaults to TAKE_PHOTO when absent.
     */
    private int type = 2;
    private int size;// 可选择图片的最大数量
    private static final String IMG_DIR = "/takephoto_temp/";
    private boolean useCrop;
    private boolean useOwnCrop;
    private boolean useCompress;
    /**
     * width and height are the crop values; compressWidth, compressHeight and maxSize are
     * compression limits, where 0 or less leaves that limit unset.
     */
    private int width;
    private int height;
    private int compressWidth;
    private int compressHeight;
    private int maxSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MultiLanguageConfig.initLanguageConfiguration(this);
        super.onCreate(savedInstanceState);
        this.type = getIntent().getIntExtra("type", TAKE_PHOTO);
        size = getIntent().getIntExtra("size", 1);
        useCrop = getIntent().getBooleanExtra("useCrop", true);
        useCompress = getIntent().getBooleanExtra("useCompress", true);
        useOwnCrop = getIntent().getBooleanExtra("useOwnCrop", true);
        // These defaults apply only when an extra is missing; TakePhotoHelper always sends every
        // one of these extras, so its own values are the ones used.
        width = getIntent().getIntExtra("width", 800);
        height = getIntent().getIntExtra("height", 800);
        maxSize = getIntent().getIntExtra("maxSize", 1201400);
        compressWidth = getIntent().getIntExtra("compressWidth", 800);
        compressHeight = getIntent().getIntExtra("compressHeight", 800);
        // A type other than SELECT_PHOTO or TAKE_PHOTO starts neither flow, so no result is set
        // from here.
        if (type == SELECT_PHOTO) {
            selectPhoto(getTakePhoto());
        } else if (type == TAKE_PHOTO) {
            takePhoto(getTakePhoto());
        }
    }

    /**
     * 拍照获取图片
     */
    private void takePhoto(TakePhoto takePhoto) {
        // Each capture gets a new file named by the current time in milliseconds under the temp
        // folder on external storage, such as /takephoto_temp/<millis>.jpg; clean deletes this
        // folder.
        File file = new File(Environment.getExternalStorageDirectory(), IMG_DIR + System.currentTimeMillis() + ".jpg");
        // The folder is created on the first capture, and again after clean has removed it.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);
        // getTakePhoto returns the same cached instance as the parameter, so both calls configure
        // one object.
        configCompress(getTakePhoto());
        configTakePhotoOption(takePhoto);
        // With cropping on, the capture is followed by a crop step using the options from
        // getCropOptions.
        if (useCrop) {
            takePhoto.onPickFromCaptureWithCrop(imageUri, getCropOptions());
        } else {
            takePhoto.onPickFromCapture(imageUri);
        }
    }

    /**
     * 从相册中选择图片
     */
    private void selectPhoto(TakePhoto takePhoto) {
        configCompress(takePhoto);
        configTakePhotoOption(takePhoto);
        if (useCrop) {
            // size is the most images the user may pick; TakePhotoHelper clamps it to 1..9 before
            // sending it.
            takePhoto.onPickMultipleWithCrop(size, getCropOptions());
        } else {
            takePhoto.onPickMultiple(size);
        }
    }

    /**
     * 裁剪
     */
    private CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        // With the own cropper, width and height go in as the aspect pair (800 and 800 give a
        // square); otherwise they are passed as the output size.
        if (useOwnCrop) {
            builder.setAspectX(width).setAspectY(height);
        } else {
            builder.setOutputX(width).setOutputY(height);
        }
        builder.setWithOwnCrop(useOwnCrop);
        return builder.create();
    }

    /**
     * 压缩
     */
    private void configCompress(TakePhoto takePhoto) {
        // Compression off: the instance is told to disable it and gets no config.
        if (!useCompress) {
            takePhoto.onEnableCompress(null, false);
            return;
        }
        //压缩配置
        // TakePhotoHelper sends 0 for a limit the caller did not set; the library default stays.
        CompressConfig.Builder builder = new CompressConfig.Builder();
        if (maxSize > 0) {
            builder.setMaxSize(maxSize);
        }
        // Only the larger compression side is used as the pixel limit: 800 wide and 600 high gives
        // 800, and both at 0 skip the limit.
        int maxPixel = Math.max(compressWidth, compressHeight);
        if (maxPixel > 0) {
            builder.setMaxPixel(maxPixel);
        }
        // Quality compression and enableReserveRaw(true) are set whenever compression is on;
        // neither depends on an extra.
        CompressConfig config = builder.enableQualityCompress(true).enableReserveRaw(true).create();
        takePhoto.onEnableCompress(config, true);
    }

    /**
     * 配置拍照选项
     */
    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        // Both options are fixed and do not depend on any extra: the own gallery and image
        // correction are always on.
        builder.setWithOwnGallery(true);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    /**
     * 获取TakePhoto实例
     */
    @Override
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Built on first use by TakePhotoInvocationHandler for this activity, bound to a
            // TakePhotoFixImpl made from this activity.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this)
                    .bind(new TakePhotoFixImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void takeFail(final TResult result, final String msg) {
        // The failure text goes out under ERROR, which TakePhotoHelper passes to its callback's
        // takeFile.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IntentBuilder.from(ActivityTakePhoto.this).putExtra(ActivityTakePhoto.ERROR, msg).finishSuccess();
            }
        });
    }

    @Override
    public void takeCancel() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cancel returns no extras, so TakePhotoHelper's listener finds neither ERROR nor
                // IMAGES.
                IntentBuilder.from(ActivityTakePhoto.this).finishSuccess();
            }
        });
    }

    @Override
    public void takeSuccess(final TResult result) {
        super.takeSuccess(result);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null result or an empty image list is routed to takeFail, so the caller gets
                // an error text instead of an empty list.
                if (result == null || result.getImages() == null || result.getImages().isEmpty()) {
                    takeFail(result, "数据为空");
                } else {
                    Intent out = new Intent();
                    // The library images are converted to PhotoInfo so the list can travel in the
                    // intent as parcelables.
                    out.putParcelableArrayListExtra(IMAGES, PhotoInfo.ofList(result.getImages()));
                    IntentBuilder.from(ActivityTakePhoto.this).putExtras(out).finishSuccess();
                }
            }
        });
    }

    /**
     * Removes the files directly inside the capture folder, then the folder itself; if the folder
     * does not exist it returns at once.
     */
    public static void clean() {
        File file = new File(Environment.getExternalStorageDirectory(), IMG_DIR);
        if (file == null || !file.isDirectory()) {
            return;
        }
        // 目录非空时无法删除，先删除其中的文件
        File[] children = file.listFiles();
        // listFiles can return null, for example on an I/O error, so the loop is guarded.
        if (children != null) {
            for (File child : children) {
                child.delete();
            }
        }
        file.delete();
    }
}
