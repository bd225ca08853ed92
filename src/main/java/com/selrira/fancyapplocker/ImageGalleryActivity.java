/*
 * Lists every image or video path from MediaStore, shows them in a grid, and tracks one selection
 * flag per path. A tap flips a flag and redraws the grid. The hide button passes each selected
 * path to ImageService or VideoService, which move the files. The list and the flags are read once
 * in onCreate and never refreshed.
 */
package com.selrira.fancyapplocker;

import android.app.Activity;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.Utils.ImageService;
import com.Utils.MediaProvider;
import com.bumptech.glide.Glide;
import com.services.VideoService;

import java.io.File;
import java.util.List;

/**
 * A grid of the device's images (extra isImageHide true) or videos (false); taps select, and the
 * hide button hides the selected ones.
 */
public class ImageGalleryActivity extends Activity {

    private boolean isImageHide;
    private List<String> paths;
    /**
     * Parallel to paths: index i marks paths.get(i). It is sized once, so paths must not change
     * length afterwards.
     */
    private boolean[] isSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_gallery);
        // Defaults to images when the extra is missing.
        isImageHide = getIntent().getBooleanExtra("isImageHide", true);
        paths = new MediaProvider(this, isImageHide ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Video.Media.EXTERNAL_CONTENT_URI).getList();
        isSelected = new boolean[paths.size()];

        GridView galleryGrid = (GridView) findViewById(R.id.galleryGrid);
        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public Object getItem(int position) {
                return paths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are recycled, so every field below is set again for each position.
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.hide_image_item, parent, false);
                }
                ImageView imgItem = (ImageView) convertView.findViewById(R.id.imgItem);
                Glide.with(ImageGalleryActivity.this).load(new File(paths.get(position)))
                        .placeholder(R.drawable.default_picture).into(imgItem);
                // Set both ways, since a recycled view may still show another row's tick.
                convertView.findViewById(R.id.imgItemSelected).setVisibility(isSelected[position] ? View.VISIBLE : View.GONE);
                return convertView;
            }
        };
        galleryGrid.setAdapter(adapter);
        galleryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A second tap on an item clears its selection.
                isSelected[position] = !isSelected[position];
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.btnHide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSelected();
            }
        });
    }

    private void hideSelected() {
        // Only the service for the current media type is created. The other stays null and is
        // never reached, because the same flag picks the branch.
        ImageService imageService = isImageHide ? new ImageService(this) : null;
        VideoService videoService = isImageHide ? null : new VideoService(this);
        boolean hidden = false;
        for (int i = 0; i < paths.size(); i++) {
            if (isSelected[i]) {
                hidden = true;
                if (isImageHide) {
                    imageService.hideImage(paths.get(i));
                } else {
                    videoService.hideVideo(paths.get(i));
                }
            }
        }
        // The screen closes once anything was selected, whether or not each move succeeded.
        if (hidden) {
            finish();
        } else {
            Toast.makeText(this, "Select at least one item to hide.", Toast.LENGTH_SHORT).show();
        }
    }
}
