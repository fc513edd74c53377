/* Stand-in for part of the Umeng social share SDK (no registry serves it): plain local code, nothing leaves the machine. */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** A picture to share, from a resource or a bitmap. */
public class UMImage implements UMediaObject {
	private final Bitmap bitmap;

	public UMImage(Context context, int resId) {
		this(context, BitmapFactory.decodeResource(context.getResources(), resId));
	}

	public UMImage(Context context, Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
