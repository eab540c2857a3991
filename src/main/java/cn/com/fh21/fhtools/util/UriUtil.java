/*
 * Resolves an image Uri to a file path by kind. File Uris give their own path. Document Uris from
 * the media or external storage providers become a media query or a primary-storage path. Other
 * content Uris are queried for their DATA column. Each query goes through queryData, which reads
 * the first row and closes the cursor.
 */
package cn.com.fh21.fhtools.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Uri转文件路径
 *
 */
public class UriUtil {

    /**
     * 相册等返回的图片Uri对应的文件路径，取不到时返回null
     */
    public static String getImagePath(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // Document ids have the form type:id, so image:42 splits into image and 42, and 42 is
            // looked up by _ID.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if ("com.android.providers.media.documents".equals(uri.getAuthority()) && split.length > 1) {
                return queryData(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media._ID + "=?", new String[]{split[1]});
            }
            if ("com.android.externalstorage.documents".equals(uri.getAuthority()) && split.length > 1
                    && "primary".equalsIgnoreCase(split[0])) {
                // Example: the id primary:DCIM/a.jpg maps to the external storage directory plus
                // /DCIM/a.jpg; other volumes fall through to null.
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
            // Documents from any other provider give null.
            return null;
        }
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            return queryData(context, uri, null, null);
        }
        // Any other scheme, or none at all, gives null.
        return null;
    }

    private static String queryData(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws if the provider returned no DATA column.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            return null;
        } finally {
            // The finally block closes the cursor on every path, whether a row was returned, there
            // were no rows, or an exception was thrown.
            cursor.close();
        }
    }
}
