/*
 * Starts the camera, gallery and crop activities for images and reads the results back. Camera and
 * crop first create an empty media-store entry and keep its URI in a static field, so the
 * activity's result handler can read the image from there. Request codes 5001 camera, 5002 gallery
 * and 5003 crop tell the results apart.
 */
package cn.cyrenia.mcd.util.imge;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;

import java.io.IOException;
import java.io.InputStream;

public class ImgUtil {
    /**
     * Overwritten on each camera start and shared by every activity.
     */
    public static Uri imageUriFromCamera;
    public static Uri cropImageUri;

    public static Uri newImageUri(Context context, String name) {
        ContentValues values = new ContentValues();
        // For example, name "crop" gives "crop", then the current millisecond count, then ".jpg",
        // so names rarely collide.
        values.put(Media.DISPLAY_NAME, name + System.currentTimeMillis() + ".jpg");
        // insert returns null if the provider refuses.
        return context.getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
    }

    public static void openCameraImage(Activity activity) {
        imageUriFromCamera = newImageUri(activity, "camera");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriFromCamera);
        activity.startActivityForResult(intent, 5001);
    }

    public static void openLocalImage(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, 5002);
    }

    public static void cropImage(Activity activity, Uri uri) {
        cropImageUri = newImageUri(activity, "crop");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
        // The grants let the crop app read the source and write into cropImageUri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, 5003);
    }

    public static String getPath(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{Media.DATA}, null, null, null)) {
            // null when the query fails or finds no row.
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    public static Bitmap getBitmapFromUri(Uri uri, Context context) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // decodeStream returns null for data that is not an image; the stream is closed either
            // way.
            return BitmapFactory.decodeStream(in);
        }
    }
}
