/*
 * A slider page that is a single ImageView, used both as the click target and as the image target.
 */
package com.belvinia.everyoo.uibase.infiniteindicator.slideview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * 只有一张图片的轮播页
 */
public class DefaultSliderView extends BaseSliderView {
	public DefaultSliderView(Context context) {
		super(context);
	}

	@Override
	public View getView() {
		ImageView image = new ImageView(getContext());
		bindEventAndShow(image, image);
		return image;
	}
}
