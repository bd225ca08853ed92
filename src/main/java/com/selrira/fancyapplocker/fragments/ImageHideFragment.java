/*
 * Shows the images that ImageService lists as hidden under AppLockConstants.BEYOND_HIDE_ID in a
 * grid, and lets the user select some of them to unhide. The inner adapter holds the image list
 * and a matching isSelected array. It also switches the fragment's own views between browse mode
 * (add button shown) and selection mode (unhide frame shown). The floating button opens
 * ImageGalleryActivity. When the user comes back, onResume reloads the list and compares its size
 * with previousSize to decide whether to show a hint toast and maybe an ad.
 */
package com.selrira.fancyapplocker.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.Data.HideImage;
import com.Utils.AdsManager;
import com.Utils.AppLockConstants;
import com.Utils.ImageService;
import com.selrira.fancyapplocker.ImageGalleryActivity;
import com.selrira.fancyapplocker.ImageViewerActivity;
import com.selrira.fancyapplocker.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;

public class ImageHideFragment extends Fragment {

    FloatingActionButton floatingActionButton;
    GridView hiddenImagesGrid;
    HiddenPicPreViewAdapter hiddenImagesAdaper;
    FrameLayout unHideFrame;
    FrameLayout mainFrame;
    Button btnunHide;
    AdsManager adsManager = AdsManager.getInstance();
    /**
     * Last hidden-image count seen. onResume reacts only when the reloaded count differs from it.
     * UnHideSelectedImages updates it, so removing images does not trigger the toast and ad.
     */
    int previousSize =0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.images_hide_layout, container, false);
        floatingActionButton = (FloatingActionButton)rootView.findViewById(R.id.addHidePhoto);
        hiddenImagesGrid = (GridView)rootView.findViewById(R.id.hiddenImagesGrid);
        unHideFrame = (FrameLayout)rootView.findViewById(R.id.UnhideFrame);
        mainFrame = (FrameLayout)rootView.findViewById(R.id.mainFrame);
        btnunHide = (Button) rootView.findViewById(R.id.btnunHidePhoto);

        // The adapter's constructor sets the grid's visibility and the main frame's background, so
        // it must run only after those views are looked up above.
        hiddenImagesAdaper = new HiddenPicPreViewAdapter(getActivity());
        // Seeding with the starting count keeps the first onResume from treating existing images
        // as newly added.
        previousSize = hiddenImagesAdaper .data.size();
        hiddenImagesGrid.setAdapter(hiddenImagesAdaper);

        btnunHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hiddenImagesAdaper.UnHideSelectedImages();
            }
        });

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent=new Intent(getActivity(),ImageGalleryActivity.class);
                mIntent.putExtra("isImageHide", true);
                startActivity(mIntent);
                getActivity().overridePendingTransition(R.anim.abc_slide_in_bottom,0);
            }
        });
        adsManager.initAds(getActivity().getApplicationContext());
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list on every resume so changes made in other activities appear. The
        // selection array is rebuilt at the new length, which also clears any selection made
        // before leaving.
        if (null!=hiddenImagesAdaper && null!=hiddenImagesAdaper.data) {
            hiddenImagesAdaper.data = hiddenImagesAdaper.mImageService.getHideImages(AppLockConstants.BEYOND_HIDE_ID);
            hiddenImagesAdaper.isSelected = new boolean[hiddenImagesAdaper.data.size()];
            hiddenImagesAdaper.notifyDataSetChanged();
        }

        if (hiddenImagesAdaper.data.size()==0)
        {
            hiddenImagesGrid.setVisibility(View.GONE);
            mainFrame.setBackgroundResource(R.drawable.bgimghide);
            unHideFrame.setVisibility(View.GONE);
        }else{
            hiddenImagesGrid.setVisibility(View.VISIBLE);
            mainFrame.setBackgroundResource(0);
            // The count differs from the last one seen, for example 3 before opening the gallery
            // and 5 after. In that case the new count is recorded, the hint toast is shown, and an
            // ad is shown when the random value is 1 or 2.
            if (previousSize != hiddenImagesAdaper.data.size()){
                previousSize = hiddenImagesAdaper.data.size();
                Toast.makeText(getActivity(),"Photoes are encrypted. Tap and hold on item to unhide photos.",Toast.LENGTH_SHORT).show();
                int randomNo =  adsManager.getRandomNumber(4);
                if (randomNo==2 || randomNo ==1){
                    adsManager.showAd();
                }
            }
            floatingActionButton.setVisibility(View.VISIBLE);
        }

    }

    /**
     * data and isSelected must stay the same length and keep matching indexes. Every place that
     * replaces or shrinks data also allocates a fresh isSelected of the new size.
     */
    public class HiddenPicPreViewAdapter extends BaseAdapter {

        ArrayList<HideImage> data;
        private AbsListView.LayoutParams params;
        Activity context;
        protected ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions options;
        private ImageService mImageService;

        boolean[] isSelected;
        public HiddenPicPreViewAdapter(Activity context) {
            mImageService = new ImageService(
                    context);
            // The visibility switch here repeats onResume's empty check, so the first layout is
            // already correct before any resume.
            data = mImageService.getHideImages(AppLockConstants.BEYOND_HIDE_ID);
            if (data.size() >=1)
            {
                hiddenImagesGrid.setVisibility(View.VISIBLE);
                mainFrame.setBackgroundResource(0);
            }else{
                hiddenImagesGrid.setVisibility(View.GONE);
                mainFrame.setBackgroundResource(R.drawable.bgimghide);
            }
            isSelected = new boolean[data.size()];
            this.context = context;
            this.data = data;
            // The default picture is shown while loading, for an empty path and after a failed
            // load. Decoded images are cached in memory and on disk.
            options = new DisplayImageOptions.Builder()
                    .showStubImage(R.drawable.default_picture)
                    .showImageForEmptyUri(R.drawable.default_picture)
                    .showImageOnFail(R.drawable.default_picture).cacheInMemory(true)
                    .cacheOnDisc(true).build();
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Only a newly inflated cell gets a Holder and its sizes. A recycled convertView
            // already carries its Holder in the tag, so initView can read it either way.
            if (convertView == null) {
                Holder holder = new Holder();
                convertView = context.getLayoutInflater().inflate(
                        R.layout.hide_image_item, null);
                holder.imgItem = (ImageView) convertView
                        .findViewById(R.id.imgItem);
                holder.imgItemSelected = (ImageView) convertView
                        .findViewById(R.id.imgItemSelected);
                holder.imgItem.setScaleType(ImageView.ScaleType.CENTER_CROP);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)holder.imgItem.getLayoutParams();
                lp.width = AppLockConstants.getWidth(380);
                lp.height = AppLockConstants.getHeight(150);
                FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams)holder.imgItemSelected.getLayoutParams();
                lp1.width = AppLockConstants.getWidth(380);
                lp1.height = AppLockConstants.getHeight(150);
                convertView.setTag(holder);
                System.out.println("_Hidden images size::::::"+data.size());
            }

            initView(convertView, position);
            return convertView;
        }

        class Holder {
            ImageView imgItem;
            ImageView imgItemSelected;
        }

        /**
         * Binds a cell to position. Both listeners are attached again on every bind, so a recycled
         * cell acts on its current position and not on the one it was created for.
         */
        protected void initView(View rootView, final int position) {

            final Holder holder = (Holder) rootView.getTag();
            System.out.println("_Hidden images:::::" + data.get(position).getTitle());
            if (isSelected[position]) {
                holder.imgItemSelected.setVisibility(View.VISIBLE);
            } else {
                holder.imgItemSelected.setVisibility(View.GONE);
            }
            imageLoader.displayImage(
                    ImageDownloader.Scheme.FILE.wrap(data.get(position).getNewPathUrl()),
                    holder.imgItem, options);

            holder.imgItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // Long press only starts selection when nothing is selected yet
                    for (int j = 0; j < isSelected.length; j++) {
                        if (isSelected[j]) {
                            // Returning false leaves the long press unconsumed, so the release can
                            // still be handled as an ordinary click.
                            return false;
                        }
                    }

                    // Nothing is selected at this point, so this always selects the item and then
                    // enters selection mode.
                    if (isSelected[position]) {
                        isSelected[position] = false;
                        holder.imgItemSelected.setVisibility(View.GONE);
                    } else {
                        isSelected[position] = true;
                        holder.imgItemSelected.setVisibility(View.VISIBLE);
                    }
                    unHideFrame.setVisibility(View.VISIBLE);
                    floatingActionButton.setVisibility(View.GONE);
                    notifyDataSetChanged();
                    return true;
                }
            });

            holder.imgItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // The visible unhide frame marks selection mode. In that mode a tap toggles
                    // the item instead of opening the viewer.
                    if (unHideFrame.getVisibility() == View.VISIBLE) {

                        if (isSelected[position]) {
                            isSelected[position] = false;
                            holder.imgItemSelected.setVisibility(View.GONE);
                        } else {
                            isSelected[position] = true;
                            holder.imgItemSelected.setVisibility(View.VISIBLE);
                        }
                        // Selection mode is ended first and then restored if any item is still
                        // selected. For example, with items 0 and 2 selected, tapping 2 keeps the
                        // frame shown; tapping 0 after that brings back the add button.
                        unHideFrame.setVisibility(View.GONE);

                        floatingActionButton.setVisibility(View.VISIBLE);

                        for (int j = 0; j < isSelected.length; j++) {
                            if (isSelected[j]) {
                                unHideFrame.setVisibility(View.VISIBLE);

                                floatingActionButton.setVisibility(View.GONE);
                                break;
                            }
                        }

                        notifyDataSetChanged();

                    } else {
                        Intent intent = new Intent(getActivity(),ImageViewerActivity.class);
                        // The viewer gets the image's new path under the key img.
                        intent.putExtra("img",data.get(position).getNewPathUrl());
                        startActivity(intent);
                    }
                }
            });
        }

        public void UnHideSelectedImages()
        {
            if(mImageService != null) {
                // The loop runs from the end so removals do not shift indexes it has yet to visit.
                // Take five items with 1 and 3 selected. Going forward, removing item 1 first
                // would move old item 4 to index 3, and it would be unhidden in place of item 3.
                for (int i =  isSelected.length-1; i >=0; i--) {
                    if (isSelected[i]) {
                        mImageService.unHideImage(data.get(i));
                        data.remove(i);
                    }
                }

                // All selections are cleared and the array resized to the shortened list, so
                // selection mode ends; the new count keeps onResume from taking it for new images.
                isSelected = new boolean[data.size()];
                previousSize = data.size();
                unHideFrame.setVisibility(View.GONE);
                floatingActionButton.setVisibility(View.VISIBLE);

                notifyDataSetChanged();

                // Emptying the list hides the grid and restores the placeholder background, the
                // same as onResume's empty case.
                if (data.size()==0)
                {
                    hiddenImagesGrid.setVisibility(View.GONE);
                    mainFrame.setBackgroundResource(R.drawable.bgimghide);
                }

            }
        }
    }
}
