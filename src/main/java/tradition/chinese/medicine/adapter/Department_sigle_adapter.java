/*
 * Shows the lessons of one department as a list. Each row displays the lesson id, title, count and
 * path, and loads the lesson image from the base URL plus the lesson path through the activity's
 * Volley ImageLoader. Tapping the image opens VideoPlayerActivity with the lesson id as the
 * "lesson_id" extra.
 */
package tradition.chinese.medicine.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.example.medicine_school1.R;

import java.util.ArrayList;

import tradition.chinese.medicine.entity.Department_sigle_entity;
import tradition.chinese.meidicine.activity.Mobile_department_sigle;
import tradition.chinese.meidicine.activity.VideoPlayerActivity;

/**
 * 详细科室 适配器
 */
public class Department_sigle_adapter extends BaseAdapter {

	private Mobile_department_sigle mActivity;
	private ArrayList<Department_sigle_entity> mlist;
	private ImageLoader imageLoader;

	public Department_sigle_adapter(Mobile_department_sigle activity,
			ArrayList<Department_sigle_entity> list) {
		this.mActivity = activity;
		this.mlist = list;
		// The image loader is taken from the activity once, so every row shares it.
		imageLoader = mActivity.getImageLoader();
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, giving zero rows.
		return mlist == null ? 0 : mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are inflated and looked up only for a fresh row; a recycled row gets its holder
		// back from the tag.
		if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mActivity).inflate(
						R.layout.mobile_class_child, null);
				// 课程编号
				holder.lesson_id = (TextView) convertView
						.findViewById(R.id.lesson_id);
				// 课程标题
				holder.lesson_title = (TextView) convertView
						.findViewById(R.id.lesson_title);
				// 课程数量
				holder.lesson_count = (TextView) convertView
						.findViewById(R.id.lesson_count);
				// 课程路径
				holder.lesson_path = (TextView) convertView
						.findViewById(R.id.lesson_path);
				// 课程展示屏
				holder.lesson_img = (ImageView) convertView
						.findViewById(R.id.lesson_img);
				convertView.setTag(holder);
		} else {
				holder = (ViewHolder) convertView.getTag();
		}

		// Final so the click listener captures this position's entity; the listener is set again
		// on each bind, so a recycled row opens the lesson it now shows.
		final Department_sigle_entity entity = (Department_sigle_entity) getItem(position);
		holder.lesson_id.setText(entity.getLesson_id());

		holder.lesson_title.setText(entity.getLesson_title());

		holder.lesson_count.setText(entity.getLesson_count());

		holder.lesson_path.setText(entity.getLesson_path());

		convertView.findViewById(R.id.lesson_img).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
							Intent intent = new Intent(mActivity,
									VideoPlayerActivity.class);
							intent.putExtra("lesson_id", entity.getLesson_id());
							mActivity.startActivity(intent);
					}
				});
		// Passing 0 for both resource ids sets no placeholder and no error image, so the view
		// shows only what the loader delivers.
		imageLoader.get(
				mActivity.getString(R.string.StrUrl) + entity.getLesson_path(),
				ImageLoader.getImageListener(holder.lesson_img, 0, 0));
		return convertView;
	}

	public static class ViewHolder {
		TextView lesson_id;
		TextView lesson_title;
		TextView lesson_count;
		TextView lesson_path;
		ImageView lesson_img;
	}
}
