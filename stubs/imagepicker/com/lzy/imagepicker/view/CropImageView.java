/*
 * Replacement for the lzy imagepicker library's CropImageView, reduced to what the app uses:
 * the crop shape constant passed to ImagePicker.setStyle. The picker crops without an
 * interactive crop view (see ImagePicker).
 */
package com.lzy.imagepicker.view;

public final class CropImageView {

    /** Shape of the crop area. */
    public enum Style {
        RECTANGLE, CIRCLE
    }

    private CropImageView() {
    }
}
