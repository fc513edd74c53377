/*
 * Binds a department's lesson entities to rows showing the lesson's id, title, count, path and a
 * picture. The picture is loaded through the activity's Volley ImageLoader, with the request kept
 * in the image's tag so the next bind can cancel it. Tapping the picture, and only the picture,
 * opens DataDownloadList with the lesson's id.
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
import tradition.chinese.meidicine.activity.DataDownloadList;
import tradition.chinese.meidicine.activity.DataDownload_department_sigle;

public class DataDownload_Department_sigle_adapter extends BaseAdapter {

	private DataDownload_department_sigle mActivity;
	private ArrayList<Department_sigle_entity> mlist;
	private ImageLoader imageLoader ;

	public DataDownload_Department_sigle_adapter(DataDownload_department_sigle mActivity, ArrayList<Department_sigle_entity> mlist) {
		super();
		this.mActivity = mActivity;
		this.mlist = mlist;
		this.imageLoader = mActivity.getImageLoader();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.mobile_class_child, null);
			holder.lesson_id = (TextView) convertView.findViewById(R.id.lesson_id);
			holder.lesson_title=(TextView) convertView.findViewById(R.id.lesson_title);
			holder.lesson_count=(TextView) convertView.findViewById(R.id.lesson_count);
			holder.lesson_path=(TextView) convertView.findViewById(R.id.lesson_path);
			holder.lesson_img=(ImageView) convertView.findViewById(R.id.lesson_img);
			// The default image is set when the row is inflated and again on each bind below.
			holder.lesson_img.setImageResource(R.drawable.careers_guidance);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Department_sigle_entity entity = (Department_sigle_entity) getItem(position);
		holder.lesson_id.setText(entity.getLesson_id());
		holder.lesson_title.setText(entity.getLesson_title());
		holder.lesson_count.setText(entity.getLesson_count());
		holder.lesson_path.setText(entity.getLesson_path());
		// The listener is set on every bind and captures the final entity, so a tap on a recycled
		// row opens the lesson it shows now.
		convertView.findViewById(R.id.lesson_img).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity,DataDownloadList.class);
				intent.putExtra("lesson_id", entity.getLesson_id());
				mActivity.startActivity(intent);
			}
		});
		
		// A recycled row drops the request and picture of the lesson it showed before: it shows the
		// default image until this lesson's picture arrives, and keeps it if loading fails.
		if (holder.lesson_img.getTag() != null) ((ImageLoader.ImageContainer) holder.lesson_img.getTag()).cancelRequest();
		holder.lesson_img.setImageResource(R.drawable.careers_guidance);
		// Only paths ending in png or jpg, case-sensitive, are fetched; any other path keeps the
		// default image.
		if (entity.getLesson_path() != null && (entity.getLesson_path().endsWith("png")||entity.getLesson_path().endsWith("jpg"))) {
			// For a path such as "x/y.png" the request URL is the StrUrl string resource followed
			// by "x/y.png". With 0 for both listener images, a failed load leaves the default
			// image in place.
			holder.lesson_img.setTag(imageLoader.get(mActivity.getString(R.string.StrUrl)+entity.getLesson_path(), ImageLoader.getImageListener(holder.lesson_img, 0, 0)));
		}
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
