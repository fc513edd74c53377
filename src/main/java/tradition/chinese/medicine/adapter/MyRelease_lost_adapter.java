/*
 * Lists the user's lost-and-found notices, showing each notice's fields plus a type image and a
 * found or claimed label. A tap opens Lost_Found_detail with the notice id and a status label. A
 * long press offers delete, which runs the Delete1 task and removes the row at position1 once it
 * succeeds, and modify, which calls Modify_Status on a worker thread and posts the result to
 * handler. Both paths change mlist and call notifyDataSetChanged(), and Delete1 shows and
 * dismisses the shared progressDialog.
 */
package tradition.chinese.medicine.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.medicine_school1.R;

import java.util.ArrayList;

import tradition.chinese.medicine.entity.Constant;
import tradition.chinese.medicine.entity.Found_lost_list_entity;
import tradition.chinese.medicine.http_download.Delete_Lost;
import tradition.chinese.medicine.http_download.Modify_Status;
import tradition.chinese.meidicine.activity.Lost_Found_detail;
import tradition.chinese.meidicine.activity.ReleaseActivity;

/**
 * 
 *	描述：		我的发布列表Adapter
 */
@SuppressLint("HandlerLeak")
public class MyRelease_lost_adapter extends BaseAdapter {
	private ReleaseActivity rActivity;
	private ArrayList<Found_lost_list_entity> mlist;
	private SharedPreferences sp;
	/**
	 * Set in getView whenever a new row is inflated, so it holds the dialog made for the most
	 * recently inflated row; getView always runs before any long press, so it is set when Delete1
	 * uses it.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Index of the row whose delete is pending; only one is kept, so it always refers to the most
	 * recently started delete.
	 */
	private int position1;
	
	public MyRelease_lost_adapter(ReleaseActivity activity, ArrayList<Found_lost_list_entity> list){
		rActivity = activity;
		mlist = list;
		sp = rActivity.getSharedPreferences("auto_login",Context.MODE_PRIVATE);
	}

	@Override
	public int getCount() {
		return mlist==null? 0:mlist.size();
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
		
		final ViewHolder holder;
		if(convertView==null){
			
			progressDialog = new ProgressDialog(rActivity);
			progressDialog.setMessage("正在删除...");
			holder = new ViewHolder();
			convertView = LayoutInflater.from(rActivity).inflate(R.layout.want_find, null);
			
			holder.lost_userid = (TextView) convertView.findViewById(R.id.user_id);
			holder.lost_id = (TextView) convertView.findViewById(R.id.lost_id);
			holder.lost_title = (TextView) convertView.findViewById(R.id.find_or_recruit_name);
			holder.lost_time = (TextView) convertView.findViewById(R.id.lost_time1);
			holder.lost_address = (TextView) convertView.findViewById(R.id.find_lost_area);
			holder.lost_status = (TextView) convertView.findViewById(R.id.lost_status);
			holder.lost_type = (TextView) convertView.findViewById(R.id.lost_type);
			holder.lost_description = (TextView) convertView.findViewById(R.id.description);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		//长按事件
		convertView.findViewById(R.id.lost_layout).setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				
				//对话框
				AlertDialog.Builder dialog =new AlertDialog.Builder(rActivity);
				// The positive button deletes the notice and the neutral button asks the server to
				// change its status.
				dialog.setTitle("确定修改？").setMessage("您确定修改这条信息吗？").setPositiveButton("删除", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						position1 = position;
						//异步删除指定的信息
						new Delete1().execute(holder.lost_id.getText().toString());
					}
				}).setNeutralButton("修改", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						//改变状态的信息
						new Thread(){
							// This runs the status call off the main thread and passes the int
							// result and this row's notice to handler. Codes 0 to 3 are handled
							// there, and any other value is ignored.
							public void run() {
								
								Modify_Status modify =new Modify_Status();
								String url = rActivity.getString(R.string.StrUrl);
								String userId = Constant.userId;
								String access_token = Constant.access_token;
								String lost_id = holder.lost_id.getText().toString().trim();
								int result = modify.modify(url, userId, access_token, lost_id);
								// The server result becomes msg.what, and the entity at the
								// captured position travels as msg.obj so the handler can update
								// that exact object.
								handler.obtainMessage(result, mlist.get(position)).sendToTarget();
							};
						}.start();
					}
				}).create();
				dialog.show();
				
				// Returning true consumes the long press, so lifting the finger does not also open
				// the detail page over the dialog.
				return true;
			}
		});
		
		//单击事件
		convertView.findViewById(R.id.lost_layout).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(rActivity,Lost_Found_detail.class);
				intent.putExtra("lost_id", holder.lost_id.getText().toString());
				// Only the text "0" means not found; any other status text gets the found label,
				// for example "1" becomes 已找到.
				if (holder.lost_status.getText().toString().equals("0")) {
					intent.putExtra("lost_status", "未找到");					
				}else {
					intent.putExtra("lost_status", "已找到");
				}
				rActivity.startActivity(intent);
				
			}
		});
		Found_lost_list_entity entity = (Found_lost_list_entity) getItem(position);
		//将列表的每条信息显示
		holder.lost_userid.setText(entity.getLost_userid());
		holder.lost_id.setText(entity.getLost_id());
		holder.lost_title.setText(entity.getLost_title());
		holder.lost_time.setText(entity.getLost_happentime());
		holder.lost_address.setText(entity.getLost_address());
		// Appending an empty string turns the status into text, which the tap listener and the
		// label logic below compare against "0".
		holder.lost_status.setText(entity.getLost_status()+"");
		holder.lost_type.setText(entity.getLost_type()+"");
		String description = entity.getLost_description();
		//将文本的HTML类型显示
		holder.lost_description.setText(Html.fromHtml(description));
		
		//显示标签
		TextView status = (TextView) convertView.findViewById(R.id.whether_find_or_recruit);
		ImageView type =(ImageView) convertView.findViewById(R.id.find_or_recruit);
		//根据类型和状态显示标签
		if (holder.lost_type.getText().toString().equals("0")) {
			type.setImageResource(R.drawable.find_img);
			if (holder.lost_status.getText().toString().equals("0")) {
				status.setText("未找到");					
			}else {
				status.setText("已找到");
			}
		}else {
			type.setImageResource(R.drawable.recruit);
			if (holder.lost_status.getText().toString().equals("0")) {
				status.setText("未认领");					
			}else {
				status.setText("已认领");
			}
		}
		
		return convertView;
	}
	
	//Handler处理更改状态
	Handler handler =new Handler(){
		// Handled on the looper of the thread that built the adapter, so the toasts and
		// notifyDataSetChanged() never run on the worker thread.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// The notice is now found (claimed), as the server stored it.
				((Found_lost_list_entity) msg.obj).setLost_status(1);
				//刷新页面
				notifyDataSetChanged();
				Toast.makeText(rActivity, "修改成功了哦！", Toast.LENGTH_SHORT).show();
				break;

			// Codes 1 and 2 show the same failure message and leave the entity unchanged.
			case 1:
				
				Toast.makeText(rActivity, "不好意思，修改失败了！", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(rActivity, "不好意思，修改失败了！", Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(rActivity, rActivity.getString(R.string.server_problem), Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};
	
	//异步处理删除
	public class Delete1 extends AsyncTask<String, String, String>{
		/**
		 * An AsyncTask instance runs only once, so each delete creates a new Delete1 and with it a
		 * new Delete_Lost.
		 */
		Delete_Lost delete = new Delete_Lost();
		@Override
		protected String doInBackground(String... params) {
			// params[0] is the notice id passed to execute() from the delete button.
			return delete.deleteinfo(rActivity.getString(R.string.StrUrl), params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			// ERROR_TYPE is a shared static read after the request returns; zero means no error
			// was recorded, and only then is the result checked.
			if (Constant.ERROR_TYPE==0) {
				// Only the result "0" removes the row; any other value, or null, just closes the
				// progress dialog without a message.
				if (result != null && result.equals("0")) {
					//刷新页面(重要)
					mlist.remove(position1);
					notifyDataSetChanged();
					Toast.makeText(rActivity, "删除成功了哦！",Toast.LENGTH_SHORT).show();
				}
			}else {
				Toast.makeText(rActivity, R.string.server_problem, Toast.LENGTH_SHORT).show();
			}
			
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the main thread before doInBackground starts, so the dialog is visible for
			// the whole request.
			progressDialog.show();
		}

	}
	
	/**
	 * Caches each row's child views once per inflated layout and is stored as the row's tag.
	 */
	public static class ViewHolder{
		//发布者的用户id
		TextView lost_userid;
		TextView lost_id;
		TextView lost_title;
		TextView lost_time;
		TextView lost_address;
		TextView lost_status;
		TextView lost_type;
		TextView lost_description;
		ImageView type;
		
	}
}
