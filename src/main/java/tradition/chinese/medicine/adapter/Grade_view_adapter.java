/*
 * Shows a list of course results. Each row shows the course name and score, and a pass value of 0
 * turns the row into a failed entry. Recycled rows are reset in the pass branch so earlier colours
 * and remarks do not carry over.
 */
package tradition.chinese.medicine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.medicine_school1.R;

import java.util.ArrayList;

import tradition.chinese.medicine.entity.Grade_view_entity;
import tradition.chinese.meidicine.activity.Grade_view_activity;

public class Grade_view_adapter extends BaseAdapter {
	private ArrayList<Grade_view_entity> list;
	private Grade_view_activity gActivity;

	public Grade_view_adapter(Grade_view_activity activity,
			ArrayList<Grade_view_entity> list) {
		this.gActivity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are inflated and looked up only for a fresh row; recycled rows reuse the holder
		// from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(gActivity).inflate(
					R.layout.grade_view_content_layout, null);
			holder.course_name = (TextView) convertView
					.findViewById(R.id.course_name);
			holder.course_score = (TextView) convertView
					.findViewById(R.id.course_score);
			holder.course_pass = (TextView) convertView
					.findViewById(R.id.course_pass);
			holder.course_remark = (TextView) convertView
					.findViewById(R.id.course_remark);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Grade_view_entity entity = (Grade_view_entity) getItem(position);
		holder.course_name.setText(entity.getCourse_name());
		holder.course_score.setText(entity.getCourse_score());
		// A pass value of 0 turns score and remark the unreach colour, and the remark repeats the
		// score. Any other value puts back the plain colour and an empty remark, since a recycled
		// row may still show a failed course.
		if (entity.getCourse_pass() == 0) {
			holder.course_score.setTextColor(gActivity.getResources().getColor(R.color.unreach));
			holder.course_remark.setText(entity.getCourse_score());
			holder.course_remark.setTextColor(gActivity.getResources().getColor(R.color.unreach));
		} else {
			// The name view's colour list is copied onto the score, so the score matches the row's
			// ordinary text colour again.
			holder.course_score.setTextColor(holder.course_name.getTextColors());
			// Only the remark text is cleared; its colour may remain the fail colour, which is not
			// visible while the text is empty.
			holder.course_remark.setText("");
		}

		return convertView;
	}

	/**
	 * Caches the looked-up row views; getView fills only name, score and remark.
	 */
	public static class ViewHolder {
		TextView course_name;
		TextView course_score;
		TextView course_pass;
		TextView course_remark;
		TextView error_code;
	}

}
