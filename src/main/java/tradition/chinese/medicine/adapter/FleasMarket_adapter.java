/*
 * Lists flea-market posts. Each row shows id, title, content and time, an image for the post type
 * and a status label chosen from the type and status codes. Tapping the content opens
 * FleasMarket_detail with the row's market id.
 */
package tradition.chinese.medicine.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.medicine_school1.R;

import java.util.ArrayList;

import tradition.chinese.medicine.entity.FleasMarket_entity;
import tradition.chinese.meidicine.activity.FleasMarketActivity;
import tradition.chinese.meidicine.activity.FleasMarket_detail;

public class FleasMarket_adapter extends BaseAdapter {
	private ArrayList<FleasMarket_entity> mlist;
	private FleasMarketActivity fActivity;

	public FleasMarket_adapter(FleasMarketActivity activity,
			ArrayList<FleasMarket_entity> list) {
		this.fActivity = activity;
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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(fActivity).inflate(
					R.layout.fleasmarket_content, null);

			holder.market_id = (TextView) convertView
					.findViewById(R.id.market_id);

			holder.market_title = (TextView) convertView
					.findViewById(R.id.sale_buy_name);
			holder.market_content = (TextView) convertView
					.findViewById(R.id.description2);
			holder.market_time = (TextView) convertView
					.findViewById(R.id.sale_buy_time1);
			holder.market_type = (ImageView) convertView
					.findViewById(R.id.sale_buy);
			holder.market_status = (TextView) convertView
					.findViewById(R.id.whether_sale_buy);

			// The listener is attached only once, when the row is inflated, and reads the id text
			// at click time, so after recycling it sends the id the row currently shows.
			final ViewHolder viewHolder = holder;
			holder.market_content.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(fActivity,
							FleasMarket_detail.class);
					intent.putExtra("market_id", viewHolder.market_id.getText()
							.toString());
					fActivity.startActivity(intent);
				}
			});

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every field is set again on each call, which keeps recycled rows correct.
		FleasMarket_entity entity = (FleasMarket_entity) getItem(position);
		holder.market_id.setText(entity.getMarket_id());
		holder.market_title.setText(entity.getMarket_title());
		holder.market_content.setText(entity.getMarket_content());
		holder.market_time.setText(entity.getMarket_time());
		String type = entity.getMarket_type();
		String status = entity.getMarket_status();
		// Both codes are compared as strings, and a null type or status throws here. Type "0" gets
		// the sale image, and status "0" then reads as unbuy, any other status as bought. For
		// example type "0" with status "0" gives sale_img and unbuy.
		if (type.equals("0")) {
			holder.market_type.setImageResource(R.drawable.sale_img);
			if (status.equals("0")) {
				holder.market_status.setText(R.string.unbuy);
			} else {
				holder.market_status.setText(R.string.bought);
			}
		} else {
			// Any type other than "0" gets the buy image. Here only status "1" gives unsold, and
			// every other status gives solded. For example type "1" with status "0" gives buy_img
			// and solded.
			holder.market_type.setImageResource(R.drawable.buy_img);
			if (status.equals("1")) {
				holder.market_status.setText(R.string.unsold);
			} else {
				holder.market_status.setText(R.string.solded);
			}
		}
		return convertView;
	}

	public static class ViewHolder {
		TextView market_id;

		TextView market_title;

		TextView market_content;

		TextView market_time;

		ImageView market_type;

		TextView market_status;
	}
}
