/*
 * Shows download content as an expandable list: each DataLoadListEntity becomes one group titled
 * by its unit name, and its entries become that group's children. The constructor keeps the given
 * list and calls init, which fills the parallel lists group and childList so that index i in both
 * refers to the same unit. getChildView binds a child's id, name, count and path, then hooks the
 * load image to a network check. On wifi it starts a background DataDownTimes.loadTimes call with
 * the base URL and department id, then opens base URL plus path with ACTION_VIEW. On mobile data
 * it asks in a dialog first; with no network nothing happens.
 */
package tradition.chinese.medicine.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.medicine_school1.R;

import java.util.ArrayList;

import tradition.chinese.medicine.entity.DataDownload_content_entity;
import tradition.chinese.medicine.entity.DataLoadListEntity;
import tradition.chinese.medicine.http_download.DataDownTimes;

public class DataLoadExpandableAdapter extends BaseExpandableListAdapter{

	private Context context;
	private ArrayList<DataLoadListEntity> list;
	private ArrayList<String> group;
	/**
	 * Scratch reference that init points at a new list for each group, so after init it still
	 * refers to the last group's children.
	 */
	private ArrayList<DataDownload_content_entity> child;
	/**
	 * Indexed in step with group: childList.get(i) holds the children of the unit whose name is
	 * group.get(i).
	 */
	private ArrayList<ArrayList<DataDownload_content_entity>> childList;
	// 下载
	private Button btnDownload;
	// 停止
	private Button btnStopLoad;
	// 打开文件
	private Button btnOpenFile;
	// 下载结果
	private TextView tvResult;
	// 下载进度
	private ProgressBar pb;

	/**
	 * The entity list is kept as given, and group and childList start empty before init fills
	 * them.
	 */
	public DataLoadExpandableAdapter(Context context, ArrayList<DataLoadListEntity> mlist) {
		this.context = context;
		this.list = mlist;
		this.group = new ArrayList<String>();
		this.childList = new ArrayList<ArrayList<DataDownload_content_entity>>();
		init();
	}

	/**
	 * 初始化
	 */
	public void init() {
		// Entities are walked in order, so group position i matches list position i; an empty list
		// gives zero groups. init appends without clearing, so calling it a second time adds every
		// unit again as duplicate groups.
		for (int i = 0; i < list.size(); i++) {
			// 每组的 child
			child = new ArrayList<DataDownload_content_entity>();
			// 添加组名称
			group.add(list.get(i).getUnit_name());
			// Children are copied one by one into the group's own list, in the entity's order.
			for (int j = 0; j < list.get(i).getList().size(); j++) {
				// 设置每组的子进 child
				child.add(list.get(i).getList().get(j));
			}
			// 添加到每组中
			childList.add(child);
		}
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Indexes straight into the nested lists; a position outside either list throws
		// IndexOutOfBoundsException.
		return childList.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The id is only the position inside the group, so the same ids repeat across groups,
		// which is why hasStableIds returns false.
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated and its views looked up only when no recycled view is offered; the
		// holder stored as the tag saves those lookups on reuse.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.date_download_content, null);
			// 科室编号
			holder.tvDepartmentId = (TextView) convertView.findViewById(R.id.department_id1);
			// 科室名称
			holder.tvDepartmentName = (TextView) convertView.findViewById(R.id.data_title);
			// 下载次数
			holder.tvDepartmentCount = (TextView) convertView.findViewById(R.id.tv_department_count);
			// 科室路径
			holder.tvDepartmentPath = (TextView) convertView.findViewById(R.id.department_path1);
			// 下载
			holder.ivLoad = (ImageView) convertView.findViewById(R.id.iv_load);
			// 点击下载
			btnDownload = holder.btnDownload = (Button) convertView.findViewById(R.id.btn_load);
			// 停止下载
			btnStopLoad = holder.btnStopLoad = (Button) convertView.findViewById(R.id.btn_stop);
			// 打开已下载的文件
			btnOpenFile = holder.btnOpenFile = (Button) convertView.findViewById(R.id.btn_openfile);
			// 成功或者失败
			tvResult = holder.tvResult = (TextView) convertView.findViewById(R.id.tv_result1);
			// 下载进度
			pb = holder.pbDownload = (ProgressBar) convertView.findViewById(R.id.pb_download1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// All four texts are set on every call, so a recycled row never keeps the previous child's
		// values.
		holder.tvDepartmentId.setText(childList.get(groupPosition).get(childPosition).getDepartment_id());

		holder.tvDepartmentName.setText(childList.get(groupPosition).get(childPosition).getDepartment_name());

		holder.tvDepartmentCount.setText(childList.get(groupPosition).get(childPosition).getLesson_count());

		holder.tvDepartmentPath.setText(childList.get(groupPosition).get(childPosition).getDepartment_path());

		// Final copy for the listeners below; they read the id and path from the row's text views
		// at click time, not from the entity.
		final ViewHolder viewHolder = holder;
		// A new listener is set on each bind and replaces the old one, so a recycled row acts on
		// the child it now shows.
		convertView.findViewById(R.id.iv_load).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// getNetworkType gives 1 for wifi, 0 for mobile and -1 for no network. Wifi opens at once,
				// mobile asks first, and any other value does nothing.
				if (ConnectivityManager.TYPE_WIFI == getNetworkType()) {
					// loadTimes runs on its own thread, and the viewer below opens at once without
					// waiting for it.
					new Thread() {
						public void run() {
							DataDownTimes load = new DataDownTimes();
							load.loadTimes(context.getString(R.string.StrUrl), viewHolder.tvDepartmentId.getText().toString());
						};
					}.start();
					// The base string and the path text are joined with nothing added between
					// them.
					String path = context.getString(R.string.StrUrl) + viewHolder.tvDepartmentPath.getText().toString();
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(path));
					context.startActivity(intent);
				} else if (getNetworkType() == ConnectivityManager.TYPE_MOBILE) {
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle(context.getString(R.string.tips));
					builder.setMessage(context.getString(R.string.message));
					builder.setNegativeButton(context.getString(R.string.canceldown),
							new DialogInterface.OnClickListener() {
								// Cancel only closes the dialog; nothing is loaded or opened.
								public void onClick(DialogInterface dialog, int which) {
								}
							});
					builder.setPositiveButton(context.getString(R.string.goondown),
							new DialogInterface.OnClickListener() {
								// Continue does the same as the wifi branch: a background
								// loadTimes call, then the viewer.
								public void onClick(DialogInterface dialog, int which) {
									new Thread() {
										@Override
										public void run() {
											DataDownTimes load = new DataDownTimes();
											load.loadTimes(context.getString(R.string.StrUrl), viewHolder.tvDepartmentId.getText().toString());
										}
									}.start();
									String path = context.getString(R.string.StrUrl) + viewHolder.tvDepartmentPath.getText().toString();
									Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(path));
									context.startActivity(intent);
								}
							});
					builder.show();
					// The row's download button is disabled as soon as the dialog opens, whatever
					// the user then picks; the wifi branch leaves it alone.
					viewHolder.btnDownload.setEnabled(false);
				}
			}
		});
		return convertView;
	}

	/**
	 * 判断Wifi，移动网络，还是没有网络
	 */
	private int getNetworkType(){
		// A null active network means no connection and gives -1; otherwise the raw connection
		// type is passed on, so types other than wifi and mobile match neither branch in the click
		// handler.
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);     
		NetworkInfo info = cm.getActiveNetworkInfo();     
		if (info == null) {
			// 没有网络
			return -1;
		}
		return info.getType();//0表示移动网络，1表示wifi
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return childList.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return group.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return group.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Group ids are plain positions, matching the unstable-id setting below.
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A new group view is inflated on every call and convertView is not reused.
		convertView = LayoutInflater.from(context).inflate(R.layout.expandleble_parent, null);
		TextView tvUnitName = (TextView) convertView.findViewById(R.id.tv_parent_el);
		tvUnitName.setText(group.get(groupPosition));
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Caches the looked-up views of one child row; only the four text views get values, the rest
	 * just hold references.
	 */
	public static class ViewHolder {
		TextView tvDepartmentId;
		TextView tvDepartmentName;
		TextView tvDepartmentCount;
		TextView tvDepartmentPath;
		ImageView ivLoad;
		Button btnDownload;
		Button btnStopLoad;
		Button btnOpenFile;
		ProgressBar pbDownload;
		TextView tvResult;
	}
}
