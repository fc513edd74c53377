/*
 * Builds the Volley request queue once per process in onCreate, together with an ImageLoader
 * backed by an in-memory LruCache, and hands both out through getters. Both fields are null until
 * onCreate has run.
 */
package tradition.chinese.medicine.entity;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * 全局Application：保存Volley请求队列和图片加载器，各界面通过getApplication()取用
 */
public class MyApplication extends Application {
	private RequestQueue mRequestQueue;
	private ImageLoader imageLoader;

	@Override
	public void onCreate() {
		super.onCreate();
		mRequestQueue = Volley.newRequestQueue(this);
		// 图片内存缓存：最多缓存20张图片
		final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);
		// The ImageCache adapter forwards to the LruCache, keyed by whatever string ImageLoader
		// passes. With LruCache's default entry size of 1, the limit counts bitmaps, not bytes.
		imageLoader = new ImageLoader(mRequestQueue, new ImageLoader.ImageCache() {
			@Override
			public Bitmap getBitmap(String url) {
				return cache.get(url);
			}

			@Override
			public void putBitmap(String url, Bitmap bitmap) {
				cache.put(url, bitmap);
			}
		});
	}

	public RequestQueue getmRequestQueue() {
		return mRequestQueue;
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}
}
