/*
 * Holds app-wide static state for picking photos: one selection list per purpose, the current
 * purpose, and helpers that load albums and decode a downsampled bitmap. getSelectedImages and
 * getMaxCount both branch on the static purpose, so callers set purpose first and then read the
 * matching list and limit. getProgressText combines the two and needs ResourceHelper.init to have
 * run already.
 */
package cn.com.evlario.www.sharephoto.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.com.evlario.www.sharephoto.activity.AlbumActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class Bimp {
	
	public static int maxCount = 9;
	public static ArrayList<ImageItem> snsImages = new ArrayList<ImageItem>();
	public static ArrayList<ImageItem> iconImages = new ArrayList<ImageItem>();
	public static ArrayList<ImageItem> deskImages = new ArrayList<ImageItem>();
	public static ArrayList<ImageItem> pendingImages = new ArrayList<ImageItem>();
	public static ArrayList<ImageItem> imImages = new ArrayList<ImageItem>();
	public static ArrayList<ImageItem> shopImages = new ArrayList<ImageItem>();
	public static PURPOSE purpose = PURPOSE.SNS;
	public static int iconDeskLimit = 1;
	
	public enum PURPOSE{
		ICON("ICON"),DESK("DESK"),SNS("SNS"),SHOP("SHOP"),IM("IM");
		private String label;
		PURPOSE(String label) {
			this.label = label;
		}
		public String getLabel() {
			return label;
		}
	}
	
	/**
	 * ICON and DESK use iconDeskLimit (1 by default), while SNS, SHOP and IM all fall back to
	 * maxCount (9 by default).
	 */
	public static int getMaxCount(){
		return purpose == PURPOSE.SNS?maxCount : purpose == PURPOSE.ICON? iconDeskLimit:
			purpose == PURPOSE.DESK?iconDeskLimit : maxCount;
	}

	public static Bitmap loadSampledBitmap(String mCurrentPhotoPath) throws IOException {
		BufferedInputStream in = new BufferedInputStream(new FileInputStream(new File(mCurrentPhotoPath)));
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// first pass only reads the image bounds
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, opts);
		in.close();
		// halve the size until both sides fit within 1000 pixels
		int oldSize = 0;
		int oldWidthSize = opts.outWidth;
		int oldHeightSize = opts.outHeight;
		// For example, a 4000x3000 image becomes 2000x1500 and then 1000x750, so the loop runs
		// twice and the sample size is 4.
		while (oldWidthSize > 1000 || oldHeightSize > 1000) {
			oldSize++;
			oldWidthSize >>= 1;
			oldHeightSize >>= 1;
		}
		in = new BufferedInputStream(new FileInputStream(new File(mCurrentPhotoPath)));
		// The sample size is always a power of two, and an image already within 1000 pixels gets
		// 2^0 = 1, which means full size.
		opts.inSampleSize = (int) Math.pow(2, oldSize);
		opts.inJustDecodeBounds = false;
		Bitmap bit;
		try {
			bit = BitmapFactory.decodeStream(in, null, opts);
		} finally {
			in.close();
		}
		return bit;
	}

	/**
	 * Passes refresh on to getImageBuckets, then replaces allImages with one flat list of every
	 * bucket's images in bucket order.
	 */
	public static void loadAlbums(final Context context, final boolean refresh) {
		AlbumHelper albumHelper = AlbumHelper.getInstance();
		albumHelper.init(context);
		AlbumActivity.imageBuckets = albumHelper.getImageBuckets(refresh);
		AlbumActivity.allImages = new ArrayList<>();
		for (int i = 0; i < AlbumActivity.imageBuckets.size(); i++) {
			AlbumActivity.allImages.addAll(AlbumActivity.imageBuckets.get(i).images);
		}
	}
	
	public static ArrayList<ImageItem> getSelectedImages(){
		// pendingImages is never returned here, and any purpose that matches no case gets
		// snsImages.
		return purpose == PURPOSE.SNS?snsImages : purpose == PURPOSE.ICON? iconImages:
			purpose == PURPOSE.DESK?deskImages : purpose == PURPOSE.IM?imImages : purpose == PURPOSE.SHOP? shopImages: snsImages;
	}
	
	/**
	 * Empties all six lists, including pendingImages, but leaves purpose as it is.
	 */
	public static void clearAll(){
		try{
			if(snsImages != null)
			snsImages.clear();
			if(iconImages != null)
			iconImages.clear();
			if(deskImages != null)
			deskImages.clear();
			if(pendingImages != null)
			pendingImages.clear();
			if(imImages != null)
			imImages.clear();
			if(shopImages != null)
				shopImages.clear();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public static String getProgressText(){
		// For example, with two images selected under SNS, this gives the localized "finish"
		// string followed by "(2/9)".
		return ResourceHelper.getStringByName("finish") + "(" + getSelectedImages().size() + "/" + getMaxCount() + ")";
	}

}
