/*
 * Lists complaint messages, showing each one's id, title and content. Tapping the row's
 * complaint_id view opens Complaint_detail with the id as the "complaint_id" extra.
 */
package tradition.chinese.medicine.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.medicine_school1.R;

import java.util.ArrayList;

import tradition.chinese.medicine.entity.Message_list_enitty;
import tradition.chinese.meidicine.activity.Complaint_detail;
import tradition.chinese.meidicine.activity.ComplaintsActivity;

public class Message_list_adapter extends BaseAdapter {
	private ArrayList<Message_list_enitty> mlist;
	private ComplaintsActivity cActivity;

	public Message_list_adapter(ComplaintsActivity activity,
			ArrayList<Message_list_enitty> list) {
		this.cActivity = activity;
		this.mlist = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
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
		// Inflation and view lookup happen only for a fresh row; recycled rows take the holder
		// from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(cActivity).inflate(
					R.layout.message_list_content, null);
			holder.complaint_id = (TextView) convertView
					.findViewById(R.id.message_id);
			holder.complaint_title = (TextView) convertView
					.findViewById(R.id.message_title);
			holder.complaint_content = (TextView) convertView
					.findViewById(R.id.message_produce);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Message_list_enitty entity = (Message_list_enitty) getItem(position);
		holder.complaint_id.setText(entity.getComplaint_id());
		holder.complaint_title.setText(entity.getComplaint_title());
		holder.complaint_content.setText(entity.getComplaint_content());

		// Final copy so the listener can read the id text at click time, when the row may have
		// been rebound.
		final ViewHolder viewHolder = holder;
		// The click target is looked up by R.id.complaint_id, a different id from the message_id
		// view that shows the id. The listener is replaced on every bind.
		convertView.findViewById(R.id.complaint_id).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(cActivity,
								Complaint_detail.class);
						intent.putExtra("complaint_id",
								viewHolder.complaint_id.getText()
										.toString());
						cActivity.startActivity(intent);
					}
				});
		return convertView;
	}

	public static class ViewHolder {
		LinearLayout ll_complaint;

		TextView complaint_id;

		TextView complaint_title;

		TextView complaint_content;
	}
}
