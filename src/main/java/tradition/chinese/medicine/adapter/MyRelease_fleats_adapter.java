/*
 * Lists the user's flea-market posts, one row each, showing id, title, content, status, type and
 * error number as text. Tapping the row's query image opens FleasMarket_detail and passes the
 * market_id read from that row's id text.
 */
package tradition.chinese.medicine.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.medicine_school1.R;

import java.util.ArrayList;

import tradition.chinese.medicine.entity.MyRelease_fleats_entity;
import tradition.chinese.meidicine.activity.FleasMarket_detail;
import tradition.chinese.meidicine.activity.ReleaseActivity;

public class MyRelease_fleats_adapter extends BaseAdapter {
	private ReleaseActivity rActivity;
	/**
	 * May be null; getCount then returns 0, so getItem and getView are not called for any
	 * position.
	 */
	private ArrayList<MyRelease_fleats_entity> mlist;
	
	public MyRelease_fleats_adapter(ReleaseActivity activity, ArrayList<MyRelease_fleats_entity> list){
		rActivity = activity;
		mlist = list;
	}

	@Override
	public int getCount() {
		return mlist==null ? 0:mlist.size();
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
		
		final ViewHolder holder;
		
		if(convertView==null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(rActivity).inflate(R.layout.myrelease_content_layout, null);
			holder.market_id = (TextView) convertView.findViewById(R.id.lost_id1);
			holder.market_title = (TextView) convertView.findViewById(R.id.title1);
			holder.market_content = (TextView) convertView.findViewById(R.id.content);
			holder.market_status = (TextView) convertView.findViewById(R.id.lost_status1);
			holder.market_type = (TextView) convertView.findViewById(R.id.lost_type1);
			holder.errornum = (TextView) convertView.findViewById(R.id.lost_errornum1);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The listener is attached before the data is bound, but it reads the id text only when
		// clicked, so it gets the id set a few lines below for this position.
		convertView.findViewById(R.id.query_img).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(rActivity, FleasMarket_detail.class);
				intent.putExtra("market_id", holder.market_id.getText().toString());
				rActivity.startActivity(intent);
				
			}
		});
		// All six fields are rebound on every call, so recycled views never keep values from an
		// earlier position.
		MyRelease_fleats_entity entity = (MyRelease_fleats_entity) getItem(position);
		
		holder.market_id.setText(entity.getMarket_id());
		holder.market_title.setText(entity.getMarket_title());
		holder.market_content.setText(entity.getMarket_content());
		// Appending an empty string turns the value into text, so the String form of setText is
		// used whatever type the getter returns.
		holder.market_status.setText(entity.getMarket_status()+"");
		holder.market_type.setText(entity.getMarket_type()+"");
		holder.errornum.setText(entity.getErrornum()+"");
		
		return convertView;
	}
	public static class ViewHolder{
		TextView market_id;
		TextView market_title;
		TextView market_content;
		TextView market_status;
		TextView market_type;
		TextView errornum;
	}
}
