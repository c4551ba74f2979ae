package com.vendor.library.utils.imageloader.core;

import android.widget.ImageView;

/**
 * Stand-in for the vendor's repackaged image loader, which can't be had: hands each call on to
 * Universal-Image-Loader. The system property "consumer.backend" points the app's image host
 * http://app.example at that server, as HttpManager does for the API hosts; without it the URLs
 * stay as written.
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void init(ImageLoaderConfiguration configuration) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(configuration.configuration);
    }

    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
        String backend = System.getProperty("consumer.backend");
        if (backend != null && uri != null && uri.startsWith("http://app.example/")) {
            uri = backend + uri.substring("http://app.example".length());
        }
        // Null options throw here; Universal-Image-Loader falls back to the configured defaults.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(uri, imageView, options.options);
    }
}
