// Stand-in for TakePhoto's com.jph.takephoto.model.TImage: one picture of a result, with the path
// it was taken from, the path of its cropped and/or compressed copy, where it came from and
// whether it was cropped or compressed.
package com.jph.takephoto.model;

public class TImage {

    public enum FromType {
        CAMERA, OTHER
    }

    private String originalPath;
    private String compressPath;
    private FromType fromType;
    private boolean cropped;
    private boolean compressed;

    private TImage(String path, FromType fromType) {
        this.originalPath = path;
        this.fromType = fromType;
    }

    public static TImage of(String path, FromType fromType) {
        return new TImage(path, fromType);
    }

    /**
     * The picture as it was taken or chosen.
     */
    public String getOriginalPath() {
        return originalPath;
    }

    /**
     * The cropped and/or compressed copy; null when the picture was neither cropped nor compressed.
     */
    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public FromType getFromType() {
        return fromType;
    }

    public boolean isCropped() {
        return cropped;
    }

    public void setCropped(boolean cropped) {
        this.cropped = cropped;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }
}
