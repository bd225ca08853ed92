/*
 * Keeps hidden-video records as one JSON list in SharedPreferences: every call loads the whole
 * list, changes it, and writes it back. hideVideo moves the file and then gives the new record the
 * last id plus one, so ids rise along the list and getHideVideos can filter by id. unHideVideo
 * moves the file back and removes the record with the same id.
 */
package com.services;

import android.content.Context;
import android.content.SharedPreferences;

import com.Data.HideVideo;
import com.Utils.AppLockConstants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Hides videos by moving each file to a hidden name beside it; the records are kept as a Gson
 * list in MyPreferences, in id order.
 */
public class VideoService {

    private static final String HIDE_VIDEOS = "hideVideos";
    private final SharedPreferences settings;

    public VideoService(Context context) {
        settings = context.getSharedPreferences(AppLockConstants.MyPREFERENCES, Context.MODE_PRIVATE);
    }

    private List<HideVideo> loadAll() {
        // An absent key reads as an empty list.
        return new Gson().fromJson(settings.getString(HIDE_VIDEOS, "[]"), new TypeToken<ArrayList<HideVideo>>(){}.getType());
    }

    private void saveAll(List<HideVideo> videos) {
        settings.edit().putString(HIDE_VIDEOS, new Gson().toJson(videos)).commit();
    }

    /** The hidden videos whose id is greater than beyondId, in id order. */
    public List<HideVideo> getHideVideos(int beyondId) {
        List<HideVideo> videos = new ArrayList<>();
        for (HideVideo video : loadAll()) {
            // Ids start at 0, so beyondId -1 returns every record.
            if (video.getId() > beyondId) {
                videos.add(video);
            }
        }
        return videos;
    }

    public void hideVideo(String oldPath) {
        List<HideVideo> videos = loadAll();
        // E.g. records with ids 0, 1 and 2 give the next one id 3, and an empty list starts at 0.
        long id = videos.isEmpty() ? 0 : videos.get(videos.size() - 1).getId() + 1;
        File file = new File(oldPath);
        String newPath = AppLockConstants.getHidePath(oldPath) + file.getName() + AppLockConstants.getSuffix();
        // Saved only after a successful move, so a failed rename changes nothing.
        if (file.renameTo(new File(newPath))) {
            videos.add(new HideVideo(id, file.getName(), oldPath, newPath));
            saveAll(videos);
        }
    }

    public void unHideVideo(HideVideo video) {
        if (new File(video.getNewPathUrl()).renameTo(new File(video.getOldPathUrl()))) {
            List<HideVideo> videos = loadAll();
            for (int i = 0; i < videos.size(); i++) {
                // Matched by id, not by object, since each load makes new objects.
                if (videos.get(i).getId() == video.getId()) {
                    videos.remove(i);
                    break;
                }
            }
            saveAll(videos);
        }
    }
}
