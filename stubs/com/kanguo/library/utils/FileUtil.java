package com.kanguo.library.utils;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Stand-in for the base library's file helpers, which can't be had.
 */
public class FileUtil {

    public static long getFileSize(File file) throws FileNotFoundException {
        if (!file.exists()) {
            throw new FileNotFoundException(file.getPath());
        }
        return file.length();
    }
}
