/*
 * Replacement for the lzy imagepicker library's ImageItem: one picked image file. Two items
 * are equal when their paths are.
 */
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {

    private static final long serialVersionUID = 1L;

    /** File name. */
    public String name;
    /** Absolute file path. */
    public String path;
    /** File size in bytes. */
    public long size;
    /** e.g. "image/jpeg". */
    public String mimeType;
    /** When the image was added, in seconds since the epoch. */
    public long addTime;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ImageItem)) {
            return false;
        }
        ImageItem other = (ImageItem) o;
        return path == null ? other.path == null : path.equals(other.path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
