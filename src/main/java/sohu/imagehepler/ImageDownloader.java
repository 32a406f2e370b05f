/*
 * Marks the view with the address as its tag, fetches and decodes the picture on an AsyncTask
 * worker thread, then sets it on the main thread. It is set only if the view still exists and its
 * tag still equals the address this task fetched.
 */
package sohu.imagehepler;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads a picture from the network into an ImageView; a view reused for another address before
 * the first arrives shows only the last one.
 */
public class ImageDownloader {
    public void download(String url, ImageView imageView) {
        imageView.setTag(url);
        new LoadTask(imageView).execute(url);
    }

    private static class LoadTask extends AsyncTask<String, Void, Bitmap> {
        /**
         * Held weakly so a pending download does not keep a closed screen's view in memory.
         */
        private final WeakReference<ImageView> view;
        private String url;

        LoadTask(ImageView imageView) {
            view = new WeakReference<ImageView>(imageView);
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            url = urls[0];
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                try {
                    InputStream in = c.getInputStream();
                    return BitmapFactory.decodeStream(in);
                } finally {
                    c.disconnect();
                }
            } catch (Exception e) {
                // Any failure, whether a bad address, the network or the stream, becomes a null
                // bitmap, which onPostExecute ignores, leaving the view as it was.
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            ImageView imageView = view.get();
            if (bitmap != null && imageView != null && url.equals(imageView.getTag())) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
