/*
 * Displays one media file full screen and hides the view that does not apply.
 */
package com.selrira.fancyapplocker;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

/**
 * Shows the image file given as extra "img", or plays the video file given as extra "video".
 */
public class ImageViewerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        ImageView imgViewer = (ImageView) findViewById(R.id.imgViewer);
        VideoView videoViewer = (VideoView) findViewById(R.id.videoViewer);
        String image = getIntent().getStringExtra("img");
        // "img" wins when both extras are set; without it the video branch runs, even when there
        // is no "video" extra.
        if (image != null) {
            videoViewer.setVisibility(View.GONE);
            // The whole file is decoded at full size into one bitmap.
            imgViewer.setImageBitmap(BitmapFactory.decodeFile(image));
        } else {
            imgViewer.setVisibility(View.GONE);
            videoViewer.setVideoPath(getIntent().getStringExtra("video"));
            videoViewer.start();
        }
    }
}
