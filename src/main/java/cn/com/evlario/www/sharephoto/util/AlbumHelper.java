/*
 * Scans MediaStore images and caches them as buckets keyed by bucket id, in one process-wide
 * instance. init must run before getImageBuckets, because scan queries through the resolver that
 * init stores. init keeps the application context's resolver, so no activity is held. Callers get
 * a new list each time, but the ImageBucket objects inside it are the cached ones.
 */
package cn.com.evlario.www.sharephoto.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's images (MediaStore), grouped by folder into buckets, newest first. The scan is kept
 * until a refresh is asked for.
 */
public class AlbumHelper {
	private static AlbumHelper instance;
	private ContentResolver cr;
	/**
	 * Insertion order is kept and rows arrive newest first, so a bucket's position follows its
	 * newest image. For example, rows camera, shots, camera give camera(2) then shots(1).
	 */
	private final Map<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
	private boolean scanned = false;

	public static synchronized AlbumHelper getInstance() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	public void init(Context context) {
		if (cr == null) {
			cr = context.getApplicationContext().getContentResolver();
		}
	}

	public List<ImageBucket> getImageBuckets(boolean refresh) {
		if (refresh || !scanned) {
			scan();
		}
		return new ArrayList<ImageBucket>(buckets.values());
	}

	private void scan() {
		buckets.clear();
		Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID,
						MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
				null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					String bucketId = cursor.getString(1);
					ImageBucket bucket = buckets.get(bucketId);
					if (bucket == null) {
						bucket = new ImageBucket();
						bucket.bucketName = cursor.getString(2);
						bucket.images = new ArrayList<ImageItem>();
						buckets.put(bucketId, bucket);
					}
					ImageItem item = new ImageItem();
					item.setImagePath(cursor.getString(0));
					bucket.images.add(item);
					bucket.imageCount++;
				}
			} finally {
				cursor.close();
			}
		}
		// Set even when the query returned no cursor, so an empty result stays cached until
		// refresh is true.
		scanned = true;
	}
}
