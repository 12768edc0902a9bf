/*
 * One album, holding its name, a stored image count and its image items.
 */
package cn.com.evlario.www.sharephoto.util;

import java.util.List;

public class ImageBucket {
	public String bucketName;
	public int imageCount = 0;
	public List<ImageItem> images;
}
