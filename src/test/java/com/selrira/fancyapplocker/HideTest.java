/*
 * Drives photo and video hiding end to end under Robolectric. Media files are written to external
 * storage and registered with Device.addMedia, the home screen opens a gallery through an intent,
 * every item is selected and hidden, and the home activity is paused and resumed so its hidden
 * grid is rebuilt. The tests then check that each file is renamed to a dot-prefixed copy ending in
 * .lock, that tapping a cell opens the viewer on that locked path, and that a long press followed
 * by the unhide button restores the original. The last test calls ImageService and VideoService
 * directly to check listing after a given record id.
 */
package com.selrira.fancyapplocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.VideoView;

import com.Data.HideImage;
import com.Data.HideVideo;
import com.Utils.AppLockConstants;
import com.Utils.ImageService;
import com.Utils.SharedPreference;
import com.services.VideoService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HideTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<HomeScreen> controller;
    private HomeScreen home;

    @Before
    public void openHome() {
        // The first start is marked as done before the activity is built, because on a first start
        // the set-password screen replaces the home content, as HomeScreenTest shows.
        new SharedPreference().setFirstTime(app, false);
        // The controller is kept, not just the activity, so hideAll can pause and resume the same
        // home activity after the gallery finishes.
        controller = Robolectric.buildActivity(HomeScreen.class).setup();
        home = controller.get();
    }

    /**
     * Writes a small file whose bytes are its own relative path, so every file exists and differs,
     * then registers it under the given media store uri so the gallery can list it. Parent folders
     * such as DCIM or Movies are created first because they may not exist yet.
     */
    private static File addMedia(Uri uri, String path) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(path.getBytes());
        }
        Device.addMedia(uri, file.getPath());
        return file;
    }

    /** Opens the gallery from the + button, hides everything in it and comes back. */
    private GridView hideAll(int screenButton) {
        // screenButton picks the photo or the video hide screen; idling after the click lets that
        // screen be in place before its + button is looked up.
        home.findViewById(screenButton).performClick();
        Device.idle();
        home.findViewById(R.id.addHidePhoto).performClick();
        // The gallery is built from the exact intent the home screen sent, so it receives the same
        // extras as a real start would give it.
        Intent intent = shadowOf(home).getNextStartedActivity();
        ImageGalleryActivity gallery = Robolectric.buildActivity(ImageGalleryActivity.class, intent).setup().get();
        gallery.findViewById(R.id.btnHide).performClick();
        assertEquals("Select at least one item to hide.", ShadowToast.getTextOfLatestToast());
        assertFalse(gallery.isFinishing());
        GridView grid = (GridView) gallery.findViewById(R.id.galleryGrid);
        // Clicking every position selects all items; with two photos, positions 0 and 1 are both
        // toggled on.
        for (int i = 0; i < grid.getCount(); i++) {
            grid.performItemClick(null, i, i);
        }
        gallery.findViewById(R.id.btnHide).performClick();
        assertTrue(gallery.isFinishing());
        // Pausing and resuming replays what happens when the finished gallery hands control back,
        // so the home screen's resume path reloads the hidden grid.
        controller.pause().resume();
        Device.idle();
        return (GridView) home.findViewById(R.id.hiddenImagesGrid);
    }

    @Test
    public void hiddenPhotosAreListedShownAndUnhidden() throws Exception {
        File first = addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/first.jpg");
        File second = addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/second.jpg");
        GridView grid = hideAll(R.id.btnPhotoHide);
        // Hiding renames in place: DCIM/first.jpg becomes DCIM/.first.jpg.lock in the same folder.
        File hiddenFirst = new File(first.getParent(), ".first.jpg.lock");
        assertFalse(first.exists());
        assertTrue(hiddenFirst.exists());
        assertEquals(2, grid.getCount());

        // Grid children follow hide order, so child 0 is the first photo.
        grid.getChildAt(0).findViewById(R.id.imgItem).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(hiddenFirst.getPath(), intent.getStringExtra("img"));
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get();
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) viewer.findViewById(R.id.imgViewer)).getDrawable();
        // The viewer decodes the locked file directly; the bitmap's source path proves the
        // original name is not restored just to show it.
        assertEquals(hiddenFirst.getPath(), shadowOf(shown.getBitmap()).getCreatedFromPath());

        // A long press selects the second photo and the unhide button acts on that selection only,
        // so one entry stays hidden.
        grid.getChildAt(1).findViewById(R.id.imgItem).performLongClick();
        home.findViewById(R.id.btnunHidePhoto).performClick();
        assertTrue(second.exists());
        assertEquals(1, grid.getCount());
    }

    @Test
    public void hiddenVideosAreListedPlayedAndUnhidden() throws Exception {
        File video = addMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies/clip.mp4");
        GridView grid = hideAll(R.id.btnVideoHide);
        File hidden = new File(video.getParent(), ".clip.mp4.lock");
        assertTrue(hidden.exists());
        assertEquals(1, grid.getCount());

        // Videos open in the same ImageViewerActivity, which plays them in its VideoView rather
        // than showing an image.
        grid.getChildAt(0).findViewById(R.id.imgItem).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get();
        ShadowVideoView player = shadowOf((VideoView) viewer.findViewById(R.id.videoViewer));
        assertEquals(hidden.getPath(), player.getVideoPath());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        grid.getChildAt(0).findViewById(R.id.imgItem).performLongClick();
        // The photo screen's unhide button id is shared by the video screen.
        home.findViewById(R.id.btnunHidePhoto).performClick();
        assertTrue(video.exists());
        assertEquals(0, grid.getCount());
        // With no hidden videos left, the main frame falls back to the bg_videos drawable.
        assertEquals(R.drawable.bg_videos, shadowOf(home.findViewById(R.id.mainFrame).getBackground()).getCreatedFromResId());
    }

    @Test
    public void onlyRecordsBeyondTheGivenIdAreListedInIdOrder() throws Exception {
        ImageService images = new ImageService(app);
        images.hideImage(addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/one.jpg").getPath());
        images.hideImage(addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/two.jpg").getPath());
        List<HideImage> allImages = images.getHideImages(AppLockConstants.BEYOND_HIDE_ID);
        assertEquals("one.jpg", allImages.get(0).getTitle());
        assertEquals("two.jpg", allImages.get(1).getTitle());
        List<HideImage> laterImages = images.getHideImages(allImages.get(0).getId().intValue());
        assertEquals(1, laterImages.size());
        assertEquals("two.jpg", laterImages.get(0).getTitle());

        VideoService videos = new VideoService(app);
        videos.hideVideo(addMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies/one.mp4").getPath());
        videos.hideVideo(addMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies/two.mp4").getPath());
        List<HideVideo> allVideos = videos.getHideVideos(AppLockConstants.BEYOND_HIDE_ID);
        assertEquals(2, allVideos.size());
        // HideVideo ids are read as primitives and cast, while HideImage ids above need
        // intValue().
        List<HideVideo> laterVideos = videos.getHideVideos((int) allVideos.get(0).getId());
        assertEquals(1, laterVideos.size());
        assertEquals("two.mp4", laterVideos.get(0).getTitle());
    }
}
