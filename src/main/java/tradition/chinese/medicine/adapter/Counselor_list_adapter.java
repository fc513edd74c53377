/*
 * List adapter that binds each Campus_news_list_entity to a row showing its title and a thumbnail
 * loaded through the activity's Volley ImageLoader. Rows reuse their views through a ViewHolder
 * stored as the view's tag. Tapping a row's campus_layout starts Counselor_news_detail, passing
 * the item's consultation_id as the "consultation_id" extra.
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

import tradition.chinese.medicine.entity.Campus_news_list_entity;
import tradition.chinese.meidicine.activity.CounselorWorkList;
import tradition.chinese.meidicine.activity.Counselor_news_detail;

/**
 * 辅导员工作列表：每行显示标题和缩略图，点击打开Counselor_news_detail
 */
public class Counselor_list_adapter extends BaseAdapter {

	private CounselorWorkList cActivity;
	private ArrayList<Campus_news_list_entity> mlist;
	private ImageLoader imgloader;

	/**
	 * type是列表的类型，详情页只需要资讯编号，所以这里不再使用它
	 */
	public Counselor_list_adapter(CounselorWorkList cActivity, ArrayList<Campus_news_list_entity> mlist, String type) {
		super();
		this.cActivity = cActivity;
		this.mlist = mlist;
		// The loader is taken from the activity once, at construction, and shared by all rows.
		this.imgloader = cActivity.getImageLoader();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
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
		ViewHolder holder = null;
		// Only a new row inflates the layout and looks up its views; a recycled row gets them back
		// from its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(cActivity).inflate(R.layout.campus_information_content_news, null);
			holder.consultation_title = (TextView) convertView.findViewById(R.id.news_title);
			holder.consultation_img = (ImageView) convertView.findViewById(R.id.news_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Campus_news_list_entity entity = (Campus_news_list_entity) getItem(position);
		holder.consultation_title.setText(entity.getConsultation_title());
		// Setting the placeholder first clears the image a recycled row showed for an earlier
		// item, until the new load finishes.
		holder.consultation_img.setImageResource(R.drawable.crest);
		// The image URL is the StrUrl string resource followed by the item's consultation_path;
		// the crest image is used both while loading and on error.
		imgloader.get(cActivity.getString(R.string.StrUrl) + entity.getConsultation_path(),
				ImageLoader.getImageListener(holder.consultation_img, R.drawable.crest, R.drawable.crest));

		// The listener is replaced on every bind and captures this row's entity, so a recycled row
		// opens the item it now shows.
		convertView.findViewById(R.id.campus_layout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(cActivity, Counselor_news_detail.class);
				intent.putExtra("consultation_id", entity.getConsultation_id());
				cActivity.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Holds a row's views so getView doesn't look them up again when the row is reused.
	 */
	public static class ViewHolder {
		TextView consultation_title;
		ImageView consultation_img;
	}
}
