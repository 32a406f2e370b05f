/*
 * Downloads an image from a URL into an ImageView, creating a new ImageDownloader on every call.
 */
package sohu.utils;

import android.widget.ImageView;

import sohu.imagehepler.ImageDownloader;

public class ImageUtils {
	public static void download(String url,ImageView imageView)
	{
        // Initialize ImageDownloader 
        ImageDownloader mDownloader = new ImageDownloader();
        // Download the image!
        mDownloader.download(url, imageView);
	}
}
