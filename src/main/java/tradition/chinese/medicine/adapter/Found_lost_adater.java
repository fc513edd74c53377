/*
 * Lists lost-and-found posts. Each row shows the poster's id, post id, title, time, place, status,
 * type and a description rendered from HTML. The type and status codes choose an image and a found
 * or claimed label. Tapping the row opens Lost_Found_detail with the post id and that label.
 */
package tradition.chinese.medicine.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.medicine_school1.R;

import java.util.ArrayList;

import tradition.chinese.medicine.entity.Found_lost_list_entity;
import tradition.chinese.meidicine.activity.Lost_Found_detail;

/**
 * 失物招领（ListView）适配器
 */
public class Found_lost_adater extends BaseAdapter {
	/**
	 * The empty list set here is replaced by the constructor argument, which may be null; getCount
	 * treats null as no rows.
	 */
	private ArrayList<Found_lost_list_entity> mlist = new ArrayList<Found_lost_list_entity>();
	private Context lActivity;

	public Found_lost_adater(Context fActivity,
			ArrayList<Found_lost_list_entity> result) {
		this.lActivity = fActivity;
		this.mlist = result;
	}

	@Override
	public int getCount() {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(lActivity).inflate(
					R.layout.want_find, null);
			// 发布用户编号
			holder.lost_userid = (TextView) convertView
					.findViewById(R.id.user_id);
			// 失物编号
			holder.lost_id = (TextView) convertView.findViewById(R.id.lost_id);
			// 标题
			holder.lost_title = (TextView) convertView
					.findViewById(R.id.find_or_recruit_name);
			// 时间
			holder.lost_time = (TextView) convertView
					.findViewById(R.id.lost_time1);
			// 地址
			holder.lost_address = (TextView) convertView
					.findViewById(R.id.find_lost_area);
			// 状态
			holder.lost_status = (TextView) convertView
					.findViewById(R.id.lost_status);
			// 类型（招领或者失物）
			holder.lost_type = (TextView) convertView
					.findViewById(R.id.lost_type);
			// 描述
			holder.lost_description = (TextView) convertView
					.findViewById(R.id.description);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Found_lost_list_entity entity = (Found_lost_list_entity) getItem(position);
		holder.lost_userid.setText(entity.getLost_userid());
		holder.lost_id.setText(entity.getLost_id());
		holder.lost_title.setText(entity.getLost_title());
		holder.lost_time.setText(entity.getLost_happentime());
		holder.lost_address.setText(entity.getLost_address());
		// Appending an empty string turns status and type into text; the checks below read these
		// texts back.
		holder.lost_status.setText(entity.getLost_status() + "");
		holder.lost_type.setText(entity.getLost_type() + "");
		String description = entity.getLost_description();
		// The description is parsed as HTML, so its markup is rendered rather than shown as text.
		holder.lost_description.setText(Html.fromHtml(description));

		// 状态
		final TextView status = (TextView) convertView
				.findViewById(R.id.whether_find_or_recruit);
		// 类型（招领或者失物）
		ImageView type = (ImageView) convertView
				.findViewById(R.id.find_or_recruit);
		// Type "0" gets the find image, where status "0" means not yet found and anything else
		// means found. Any other type gets the recruit image, where status "0" means not yet
		// claimed and anything else means claimed. For example type "1" with status "1" gives the
		// recruit image and the claimed label.
		if (holder.lost_type.getText().toString().equals("0")) {
			type.setImageResource(R.drawable.find_img);
			if (holder.lost_status.getText().toString().equals("0")) {
				status.setText("未找到");
			} else {
				status.setText("已找到");
			}
		} else {
			type.setImageResource(R.drawable.recruit);
			if (holder.lost_status.getText().toString().equals("0")) {
				status.setText("未认领");
			} else {
				status.setText("已认领");
			}
		}
		final ViewHolder viewHolder = holder;
		// A new listener is set on each bind. It sends the post id text and the displayed status
		// label, not the raw status code.
		convertView.findViewById(R.id.lost_layout).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(lActivity,
								Lost_Found_detail.class);
						intent.putExtra("lost_id", viewHolder.lost_id.getText()
								.toString());
						intent.putExtra("lost_status", status.getText()
								.toString());
						lActivity.startActivity(intent);
					}
				});
		return convertView;
	}

	/**
	 * Holds the views that are looked up once per inflated row; the status label and type image
	 * are found separately in getView.
	 */
	public static class ViewHolder {
		TextView lost_userid; // 用户编号

		TextView lost_id; // 失物编号

		TextView lost_title; // 标题

		TextView lost_time; // 时间

		TextView lost_address; // 地址

		TextView lost_status; // 状态

		TextView lost_type; // 类型（招领或者失物）
		TextView lost_description; // 描述
	}
}
