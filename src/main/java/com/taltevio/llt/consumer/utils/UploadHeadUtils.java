/*
 * Static helpers for a profile picture: reading a photo's EXIF rotation and turning a bitmap
 * upright, mapping between file paths and media store uris in both directions, and writing a
 * bitmap to a JPEG file. The methods share no state. readPictureDegree returns the degree that
 * rotaingImageView takes, and getRealFilePath and getImageContentUri convert in opposite
 * directions.
 */
package com.taltevio.llt.consumer.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 头像处理：拍照旋转、相册路径、保存裁剪结果
 */
public class UploadHeadUtils {

    /**
     * The rotation the camera wrote into the photo's EXIF data, in degrees; 0 when none.
     */
    public static int readPictureDegree(String path) {
        try {
            // When the tag is absent, the ORIENTATION_NORMAL default makes the result 0. Mirrored
            // or transposed orientations also fall to the default and get no rotation.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable or missing file counts as upright, so the image is left unrotated
            // rather than the call failing.
            return 0;
        }
    }

    public static Bitmap rotaingImageView(int degree, Bitmap bitmap) {
        // Returns the very same object, with no copy, when there is nothing to rotate or no
        // bitmap.
        if (degree == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Filtering is on for smoother edges. For 90 or 270 degrees the sides swap, so a 4000x3000
        // bitmap comes back as 3000x4000.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * The file path behind a file:// or content:// uri, or null when the provider does not tell.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null || "file".equals(uri.getScheme())) {
            return uri == null ? null : uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // An empty result gives null. The finally block closes the cursor on both paths.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * The media store uri of an image file, added to the store when it is not there yet.
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String path = imageFile.getAbsolutePath();
        // Looks for an existing row whose DATA equals the absolute path exactly.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{path}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                // Appends the row id to the collection uri, for example id 42 gives
                // .../images/media/42.
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getString(0));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // When no row matched, a new row holding only the path is inserted, and that insert's uri
        // is returned.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, path);
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Saves the bitmap as dirPath/fileName.jpg and answers that path.
     */
    public static String savePhoto(Bitmap bitmap, String dirPath, String fileName) throws FileNotFoundException {
        File dir = new File(dirPath);
        // The mkdirs result is not checked. If the folder cannot be made, the FileOutputStream
        // below throws FileNotFoundException.
        dir.mkdirs();
        // An existing file with this name is overwritten.
        File file = new File(dir, fileName + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            // JPEG at quality 90. The stream is closed even when compress throws, and close errors
            // are swallowed.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            try {
                out.close();
            } catch (IOException ignored) {
            }
        }
        return file.getAbsolutePath();
    }
}
