/*
 * Each constant holds a media type string for getContentType; JSON also names the UTF-8 charset.
 */
package com.fast.library.http;

/**
 * Media types that RequestParams sends.
 */
public enum ContentType {
    PNG("image/png"),
    JPEG("image/jpeg"),
    JSON("application/json; charset=utf-8");

    private final String contentType;

    ContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentType() {
        return contentType;
    }
}
