/*
 * Binds community news entities to rows with a title and a picture loaded through the activity's
 * Volley ImageLoader. Tapping a row opens Community_news_detail and passes the item's
 * consultation_id along with the consultation_type and typeFlag given to the constructor. The
 * picture request is kept in the image view's tag so that the next bind of the row can cancel it.
 */
package tradition.chinese.medicine.adapter;

import android.app.Activity;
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
import tradition.chinese.meidicine.activity.CommunitiyAcitivity;
import tradition.chinese.meidicine.activity.Community_news_detail;

public class Community_list_adatper extends BaseAdapter {

	CommunitiyAcitivity sActivity;
	private ArrayList<Campus_news_list_entity> mlist;
	private ImageLoader imgloader;
	private String consultation_type;
	private int typeFlag;

	/**
	 * The activity must be a CommunitiyAcitivity; any other Activity makes the cast throw
	 * ClassCastException.
	 */
	public Community_list_adatper(Activity sActivity, ArrayList<Campus_news_list_entity> mlist, String consultation_type,int typeFlag) {
		super();
		this.sActivity = (CommunitiyAcitivity) sActivity;
		this.mlist = mlist;
		this.imgloader = this.sActivity.getImageLoader();
		this.consultation_type=consultation_type;
		this.typeFlag=typeFlag;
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
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(sActivity).inflate(R.layout.campus_information_content_news, null);
			holder.consultation_title = (TextView) convertView.findViewById(R.id.news_title);
			holder.consultation_img = (ImageView) convertView.findViewById(R.id.news_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Campus_news_list_entity entity = (Campus_news_list_entity) getItem(position);
		holder.consultation_title.setText(entity.getConsultation_title());
		entity.getConsultation_description();
		// A recycled row drops the request and picture of the item it showed before, so an item
		// without a picture shows none.
		if (holder.consultation_img.getTag() != null) ((ImageLoader.ImageContainer) holder.consultation_img.getTag()).cancelRequest();
		holder.consultation_img.setImageDrawable(null);
		if (entity.getConsultation_path() != null && (entity.getConsultation_path().endsWith("png") || entity.getConsultation_path().endsWith("jpg"))) {
			// The returned container is stored as the tag for the cancel above. Passing 0 for both
			// images sets no placeholder or error image, so the view stays empty until the picture
			// arrives and stays empty if loading fails.
			holder.consultation_img.setTag(imgloader.get(sActivity.getString(R.string.StrUrl)+entity.getConsultation_path(), ImageLoader.getImageListener(holder.consultation_img, 0, 0)));
		}

		convertView.findViewById(R.id.campus_layout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(sActivity, Community_news_detail.class);
				intent.putExtra("consultation_id", entity.getConsultation_id());
				// consultation_type and typeFlag are the same for every row and are passed on
				// unchanged.
				intent.putExtra("consultation_type", consultation_type);
				intent.putExtra("typeFlag", typeFlag);
				sActivity.startActivity(intent);
			}
		});
		return convertView;
	}

	public static class ViewHolder {
		TextView consultation_title;
		ImageView consultation_img;
	}
}
