/*
 * Holds one slider page's image source, scale type and click listener, set through chained setters
 * that return this. Subclasses build the page view in getView and pass it to bindEventAndShow.
 * That method wires the click and starts a Picasso load into the target image.
 */
package com.belvinia.everyoo.uibase.infiniteindicator.slideview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * 轮播图中的一张：图片来自网址或资源，点击时回调OnSliderClickListener。
 */
public abstract class BaseSliderView {
	public enum ScaleType {
		CenterCrop
	}

	public interface OnSliderClickListener {
		void onSliderClick(BaseSliderView slider);
	}

	private final Context context;
	private String url;
	private int resId;
	private ScaleType scaleType = ScaleType.CenterCrop;
	private OnSliderClickListener listener;

	protected BaseSliderView(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public BaseSliderView image(String url) {
		this.url = url;
		return this;
	}

	public BaseSliderView image(int resId) {
		this.resId = resId;
		return this;
	}

	public BaseSliderView setScaleType(ScaleType scaleType) {
		this.scaleType = scaleType;
		return this;
	}

	public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
		this.listener = listener;
		return this;
	}

	/** 这一张的视图 */
	public abstract View getView();

	/** 让target显示图片，并把点击交给监听器 */
	protected void bindEventAndShow(View view, ImageView target) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is read at click time, so one set after getView still receives
				// clicks; with none set, a click does nothing.
				if (listener != null)
					listener.onSliderClick(BaseSliderView.this);
			}
		});
		if (scaleType == ScaleType.CenterCrop)
			target.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// A url takes precedence over a resource id, and resId 0 counts as unset; with neither,
		// nothing is loaded and the image stays empty.
		if (url != null)
			Picasso.with(context).load(url).into(target);
		else if (resId != 0)
			Picasso.with(context).load(resId).into(target);
	}
}
