/*
 * Hides images on disk and keeps their records in a greenDAO table. The constructor opens the
 * database and a session. hideImage renames a file and inserts a record, and unHideImage renames
 * it back and deletes the record. getHideImages reads the records beyond a given id.
 */
package com.Utils;

import android.content.Context;

import com.Data.HideImage;
import com.Utils.HideImageDao.DaoMaster;
import com.Utils.HideImageDao.HideImageDao;

import java.io.File;
import java.util.ArrayList;

/**
 * Hides images by moving each file to a hidden name beside it, and records them in the
 * hidden-images database.
 */
public class ImageService {

    private final HideImageDao hideImageDao;

    public ImageService(Context context) {
        String path = AppLockConstants.getDatabasePath(context, "hideimage.db");
        File folder = new File(path).getParentFile();
        if (folder != null) {
            // The database's parent folder must exist before SQLite can create the file in it.
            folder.mkdirs();
        }
        DaoMaster daoMaster = new DaoMaster(new DaoMaster.OpenHelper(context, path).getWritableDatabase());
        hideImageDao = daoMaster.newSession().getHideImageDao();
    }

    /** The hidden images whose id is greater than beyondId, in id order. */
    public ArrayList<HideImage> getHideImages(int beyondId) {
        // Ids come from AUTOINCREMENT and start at 1, so beyondId 0 returns every record.
        return new ArrayList<>(hideImageDao.queryBuilder().where(HideImageDao.Properties.Id.gt(beyondId))
                .orderAsc(HideImageDao.Properties.Id).list());
    }

    public void hideImage(String oldPath) {
        File file = new File(oldPath);
        String newPath = AppLockConstants.getHidePath(oldPath) + file.getName() + AppLockConstants.getSuffix();
        // The record is written only when the rename succeeded, so a failed move leaves no entry.
        if (file.renameTo(new File(newPath))) {
            hideImageDao.insert(new HideImage(null, file.getName(), oldPath, newPath));
        }
    }

    public void unHideImage(HideImage image) {
        if (new File(image.getNewPathUrl()).renameTo(new File(image.getOldPathUrl()))) {
            hideImageDao.delete(image);
        }
    }
}
