package com.belvono.common.interfaces;

/**
 * A request view that also hears how far a file upload has got.
 */
public interface IImageUploadView<T> extends IBaseView<T> {

    /**
     * @param currentSize  bytes sent so far
     * @param totalSize    bytes to send in all
     * @param progress     currentSize / totalSize, from 0 to 1
     * @param networkSpeed bytes per second
     */
    void upProgress(long currentSize, long totalSize, float progress, long networkSpeed);
}
