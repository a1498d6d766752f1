/*
 * Builds a photo request for the calling activity and reports its outcome through a callback.
 * Settings are collected with chained setters, then take or select stores the callback and
 * launches ActivityTakePhoto with every setting as an intent extra. The result listener decodes
 * that activity's answer: an ERROR extra goes to takeFile, an IMAGES list goes to takeSuccess, and
 * a result that is not OK goes to takeFile with an empty string.
 */
package com.syrarex.app.takephoto;

import android.app.Activity;
import android.content.Intent;

import com.fast.frame.activity.ActivityLauncher;
import com.fast.frame.activity.ResultListener;

import java.util.ArrayList;

public class TakePhotoHelper {
    private Activity mActivity;
    private int size = 1;// 可选择图片的最大数量
    private boolean useCrop = true;
    private boolean useOwnCrop = true;
    private boolean useCompress = true;
    private int width = 800;
    private int height = 800;
    /**
     * These stay 0 unless set, and ActivityTakePhoto then skips that compression limit.
     */
    private int compressWidth;
    private int compressHeight;
    private int maxSize;
    /**
     * Set by take or select and read only when the result arrives, so the callback passed most
     * recently is the one that receives it.
     */
    private OnTakePhotoCallBack mCallBack;

    private TakePhotoHelper(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Each call gives a fresh helper holding the field defaults above.
     */
    public static TakePhotoHelper build(Activity activity) {
        return new TakePhotoHelper(activity);
    }

    /*****
     * 是否使用裁剪功能（默认使用)
     *
     * @param bUseCrop    true 允许裁剪
     * @param bUseOwnCrop true 自己的裁剪功能
     */
    public TakePhotoHelper useCrop(boolean bUseCrop, boolean bUseOwnCrop) {
        // bUseOwnCrop only matters when bUseCrop is true; it also decides whether width and height
        // are sent to the cropper as an aspect pair or as an output size.
        this.useCrop = bUseCrop;
        this.useOwnCrop = bUseOwnCrop;
        return this;
    }

    public TakePhotoHelper useCompress(boolean useCompress) {
        this.useCompress = useCompress;
        return this;
    }

    /**
     * 压缩 宽
     */
    public TakePhotoHelper compressWidth(int width) {
        this.compressWidth = width;
        return this;
    }

    /**
     * 压缩高
     */
    public TakePhotoHelper compressHeight(int height) {
        this.compressHeight = height;
        return this;
    }

    public TakePhotoHelper maxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    /**
     * 宽
     */
    public TakePhotoHelper width(int width) {
        this.width = width;
        return this;
    }

    /**
     * 高
     */
    public TakePhotoHelper height(int height) {
        this.height = height;
        return this;
    }

    /**
     * 可选择图片的最大数量
     */
    public TakePhotoHelper size(int size) {
        // Clamps to 1..9: size(0) gives 1, size(12) gives 9, and size(4) stays 4.
        if (size <= 0) {
            this.size = 1;
        } else if (size >= 9) {
            this.size = 9;
        } else {
            this.size = size;
        }
        return this;
    }

    /**
     * 拍摄照片
     */
    public void take(OnTakePhotoCallBack mCallBack) {
        this.mCallBack = mCallBack;
        jump(ActivityTakePhoto.TAKE_PHOTO);
    }

    /**
     * 从相册/或图库中选出
     */
    public void select(OnTakePhotoCallBack mCallBack) {
        this.mCallBack = mCallBack;
        jump(ActivityTakePhoto.SELECT_PHOTO);
    }

    private void jump(int type) {
        // The extra names must match the keys ActivityTakePhoto reads in onCreate; every field is
        // sent, including the zero compression limits.
        ActivityLauncher.from(mActivity).withTargetClass(ActivityTakePhoto.class)
                .withExtra("type", type)
                .withExtra("size", size)
                .withExtra("useCrop", useCrop)
                .withExtra("useOwnCrop", useOwnCrop)
                .withExtra("width", width)
                .withExtra("height", height)
                .withExtra("maxSize", maxSize)
                .withExtra("compressWidth", compressWidth)
                .withExtra("compressHeight", compressHeight)
                .withExtra("useCompress", useCompress)
                .startDirectly()
                .startForResult(new ResultListener() {
                    @Override
                    public void onReceiveResult(int i, int resultCode, Intent intent) {
                        // On an OK result ERROR is checked before IMAGES; a result carrying
                        // neither, such as a cancel, calls no callback method.
                        if (ActivityLauncher.isResultOk(resultCode, intent, new String[0])) {
                            if (intent.hasExtra(ActivityTakePhoto.ERROR)) {
                                String error = intent.getStringExtra(ActivityTakePhoto.ERROR);
                                if (mCallBack != null) {
                                    mCallBack.takeFile(error);
                                }
                            } else if (intent.hasExtra(ActivityTakePhoto.IMAGES)) {
                                ArrayList<PhotoInfo> images = intent.getParcelableArrayListExtra(ActivityTakePhoto.IMAGES);
                                if (mCallBack != null) {
                                    mCallBack.takeSuccess(images);
                                }
                            }
                        } else {
                            if (mCallBack != null) {
                                // Any result that is not OK is reported as a failure with an empty
                                // message.
                                mCallBack.takeFile("");
                            }
                        }

                    }
                });
    }

    /**
     * takeFile receives the failure text, which is empty when the result was not OK.
     */
    public interface OnTakePhotoCallBack {
        void takeSuccess(ArrayList<PhotoInfo> images);

        void takeFile(String error);
    }
}
