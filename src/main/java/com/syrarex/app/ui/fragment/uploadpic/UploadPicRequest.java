/*
 * Request parameters for a single image upload: the file at the given path goes under
 * "image_file", and "complete_url" is set to "1".
 */
package com.syrarex.app.ui.fragment.uploadpic;

import com.syrarex.app.request.CommonRequest;
import com.fast.library.http.RequestParams;

import java.io.File;

public class UploadPicRequest extends CommonRequest {
    private File file;

    /**
     * Instances come only from get, which wraps the given path in a File.
     */
    private UploadPicRequest(String path) {
        file = new File(path);
    }

    public static UploadPicRequest get(String path) {
        return new UploadPicRequest(path);
    }

    @Override
    public void add(RequestParams params) {
        params.addFile("image_file", file);
        addParams("complete_url", "1");
    }
}
