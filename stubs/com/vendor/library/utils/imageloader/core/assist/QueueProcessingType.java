package com.vendor.library.utils.imageloader.core.assist;

/**
 * Stand-in for the vendor's repackaged image loader, which can't be had: the order in which
 * queued images load.
 */
public enum QueueProcessingType {
    /**
     * Only LIFO exists here; Universal-Image-Loader also offers FIFO.
     */
    LIFO
}
