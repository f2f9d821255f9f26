/*
 * Downloads one image on a background AsyncTask and hands the decoded Bitmap, or an error message,
 * to a Response callback in onPostExecute. The constructor starts the download itself, so creating
 * an instance is the whole call. With a null callback nothing starts. A null url is reported
 * through onError straight away, on the calling thread.
 */
package com.velrelia.vishwas.web.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class WebImageLoader {
    private static final String TAG = WebImageLoader.class.getSimpleName();

    private Response callback;

    /**
     * To download bitmap from the given url
     */
    public WebImageLoader(String url, Response callback) {
        if (callback == null) {
            Log.i(TAG, "No callback specified");
            return;
        }
        if (url == null) {
            callback.onError("Url must not be null");
            return;
        }
        // This is set before the task starts, so onPostExecute always has a callback to report to.
        this.callback = callback;
        new Download().execute(url);
    }

    //===================================================
    // INTERNAL CLASS
    //===================================================

    private class Download extends AsyncTask<String, Void, Bitmap> {

        /** Reported once, on the main thread, when no bitmap comes. */
        private String errorMessage = "Invalid response";

        @Override
        protected Bitmap doInBackground(String... params) {
            // Only the first url passed to execute is used.
            String url = params[0];
            Log.i(TAG, "url: " + url);
            Bitmap bitmap = null;
            try {
                URL mUrlImage = new URL(url);
                try (InputStream in = mUrlImage.openConnection().getInputStream()) {
                    // decodeStream returns null for data it cannot decode. No exception is thrown
                    // in that case, so onError gets the default "Invalid response" text.
                    bitmap = BitmapFactory.decodeStream(in);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                // The exception text replaces the default message and is what onPostExecute
                // reports.
                errorMessage = e.getLocalizedMessage();
            } catch (IOException e) {
                e.printStackTrace();
                errorMessage = e.getLocalizedMessage();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (bitmap == null) {
                Log.i(TAG, "bitmap is null");
                callback.onError(errorMessage);
            } else {
                callback.onSuccess(bitmap);
            }
        }
    }

    public interface Response {
        void onSuccess(Bitmap bitmap);

        void onError(String errorMessage);
    }
}
