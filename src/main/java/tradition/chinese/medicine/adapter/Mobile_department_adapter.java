/*
 * Shows one row per department, filling id, name, lesson count and thumbnail path text and loading
 * the thumbnail image through the activity's Volley ImageLoader. Tapping the image opens
 * Mobile_department_sigle and passes the department id taken from that row's id text.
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
import tradition.chinese.meidicine.activity.MobileClassActivity;
import tradition.chinese.meidicine.activity.Mobile_department_sigle;

/**
 *类名： Mobile_department_adapter
 *
 *专业知识点：
 *	1）查询出所有的课程种类
 *	
 */
public class Mobile_department_adapter extends BaseAdapter {
	/**
	 * May be null; getCount then reports zero rows, so getItem is never reached for a null list.
	 */
	private ArrayList<Mobile_department_entity> mlist;
	private MobileClassActivity mActivity;
	/**
	 * Taken once from the activity in the constructor and shared by every row this adapter binds.
	 */
	private ImageLoader imageLoader;
	
	public Mobile_department_adapter(MobileClassActivity activity, ArrayList<Mobile_department_entity> list){
		//利用上下文activity和选择列表list填充适配器
		mActivity = activity;
		mlist = list;
		//获取加载图片的ImageLoader
		imageLoader = mActivity.getImageLoader();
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
			//获取列表项的布局
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.mobile_department, null);
			//从布局中找到id
			holder.department_id = (TextView) convertView.findViewById(R.id.tv_department_id);
			//布局中找到name
			holder.department_title = (TextView) convertView.findViewById(R.id.tv_department_name);
			//课程数量
			holder.department_count = (TextView) convertView.findViewById(R.id.tv_department_lesson_account);
			//课程缩略图路径
			holder.department_path=(TextView) convertView.findViewById(R.id.tv_department_path);
			//课程图片
			holder.department_img=(ImageView) convertView.findViewById(R.id.iv_mobile_department);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every field below comes from this one entity, and every call rebinds all four TextViews,
		// so a recycled row never keeps text from the department it showed before.
		Mobile_department_entity entity = (Mobile_department_entity) getItem(position);
		
		//id
		holder.department_id.setText(entity.getDepartment_id());
		//Title
		String department_title = entity.getDepartment_name();
		holder.department_title.setText(department_title);
		//Count
		String department_count = entity.getDepartment_count();
		holder.department_count.setText(department_count);
		//路径
		String department_path = entity.getDepartment_path();
		holder.department_path.setText(department_path);
		
		// Only paths ending in "png" or "jpg" (case-sensitive) are requested. The URL is the
		// StrUrl string followed by the path. Zero resource ids mean no placeholder or error image
		// is set. A recycled row first drops the request and picture of the department it showed
		// before.
		if (holder.department_img.getTag() != null) ((ImageLoader.ImageContainer) holder.department_img.getTag()).cancelRequest();
		holder.department_img.setImageDrawable(null);
		if(entity.getDepartment_path()!=null&&(entity.getDepartment_path().endsWith("png")||entity.getDepartment_path().endsWith("jpg"))){
			//获取图片
			holder.department_img.setTag(imageLoader.get(mActivity.getString(R.string.StrUrl)+entity.getDepartment_path(), ImageLoader.getImageListener(holder.department_img, 0, 0) ));
		}
		// A new listener replaces the old one on every bind; it reads the id text at click time,
		// so it always sends the department the row currently shows.
		convertView.findViewById(R.id.iv_mobile_department).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mActivity, Mobile_department_sigle.class);
				intent.putExtra("department_id", holder.department_id.getText().toString());
				mActivity.startActivity(intent);
				
			}
		});
		return convertView;
	}

	/**
	 * Caches the row's child views once per inflated layout, stored as the row's tag.
	 */
	public static class ViewHolder{
		TextView department_id;
		TextView department_title;
		TextView department_count;
		ImageView department_img;
		TextView department_path;
	}
}
