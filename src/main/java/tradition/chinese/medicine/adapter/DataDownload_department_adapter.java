/*
 * Binds mobile-class department entities to rows showing the department's id, name, lesson count,
 * path and a picture. Pictures come through the activity's Volley ImageLoader, and each request is
 * kept in the image view's tag so the next bind of the row can cancel it. Tapping the picture
 * opens DataDownload_department_sigle and passes the department id read from the row's text as
 * "department_id".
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

import tradition.chinese.medicine.entity.Mobile_department_entity;
import tradition.chinese.meidicine.activity.DataDownLoadActivity1;
import tradition.chinese.meidicine.activity.DataDownload_department_sigle;

public class DataDownload_department_adapter extends BaseAdapter {

	private DataDownLoadActivity1 mActivity;
	private ArrayList<Mobile_department_entity> mlist;
	private ImageLoader imageLoader ;

	public DataDownload_department_adapter(DataDownLoadActivity1 mActivity, ArrayList<Mobile_department_entity> mlist) {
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
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.mobile_department, null);
			holder.department_id = (TextView) convertView.findViewById(R.id.tv_department_id);
			holder.department_title=(TextView) convertView.findViewById(R.id.tv_department_name);
			holder.department_count=(TextView) convertView.findViewById(R.id.tv_department_lesson_account);
			holder.department_path=(TextView) convertView.findViewById(R.id.tv_department_path);
			holder.department_img=(ImageView) convertView.findViewById(R.id.iv_mobile_department);
			// The default image is set at inflation and set again on each bind below.
			holder.department_img.setImageResource(R.drawable.careers_guidance);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Mobile_department_entity entity = (Mobile_department_entity) getItem(position);
		holder.department_id.setText(entity.getDepartment_id());
		holder.department_title.setText(entity.getDepartment_name());
		holder.department_count.setText(entity.getDepartment_count());
		holder.department_path.setText(entity.getDepartment_path());
		
		// A recycled row drops the request and picture of the department it showed before: it shows
		// the default image until this department's picture arrives, and keeps it if loading fails.
		if (holder.department_img.getTag() != null) ((ImageLoader.ImageContainer) holder.department_img.getTag()).cancelRequest();
		holder.department_img.setImageResource(R.drawable.careers_guidance);
		// The suffix check is case-sensitive: "a.jpg" is fetched, while "a.JPG" or a null path
		// keeps the default image.
		if (entity.getDepartment_path() != null && (entity.getDepartment_path().endsWith("png")||entity.getDepartment_path().endsWith("jpg"))) {
			// The URL is the StrUrl string resource followed by the path. The container is stored
			// as the tag for the cancel above, and passing 0, 0 sets no images, so a failed load
			// keeps the default.
			holder.department_img.setTag(imageLoader.get(mActivity.getString(R.string.StrUrl)+entity.getDepartment_path(), ImageLoader.getImageListener(holder.department_img, 0, 0)));
		}
		// holder is reassigned above, so the listener needs this final copy.
		final ViewHolder holder1 = holder;
		convertView.findViewById(R.id.iv_mobile_department).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity,DataDownload_department_sigle.class);
				// The id is read from the text view at tap time, so it is the department the
				// recycled row currently shows.
				intent.putExtra("department_id", holder1.department_id.getText().toString());
				mActivity.startActivity(intent);
			}
		});
		return convertView;
	}

	public static class ViewHolder {
		TextView department_id;
		TextView department_title;
		TextView department_count;
		TextView department_path;
		ImageView department_img;
	}
}
