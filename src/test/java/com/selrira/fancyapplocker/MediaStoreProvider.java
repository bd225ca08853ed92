/*
 * Answers media queries with file paths that tests register for each content uri. The paths live
 * in one static map that every instance shares: add appends to a uri's list, onCreate empties the
 * map, and query returns the list as rows. Paths must therefore be added after the provider is
 * created, or onCreate wipes them.
 */
package com.selrira.fancyapplocker;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The device's MediaStore for the tests: the file paths each content uri holds. */
public class MediaStoreProvider extends ContentProvider {

    /**
     * Keys are compared by Uri equality, so a query's uri must match the added one exactly to find
     * its paths.
     */
    static final Map<Uri, List<String>> media = new HashMap<>();

    static void add(Uri uri, String path) {
        if (!media.containsKey(uri)) {
            media.put(uri, new ArrayList<String>());
        }
        media.get(uri).add(path);
    }

    @Override
    public boolean onCreate() {
        media.clear();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Projection, selection, arguments and sort order are ignored. Every cursor has only the
        // DATA column, and it is empty for a uri that was never added.
        MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.MediaColumns.DATA});
        if (media.containsKey(uri)) {
            for (String path : media.get(uri)) {
                cursor.addRow(new Object[] {path});
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
