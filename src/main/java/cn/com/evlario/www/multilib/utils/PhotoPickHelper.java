/*
 * Starts the album picker or the camera from a fragment, then turns the result in onActivityResult
 * into a Uri for the listener. An album pick passes its content Uri on directly. A camera result
 * comes back as a Bitmap in the extras, is written to a JPEG in the cache directory, and is passed
 * on as a file Uri.
 */
package cn.com.evlario.www.multilib.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.com.evlario.www.sharephoto.util.Bimp;

/**
 * Picks a picture for a fragment from the album or the camera and hands it back as a Uri
 * (resultType = the request code it came from).
 */
public class PhotoPickHelper {
    public static final int REQUEST_ALBUM = 3001;
    public static final int REQUEST_CAMERA = 3002;

    public interface OnPhotoResultListener {
        void onPhotoSelected(Uri uri, int resultType);

        void onCropFailed(Intent data);
    }

    public static void pickFromAlbum(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        fragment.startActivityForResult(intent, REQUEST_ALBUM);
    }

    public static void takePhoto(Fragment fragment) {
        fragment.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    /**
     * The camera's picture is saved to the app's cache as userId_PURPOSE_time.jpg; a result without
     * a picture goes to onCropFailed.
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Fragment fragment,
                                            Bimp.PURPOSE purpose, String userId, OnPhotoResultListener listener) {
        // Cancelled results and request codes from other features are ignored, with no listener
        // call.
        if (resultCode != Activity.RESULT_OK || (requestCode != REQUEST_ALBUM && requestCode != REQUEST_CAMERA)) {
            return;
        }
        if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
            listener.onPhotoSelected(data.getData(), requestCode);
            return;
        }
        // This point is reached by a camera result and by an album result without a Uri. The
        // camera returns its picture in the "data" extra when no output file was given.
        Bitmap bitmap = data == null || data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
        if (bitmap == null) {
            listener.onCropFailed(data);
            return;
        }
        // For example, userId u1, label L and time t give u1_L_t.jpg. The fragment must still be
        // attached, since getActivity supplies the cache directory.
        File file = new File(fragment.getActivity().getCacheDir(),
                userId + "_" + purpose.getLabel() + "_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            listener.onPhotoSelected(Uri.fromFile(file), requestCode);
        } catch (IOException e) {
            listener.onCropFailed(data);
        }
    }
}
