/*
 * Upload result holding thumbnail and original image URLs; the callers here read origin.
 */
package com.syrarex.app.ui.fragment.uploadpic;

public class UploadPicBean {
    public String thumb;
    public String origin;
}
