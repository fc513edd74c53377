/*
 * Feeds a ListView with one row per ShareBean, showing its content, time, target URL and a
 * platform icon. Each row is inflated once and its child views are cached in a ViewHolder stored
 * as the view's tag. A reused view gets its holder back from that tag, so getView only rebinds
 * text and image. The list is kept as the reference passed in, and its contents are read again at
 * each getCount and getView call.
 */
package activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bean.ShareBean;

import com.example.medicine_school1.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ShareListAdapter extends BaseAdapter {
	ArrayList<ShareBean> shareBeans = new ArrayList<ShareBean>();
	Context context;
	public ShareListAdapter(Context context,
			ArrayList<ShareBean> shareBeans) {
		this.context = context;
		this.shareBeans = shareBeans;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView shows no rows instead of failing.
		return shareBeans == null ? 0 : shareBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return shareBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes when items before it are added
		// or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means there is no row to recycle, so a new one is inflated and its
		// children are looked up once.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context,
					R.layout.share_list_item, null);
			holder.share_title = (TextView) convertView
					.findViewById(R.id.tv_share_title);
			holder.share_time = (TextView) convertView
					.findViewById(R.id.tv_share_time);
			holder.share_url = (TextView) convertView
					.findViewById(R.id.tv_share_url);
			holder.share_platform_icon = (ImageView) convertView
					.findViewById(R.id.iv_platform);
			convertView.setTag(holder);
		} else {
			// Recycled rows were tagged with their holder when they were first inflated.
			holder = (ViewHolder) convertView.getTag();
		}
		ShareBean shareBean = shareBeans.get(position);
		// Any exception while binding, such as from a null platform name, is printed and the row
		// is still returned with whatever was set before it.
		try {
			holder.share_title.setText(shareBean.getShare_content());
			holder.share_time.setText(shareBean.getShare_time());
			holder.share_url.setText(shareBean.getShare_targeturl());
			// Only the exact strings SINA and QZONE choose an icon; any other name leaves the
			// image view as it was.
			if (shareBean.getShare_platform_name().equals("SINA")) {
				Picasso.with(context).load(R.drawable.sina_wobo)
						.into(holder.share_platform_icon);
			} else if (shareBean.getShare_platform_name().equals("QZONE")) {
				Picasso.with(context).load(R.drawable.qzone)
						.into(holder.share_platform_icon);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	class ViewHolder {
		private ImageView share_platform_icon;
		private TextView share_title;
		private TextView share_time;
		private TextView share_url;
	}
	
}
