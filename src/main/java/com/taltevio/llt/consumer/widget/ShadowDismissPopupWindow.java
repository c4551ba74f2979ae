package com.taltevio.llt.consumer.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.utils.ToastUtil;
import com.taltevio.llt.consumer.utils.UploadHeadUtils;

import java.io.File;

/**
 * 头像来源弹窗：拍照或从相册选择，再裁剪
 * <p>
 * A bottom panel over a dimmed shadow; tapping the shadow dismisses it. The results come back to
 * the activity's onActivityResult, which reads dropFile and mImageCaptureUri from here and calls
 * cropImageUri. It wraps a PopupWindow instead of extending it, so that only the
 * showAtLocation(View, ...) form exists (PopupWindow's IBinder form would make calls with a
 * generic findViewById ambiguous).
 */
public class ShadowDismissPopupWindow implements View.OnClickListener {
    /**
     * Request codes of the camera and the gallery; they must match MyAccountActivity's
     * PICK_FROM_CAMERA and PICK_FROM_FILE.
     */
    private static final int PICK_FROM_CAMERA = 0x001;
    private static final int PICK_FROM_FILE = 0x002;

    /**
     * The file the camera writes the photo to (its EXIF gives the rotation).
     */
    public File dropFile;
    /**
     * The image to crop: the camera photo or the picked one; after cropImageUri, the crop.
     */
    public Uri mImageCaptureUri;

    private Activity mActivity;
    private PopupWindow mPopupWindow;

    /**
     * The popup fills the screen and is focusable, so the shadow can receive the tap that closes
     * it.
     */
    public ShadowDismissPopupWindow(Activity activity) {
        mActivity = activity;
        View view = View.inflate(activity, R.layout.pop_head_photo, null);
        view.findViewById(R.id.rl_pop_shadow).setOnClickListener(this);
        view.findViewById(R.id.tv_pop_camera).setOnClickListener(this);
        view.findViewById(R.id.tv_pop_gallery).setOnClickListener(this);
        view.findViewById(R.id.tv_pop_cancel).setOnClickListener(this);
        mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        // A background lets the back key close the popup.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        mPopupWindow.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void onClick(View v) {
        // Any tap closes the panel first, including the shadow and cancel, which do nothing more.
        mPopupWindow.dismiss();
        switch (v.getId()) {
            case R.id.tv_pop_camera:
                // When storage is not writable, newImageUri has already shown a toast and no
                // camera is started.
                mImageCaptureUri = newImageUri();
                if (mImageCaptureUri != null) {
                    // The file the media store gave the new entry, which the camera then fills.
                    String path = UploadHeadUtils.getRealFilePath(mActivity, mImageCaptureUri);
                    dropFile = new File(path == null ? "" : path);
                    Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    camera.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
                    start(camera, PICK_FROM_CAMERA);
                }
                break;
            case R.id.tv_pop_gallery:
                Intent gallery = new Intent(Intent.ACTION_PICK);
                // The picked image comes back as the result's data uri, not through
                // mImageCaptureUri.
                gallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                start(gallery, PICK_FROM_FILE);
                break;
            default:
                break;
        }
    }

    /**
     * Crops mImageCaptureUri to outputX x outputY into a new image, which then becomes
     * mImageCaptureUri; the result comes back under requestCode.
     */
    public void cropImageUri(int outputX, int outputY, int requestCode) {
        // If no output entry can be made, nothing starts and mImageCaptureUri keeps the source.
        Uri output = newImageUri();
        if (output == null) {
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(mImageCaptureUri, "image/*");
        // The crop app reads the source and writes the output, which it is granted through the clip.
        intent.setClipData(ClipData.newRawUri(null, output));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // The aspect ratio equals the output size, so the crop frame has the shape of the result.
        intent.putExtra("aspectX", outputX);
        intent.putExtra("aspectY", outputY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        // The crop is asked to write into output rather than return the bitmap in the result
        // intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // Set before starting, so onActivityResult for requestCode finds the crop under
        // mImageCaptureUri.
        mImageCaptureUri = output;
        start(intent, requestCode);
    }

    /**
     * A new, empty entry in the media store, which other apps can be allowed to write (a file://
     * uri may not be handed to them). Null, after a toast, when storage is not writable.
     */
    private Uri newImageUri() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = null;
        try {
            // Any exception from the insert is treated like a null uri.
            uri = mActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (uri == null) {
            ToastUtil.show(mActivity, "无法保存图片，请检查存储权限");
        }
        return uri;
    }

    private void start(Intent intent, int requestCode) {
        try {
            // When no app handles the intent, only a toast shows and no result comes back.
            mActivity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show(mActivity, "没有可用的应用");
        }
    }
}
