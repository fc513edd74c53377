/*
 * Binds campus news entities to rows showing a title and a picture fetched with the activity's
 * Volley ImageLoader. typeFlag picks both the picture's base URL and the detail screen: 3, 4 and 5
 * use the AspStrUrl resource and Asp_Campus_news_detail, and any other value uses StrUrl and
 * Campus_news_detail. Tapping a row passes the item's consultation_id and the typeFlag to that
 * screen.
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
import tradition.chinese.meidicine.activity.Asp_Campus_news_detail;
import tradition.chinese.meidicine.activity.Campus_information;
import tradition.chinese.meidicine.activity.Campus_news_detail;

public class Campus_news_list_adatper extends BaseAdapter {

	private Campus_information cActivity;
	private ArrayList<Campus_news_list_entity> mlist;
	private ImageLoader imgloader;
	/**
	 * Fixed for the adapter's lifetime; the checks below treat 3, 4 and 5 as one group and every
	 * other value as the other.
	 */
	private int typeFlag;

	public Campus_news_list_adatper(Campus_information cActivity, ArrayList<Campus_news_list_entity> mlist, int typeflag) {
		super();
		this.cActivity = cActivity;
		this.mlist = mlist;
		this.imgloader = cActivity.getImageLoader();
		this.typeFlag=typeflag;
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
			convertView = LayoutInflater.from(cActivity).inflate(R.layout.campus_information_content_news, null);
			holder.consultation_title = (TextView) convertView.findViewById(R.id.news_title);
			holder.consultation_img = (ImageView) convertView.findViewById(R.id.news_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Campus_news_list_entity entity = (Campus_news_list_entity) getItem(position);
		holder.consultation_title.setText(entity.getConsultation_title());
		entity.getConsultation_description();
		// Resetting to the crest first keeps a recycled row from showing the previous item's
		// picture; items without a usable path keep the crest.
		holder.consultation_img.setImageResource(R.drawable.crest);
		// The suffix check is case-sensitive: "a.png" loads, while "a.PNG" or "a.gif" keeps the
		// crest.
		if (entity.getConsultation_path() != null && (entity.getConsultation_path().endsWith("png") || entity.getConsultation_path().endsWith("jpg"))) {
			if(typeFlag==3||typeFlag==4||typeFlag==5){
				// The crest is both the placeholder and the error image, so a failed load leaves
				// the crest showing.
				imgloader.get(cActivity.getString(R.string.AspStrUrl)+entity.getConsultation_path(), ImageLoader.getImageListener(holder.consultation_img, R.drawable.crest, R.drawable.crest));
			}else{
				imgloader.get(cActivity.getString(R.string.StrUrl)+entity.getConsultation_path(), ImageLoader.getImageListener(holder.consultation_img, R.drawable.crest, R.drawable.crest));
			}
			
		}

		convertView.findViewById(R.id.campus_layout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This test is the negation of the one used for the image URL, so each item's
				// picture server and detail screen come from the same group.
				if(typeFlag!=3&&typeFlag!=4&&typeFlag!=5){
					Intent intent = new Intent(cActivity, Campus_news_detail.class);
					// entity is final and belongs to this position, so the tap opens the item the
					// row was bound to.
					intent.putExtra("consultation_id", entity.getConsultation_id());
					intent.putExtra("typeFlag", typeFlag);
					cActivity.startActivity(intent);
				}else{
					Intent intent = new Intent(cActivity, Asp_Campus_news_detail.class);
					intent.putExtra("consultation_id", entity.getConsultation_id());
					intent.putExtra("typeFlag", typeFlag);
					cActivity.startActivity(intent);
				}
				
			}
		});
		return convertView;
	}

	public static class ViewHolder {
		TextView consultation_title;
		ImageView consultation_img;
	}
}
