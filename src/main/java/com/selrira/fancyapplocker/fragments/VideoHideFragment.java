/*
 * Shows the videos that VideoService lists as hidden under AppLockConstants.BEYOND_HIDE_ID as a
 * grid of thumbnails, and lets the user add more through ImageGalleryActivity or unhide a
 * selection. onCreateView builds the adapter, whose constructor loads the list and sets the grid
 * and background; onResume reloads the list and rebuilds the selection array each time the
 * fragment comes back. The adapter's isSelected array runs parallel to data, and whether
 * unHideFrame is visible marks selection mode: a long press enters it, and taps or the unhide
 * button leave it. previousSize keeps the last count seen, so onResume can tell when it changed.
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

import com.Data.HideVideo;
import com.Utils.AdsManager;
import com.Utils.AppLockConstants;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.FileDescriptorBitmapDecoder;
import com.bumptech.glide.load.resource.bitmap.VideoBitmapDecoder;
import com.selrira.fancyapplocker.ImageGalleryActivity;
import com.selrira.fancyapplocker.ImageViewerActivity;
import com.selrira.fancyapplocker.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.services.VideoService;

import java.util.List;

public class VideoHideFragment extends Fragment {

	FloatingActionButton floatingActionButton;

	GridView hiddenImagesGrid;

	FrameLayout mainFrame;

	/**
	 * Created in onCreateView and read by onResume, so onResume depends on onCreateView having run
	 * first.
	 */
	HiddenVideoPreViewAdapter adapter;
	

	FrameLayout unHideFrame;
	Button btnunHide;

	AdsManager adsManager = AdsManager.getInstance();
	/**
	 * Hidden-video count last seen. onResume compares the reloaded count against it to decide on
	 * the hint toast and ad, and UnHideSelectedVideos updates it so unhiding does not trigger
	 * them.
	 */
	int previousSize = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@RequiresApi(api = Build.VERSION_CODES.KITKAT)
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.images_hide_layout,
				container, false);
		floatingActionButton = (FloatingActionButton) rootView
				.findViewById(R.id.addHidePhoto);
		hiddenImagesGrid = (GridView) rootView
				.findViewById(R.id.hiddenImagesGrid);
		unHideFrame = (FrameLayout) rootView.findViewById(R.id.UnhideFrame);
		mainFrame = (FrameLayout) rootView.findViewById(R.id.mainFrame);
		btnunHide = (Button) rootView.findViewById(R.id.btnunHidePhoto);

		mainFrame.setBackgroundResource(R.drawable.bg_videos);
		// The adapter constructor sets hiddenImagesGrid and mainFrame, so both views must be found
		// before this line, and its choice may replace the background set just above.
		adapter = new HiddenVideoPreViewAdapter(getActivity());
		// Seeds the count so the first onResume, which reloads the same list, sees no change; with
		// 3 videos, previousSize is 3 and a reload of 3 shows no toast.
		previousSize = adapter.data.size();
		hiddenImagesGrid.setAdapter(adapter);

		btnunHide.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				adapter.UnHideSelectedVideos();
			}
		});
		floatingActionButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(getActivity(),
						ImageGalleryActivity.class);
				mIntent.putExtra("isImageHide", false);
				startActivity(mIntent);
				getActivity().overridePendingTransition(R.anim.abc_slide_in_bottom, 0);
				
			}
		});
		adsManager.initAds(getActivity().getApplicationContext());
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		if(adapter!=null && adapter.data !=null)
		{
			// Reloads from VideoService so changes made while another activity was in front
			// appear; the new array matches the new length and drops any earlier selection.
			adapter.data = adapter.videoService.getHideVideos(AppLockConstants.BEYOND_HIDE_ID);
			adapter.isSelected = new boolean[adapter.data.size()];
			adapter.notifyDataSetChanged();
		}
		
		
		
		if (adapter.data.size() == 0) {
			hiddenImagesGrid.setVisibility(View.GONE);
			mainFrame.setBackgroundResource(R.drawable.bg_videos);
			unHideFrame.setVisibility(View.GONE);
		} else {
			hiddenImagesGrid.setVisibility(View.VISIBLE);
			mainFrame.setBackgroundResource(0);
			
			// Only a changed count shows the hint: previousSize 2 and a reload of 3 shows it and
			// stores 3, so the next resume with 3 stays quiet. The ad shows only when
			// getRandomNumber(3) returns 2.
			if (previousSize != adapter.data.size()) {
				previousSize = adapter.data.size();
				Toast.makeText(getActivity(),
						"Videos are encrypted. Tap and hold on item to unhide videos.",
						Toast.LENGTH_SHORT).show();
				if (adsManager.getRandomNumber(3) == 2) {
					adsManager.showAd();
				}
			}
			floatingActionButton.setVisibility(View.VISIBLE);
		}		
		
		
		
		
	}

	/**
	 * getItem and getItemId return placeholders, so the grid works only through position indexes
	 * into data and isSelected.
	 */
	public class HiddenVideoPreViewAdapter extends BaseAdapter {

		Activity context;
		public List<HideVideo> data;
		private AbsListView.LayoutParams params;

		/**
		 * One flag per entry of data, by position; the constructor, onResume and
		 * UnHideSelectedVideos each allocate a new array of data's size whenever they replace or
		 * shrink the list, keeping indexes aligned.
		 */
		boolean[] isSelected;

		protected ImageLoader imageLoader = ImageLoader.getInstance();
		DisplayImageOptions options;
		private VideoService videoService;

		public HiddenVideoPreViewAdapter(Activity context) {
			videoService = new VideoService(context);
			data = videoService.getHideVideos(AppLockConstants.BEYOND_HIDE_ID);
			// Sets the grid and background before onResume runs; the empty case uses bgimghide,
			// which onResume and UnHideSelectedVideos replace with bg_videos.
			if(data.size() >= 1)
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
			options = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.default_picture)
					.showImageForEmptyUri(R.drawable.default_picture)
					.showImageOnFail(R.drawable.default_picture)
					.cacheInMemory(true).cacheOnDisc(true).build();

		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int i) {
			return null;
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {


			// Only new cells are inflated, get their child views cached in a Holder tag and get
			// both images sized through AppLockConstants; recycled cells keep that setup and go
			// straight to initView.
			if (convertView == null) {
				Holder holder = new Holder();
				convertView = context.getLayoutInflater().inflate(
						R.layout.hide_image_item, null);

				holder.imgItem = (ImageView) convertView
						.findViewById(R.id.imgItem);
				holder.imgItemSelected = (ImageView) convertView
						.findViewById(R.id.imgItemSelected);
				
				holder.imgItem.setScaleType(ImageView.ScaleType.CENTER_CROP);
				
				FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.imgItem
						.getLayoutParams();
				lp.width = AppLockConstants.getWidth(380);
				lp.height = AppLockConstants.getHeight(150);

				// The selection overlay gets the same size as the thumbnail so it covers it
				// exactly.
				FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) holder.imgItemSelected
						.getLayoutParams();
				lp1.width = AppLockConstants.getWidth(380);
				lp1.height = AppLockConstants.getHeight(150);

				convertView.setTag(holder);

				System.out.println("_Hidden images size::::::"
						+ data.size());
			}

			initView(convertView, position);

			return convertView;
		}

		class Holder {
			ImageView imgItemSelected;
			ImageView imgItem;
		}

		/**
		 * Binds one cell: shows the overlay per isSelected, loads a thumbnail and attaches new
		 * click handlers that capture this position, so a recycled view acts on its current item.
		 */
		protected void initView(final View view, final int position) {
			final Holder holder = (Holder) view.getTag();
			System.out.println("_Hidden images:::::" + data.get(position).getTitle());
			
			
			if (isSelected[position]) {
				holder.imgItemSelected.setVisibility(View.VISIBLE);
			} else {
				holder.imgItemSelected.setVisibility(View.GONE);
			}

			// Thumbnail frame taken at 2 seconds into the video
			int microSecond = 2000000;

			BitmapPool bitmapPool = Glide.get(getActivity()).getBitmapPool();

			// The decoder takes its frame at microSecond, and FileDescriptorBitmapDecoder wraps it
			// so Glide can pull a bitmap from the video file; override(50, 50) keeps that bitmap
			// small before CENTER_CROP fills the larger cell.
			VideoBitmapDecoder videoBitmapDecoder = new VideoBitmapDecoder(
					microSecond);
			FileDescriptorBitmapDecoder fileDescriptorBitmapDecoder = new FileDescriptorBitmapDecoder(
					videoBitmapDecoder, bitmapPool,
					DecodeFormat.PREFER_ARGB_8888);

			Glide.with(getActivity()).load(data.get(position).getNewPathUrl())
					.asBitmap().override(50, 50)
					.videoDecoder(fileDescriptorBitmapDecoder)
					.into(holder.imgItem);
			

			
			holder.imgItem.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {

					// A long press only starts selection when nothing is selected yet
					for (int j = 0; j < isSelected.length; j++) {
						if (isSelected[j])
							return false;
						else
							continue;
					}

					// The loop above has returned if any flag was set, so here this item is
					// unselected and the else branch runs: a long press only enters selection
					// mode.
					if (isSelected[position]) {
						isSelected[position] = false;
						holder.imgItemSelected.setVisibility(View.GONE);

					} else {
						isSelected[position] = true;
						holder.imgItemSelected.setVisibility(View.VISIBLE);
					}

					// Showing unHideFrame switches taps from opening the viewer to toggling
					// selection.
					unHideFrame.setVisibility(View.VISIBLE);
					floatingActionButton.setVisibility(View.GONE);

					notifyDataSetChanged();
					return true;
				}

			});

			holder.imgItem.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (unHideFrame.getVisibility() == View.VISIBLE) {

						if (isSelected[position]) {
							isSelected[position] = false;
							holder.imgItemSelected.setVisibility(View.GONE);

						} else {
							isSelected[position] = true;
							holder.imgItemSelected.setVisibility(View.VISIBLE);
						}

						// Hides the bar, then shows it again if any flag remains; deselecting the
						// last selected item leaves it hidden and brings back the add button,
						// ending selection mode.
						unHideFrame.setVisibility(View.GONE);
						floatingActionButton.setVisibility(View.VISIBLE);

						for (int j = 0; j < isSelected.length; j++) {
							if (isSelected[j]) {
								unHideFrame.setVisibility(View.VISIBLE);
								floatingActionButton.setVisibility(View.GONE);
								break;
							} else
								continue;
						}

						notifyDataSetChanged();

					} else {
						// Outside selection mode a tap opens ImageViewerActivity with the video's
						// new path.
						Intent mIntent = new Intent(getActivity(),
								ImageViewerActivity.class);
						mIntent.putExtra("video", data.get(position).getNewPathUrl());
						startActivity(mIntent);
					}
				}
			});
		}

		public void UnHideSelectedVideos() {
			if (videoService != null) {
				// Walks from the end so data.remove(i) only shifts entries already visited; with
				// flags at 1 and 2, removing 2 first leaves index 1 still on its own video.
				for (int i = isSelected.length - 1; i >= 0; i--) {

					if (isSelected[i]) {
						videoService.unHideVideo(data.get(i));
						data.remove(i);
					}
				}

				// A fresh array matches the shorter list. Old flags would point at shifted
				// positions. Selection mode ends, and the new count keeps onResume from taking it
				// for new videos.
				isSelected = new boolean[data.size()];
				previousSize = data.size();
				unHideFrame.setVisibility(View.GONE);
				floatingActionButton.setVisibility(View.VISIBLE);

				notifyDataSetChanged();
				
				// When nothing is left hidden, the screen returns to the empty state.
				if (data.size() == 0) {
					hiddenImagesGrid.setVisibility(View.GONE);
					mainFrame.setBackgroundResource(R.drawable.bg_videos);
				}
				
			}
		}

	}

}
