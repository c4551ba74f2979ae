package com.vendor.library.utils.imageloader.cache.disc.impl;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;

import java.io.File;

/**
 * Stand-in for the vendor's repackaged image loader, which can't be had: Universal-Image-Loader's
 * disk cache without a size limit.
 */
public class UnlimitedDiscCache extends UnlimitedDiskCache {

    public UnlimitedDiscCache(File cacheDir) {
        super(cacheDir);
    }
}
