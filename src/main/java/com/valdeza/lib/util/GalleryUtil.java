/*
 * Starts the system picker for images in external storage and resolves a returned Uri to a file
 * path. The two steps run in sequence: selectPicture launches the pick, and the Uri that reaches
 * the activity's onActivityResult is handed to getPath.
 */
package com.valdeza.lib.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 从相册选图片, 并把选中的 Uri 换成文件路径.
 */
public class GalleryUtil {

    // the caller reads the picked image under this request code in onActivityResult
    private static final int REQUEST_CODE_GALLERY = 11;

    public static void selectPicture(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // The result comes back to this activity's onActivityResult under request code 11.
        activity.startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    /** File path of a file: or content: Uri; null when it can't be found. */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            // A file: Uri already carries the path.
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        // Any other Uri is asked for its single DATA column; the query may return null, which is
        // handled below.
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Only the first row is read; an empty result gives null.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            // finally closes the cursor even when reading the column throws.
            cursor.close();
        }
    }
}
