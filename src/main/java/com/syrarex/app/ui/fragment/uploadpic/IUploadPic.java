/*
 * Strategy contract for one kind of picture: preview size, initial image, upload flow and title
 * string resource.
 */
package com.syrarex.app.ui.fragment.uploadpic;

import android.widget.ImageView;

import com.caltabex.common.ui.fragment.FragmentBind;

public interface IUploadPic {
    void setImgSize(ImageView ivImg);

    void setDefultImg(ImageView ivImg);

    void uploadPic(final FragmentBind fragment, final ImageView ivImg);

    int setTitle();
}
