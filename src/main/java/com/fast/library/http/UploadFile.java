/*
 * Holds a file to upload with its media type, caching the file's name and byte length when
 * constructed.
 */
package com.fast.library.http;

import java.io.File;

import okhttp3.MediaType;

public class UploadFile {

    private File file;

    private String name;

    private MediaType mediaType;

    private long length;

    public UploadFile(File file, MediaType type) {
        this.file = file;
        // A null file throws here; name and length are fixed now and do not follow later changes
        // to the file.
        this.name = file.getName();
        this.mediaType = type;
        this.length = file.length();
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public File getFile() {
        return file;
    }

    public String getName() {
        return name;
    }
}
