/*
 * Queries a content uri for the DATA column and returns each row's file path in cursor order; a
 * null cursor gives an empty list.
 */
package com.Utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the file paths of the media that a MediaStore uri holds (the device's images or videos,
 * or one picked item).
 */
public class MediaProvider implements AbstructProvider {

    private final Context context;
    private final Uri uri;

    public MediaProvider(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    @Override
    public List<String> getList() {
        List<String> paths = new ArrayList<>();
        // Only DATA is projected, so it is column 0 in the loop below.
        Cursor cursor = context.getContentResolver().query(uri, new String[] {MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        return paths;
    }
}
