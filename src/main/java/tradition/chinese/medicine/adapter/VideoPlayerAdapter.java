/*
 * A MobileUnitAdapter that calls init() on every notifyDataSetChanged.
 */
package tradition.chinese.medicine.adapter;

import android.content.Context;

import java.util.ArrayList;

import tradition.chinese.medicine.entity.MobileClassUnitEntity;

/**
 * 视频播放界面的单元列表：MobileUnitAdapter只在构造时读取一次列表，
 * 这里在列表变化(notifyDataSetChanged)时重新填充
 */
public class VideoPlayerAdapter extends MobileUnitAdapter {

	public VideoPlayerAdapter(Context context, ArrayList<MobileClassUnitEntity> mlist) {
		super(context, mlist);
	}

	@Override
	public void notifyDataSetChanged() {
		// init runs before the superclass notification, so the list view sees the refreshed state
		// when it redraws.
		init();
		super.notifyDataSetChanged();
	}
}
