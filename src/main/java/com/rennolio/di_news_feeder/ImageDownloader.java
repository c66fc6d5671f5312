package com.rennolio.di_news_feeder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Fetches a row's picture in the background and sets it on the row's image view. The view's tag
 * holds the url it was last bound to, so a recycled row never gets an older row's picture.
 */
public class ImageDownloader {

	private final Handler handler = new Handler(Looper.getMainLooper());

	public void download(final String url, final ImageView imageView) {
		// The tag is set before the thread starts, so a later call on the same view replaces the
		// url the check below compares with.
		imageView.setTag(url);
		// This placeholder stays when the fetch or the decode fails.
		imageView.setImageResource(R.drawable.no_pic);

		new Thread() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					InputStream in = new URL(url).openStream();
					try {
						bitmap = BitmapFactory.decodeStream(in);
					} finally {
						in.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				// decodeStream gives null for data it cannot read.
				if (bitmap == null)
					return;
				final Bitmap picture = bitmap;
				// Views are only touched on the main thread.
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(imageView.getTag()))
							imageView.setImageBitmap(picture);
					}
				});
			}
		}.start();
	}
}
