/*
 * Lets the user pick images from the device albums. onCreate loads the buckets through Bimp,
 * inflates one titled grid per bucket, and wires taps to toggle, which edits Bimp's shared
 * selection list in place and refreshes the finish label. The selection lives in Bimp, not in this
 * activity, so every grid cell reads it through selectedIndex when it is bound. Changes stay in
 * Bimp whether the user leaves by back or by finish. Only finish sets RESULT_OK; back leaves the
 * default RESULT_CANCELED.
 */
package cn.com.evlario.www.sharephoto.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.com.evlario.www.sharephoto.util.Bimp;
import cn.com.evlario.www.sharephoto.util.ImageBucket;
import cn.com.evlario.www.sharephoto.util.ImageItem;
import cn.com.evlario.www.sharephoto.util.NoScrollGridView;
import cn.com.evlario.www.sharephoto.util.ResourceHelper;

/**
 * Album picker: the device's images by bucket; a tap selects or unselects one in
 * Bimp.getSelectedImages() (up to Bimp.getMaxCount()), "finish" returns RESULT_OK.
 */
public class AlbumActivity extends Activity {
	/**
	 * These fields are public and static, so any code can read or replace them. onCreate iterates
	 * imageBuckets after Bimp.loadAlbums, and a null list there would throw in the loop.
	 */
	public static List<ImageBucket> imageBuckets;
	public static ArrayList<ImageItem> allImages;

	private TextView finishView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout, view and string ids are looked up by name through ResourceHelper, so init must
		// run before the first lookup below.
		ResourceHelper.init(this);
		setContentView(ResourceHelper.getLayoutId("album_activity"));
		findViewById(ResourceHelper.getViewId("album_back")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		finishView = (TextView) findViewById(ResourceHelper.getViewId("album_finish"));
		finishView.setText(Bimp.getProgressText());
		finishView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK);
				finish();
			}
		});

		Bimp.loadAlbums(this, true);
		LinearLayout list = (LinearLayout) findViewById(ResourceHelper.getViewId("album_bucket_list"));
		for (ImageBucket bucket : imageBuckets) {
			View bucketView = getLayoutInflater().inflate(ResourceHelper.getLayoutId("album_item_bucket"), list, false);
			((TextView) bucketView.findViewById(ResourceHelper.getViewId("album_bucket_name")))
					.setText(bucket.bucketName + "(" + bucket.imageCount + ")");
			NoScrollGridView grid = (NoScrollGridView) bucketView.findViewById(ResourceHelper.getViewId("album_bucket_grid"));
			// The adapter is final so the click listener can reach this bucket's own image list by
			// position.
			final ImageAdapter adapter = new ImageAdapter(bucket.images);
			grid.setAdapter(adapter);
			grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					toggle(adapter.images.get(position));
					// Redraws this grid's check marks after the selection has changed.
					adapter.notifyDataSetChanged();
				}
			});
			list.addView(bucketView);
		}
	}

	/**
	 * Matches by image path, not by object, so an item from a fresh scan still counts as selected.
	 * A result of -1 means the item is not selected.
	 */
	private static int selectedIndex(ImageItem item) {
		ArrayList<ImageItem> selected = Bimp.getSelectedImages();
		for (int i = 0; i < selected.size(); i++) {
			if (item.getImagePath().equals(selected.get(i).getImagePath())) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Example with a maximum of 9: a selected image is removed, and an unselected one is added
	 * while fewer than 9 are chosen. With 9 already chosen, the toast shows the limit and nothing
	 * changes.
	 */
	private void toggle(ImageItem item) {
		int index = selectedIndex(item);
		if (index >= 0) {
			Bimp.getSelectedImages().remove(index);
		} else if (Bimp.getSelectedImages().size() < Bimp.getMaxCount()) {
			Bimp.getSelectedImages().add(item);
		} else {
			Toast.makeText(this, getString(ResourceHelper.getStringId("chatscreen_album_max"), Bimp.getMaxCount()),
					Toast.LENGTH_SHORT).show();
		}
		finishView.setText(Bimp.getProgressText());
	}

	private class ImageAdapter extends BaseAdapter {
		final List<ImageItem> images;

		ImageAdapter(List<ImageItem> images) {
			this.images = images;
		}

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object getItem(int position) {
			return images.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Cells are recycled, so the check mark is set to visible or gone on every bind, not
			// only when the item is selected.
			if (convertView == null) {
				convertView = LayoutInflater.from(AlbumActivity.this)
						.inflate(ResourceHelper.getLayoutId("album_item_image"), parent, false);
			}
			ImageItem item = images.get(position);
			Glide.with(AlbumActivity.this).load(new File(item.getImagePath())).centerCrop()
					.into((ImageView) convertView.findViewById(ResourceHelper.getViewId("album_image")));
			convertView.findViewById(ResourceHelper.getViewId("album_image_check"))
					.setVisibility(selectedIndex(item) >= 0 ? View.VISIBLE : View.GONE);
			return convertView;
		}
	}
}
