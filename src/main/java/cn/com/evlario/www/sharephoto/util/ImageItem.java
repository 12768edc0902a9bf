/*
 * Mutable bean with two String fields, both null until set; toString prints both, null values
 * included.
 */
package cn.com.evlario.www.sharephoto.util;

/**
 * One picture: its local file (imagePath) and, once uploaded, its address on the server (imageUrl).
 */
public class ImageItem {
	/**
	 * AlbumActivity treats two items with the same path as the same image.
	 */
	private String imagePath;
	private String imageUrl;

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	@Override
	public String toString() {
		return "ImageItem{imagePath=" + imagePath + ", imageUrl=" + imageUrl + "}";
	}
}
