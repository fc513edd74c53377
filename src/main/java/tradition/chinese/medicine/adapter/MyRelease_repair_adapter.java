/*
 * Shows repair requests in a list and lets the user delete a request or mark it repaired. getView
 * binds one Online_service_content to each row. A tap opens Repair_detail, and a long press opens
 * a dialog offering delete or modify. Delete runs Delete1: it shows the shared progress dialog,
 * sends the row's id and the stored user_id, and on a "1" reply removes the row at position1 and
 * refreshes. Modify runs Repair_Status_Modify on a plain thread and passes its status code to
 * mHandler, which updates the row on the thread that built the adapter.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.example.medicine_school1.R;

import java.util.ArrayList;

import tradition.chinese.medicine.entity.Online_service_content;
import tradition.chinese.medicine.http_download.Delete_Repair;
import tradition.chinese.medicine.http_download.Repair_Status_Modify;
import tradition.chinese.meidicine.activity.ReleaseActivity;
import tradition.chinese.meidicine.activity.Repair_detail;

/**
 * The annotation silences the lint check that flags the anonymous Handler subclass in mHandler.
 */
@SuppressLint("HandlerLeak") 
public class MyRelease_repair_adapter extends BaseAdapter {


    /**
     * Caches a row's TextViews in the view's tag, so findViewById runs once per inflated row
     * rather than on every bind.
     */
    public static class ViewHolder {

        TextView repair_id;

        TextView repair_area;

        TextView repair_building;

        TextView repair_roomnum;

        TextView repair_goods;

        /**
         * Shows a text label derived from the status code, not the raw code.
         */
        TextView repair_status;

        TextView repair_fullname;

        TextView database_time;

    }

    /**
     * Serves as the context for inflating, dialogs, toasts, string resources, preferences and
     * starting the detail screen.
     */
    private ReleaseActivity rActivity;

    /**
     * One dialog is shared by every delete: Delete1 shows it in onPreExecute and dismisses it in
     * onPostExecute.
     */
    private ProgressDialog progressDialog;

    /**
     * Holds the caller's list itself, so the removals on delete and the status changes on modify
     * are visible to the caller too.
     */
    private ArrayList<Online_service_content> mlist;

    /**
     * Index of the row chosen in the last delete dialog, which Delete1.onPostExecute removes from
     * mlist.
     */
    private int position1;
    /**
     * The "auto_login" preferences supply user_id and access_token, and a missing key is read as
     * "".
     */
    private SharedPreferences sp;
    public MyRelease_repair_adapter(ReleaseActivity activity,
                                    ArrayList<Online_service_content> mlist) {
        this.rActivity = activity;
        this.mlist = mlist;
        sp=rActivity.getSharedPreferences("auto_login", Context.MODE_PRIVATE);
        progressDialog = new ProgressDialog(rActivity);
        progressDialog.setMessage(rActivity.getString(R.string.loading));
    }

    /**
     * new Handler() binds to the Looper of the thread that builds the adapter, so the toasts run
     * there. msg.what is the status from Repair_Status_Modify.modify: 0 success, 1 failure, 2
     * server problem. Other values are ignored. msg.obj is the row's request.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The request is now repaired, as the server stored it.
                    ((Online_service_content) msg.obj).setRepair_status("1");
                    notifyDataSetChanged();
                    Toast.makeText(rActivity, "你太棒了，修改成功了！",
                            Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(rActivity, "不好意思，修改失败了呢！再试一次吧！",
                            Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(rActivity,rActivity.getString(R.string.server_problem),
                            Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list can be attached before any data arrives.
        return mlist == null ? 0 : mlist.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions come from the ListView within 0 to getCount() - 1, so mlist.get does not go
        // out of range.
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so after a delete every later row gets a new id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView,
                        final ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(rActivity).inflate(
                    R.layout.repair_list_content, null);
            holder.repair_id = (TextView) convertView.findViewById(R.id.repair_id);
            holder.repair_area = (TextView) convertView
                    .findViewById(R.id.repair_list_content_area);
            holder.repair_building = (TextView) convertView
                    .findViewById(R.id.repair_list_content_building);
            holder.repair_roomnum = (TextView) convertView
                    .findViewById(R.id.repair_list_content_room);
            holder.repair_goods = (TextView) convertView
                    .findViewById(R.id.repair_list_content_thing);
            holder.repair_status = (TextView) convertView
                    .findViewById(R.id.unmodified);
            holder.repair_fullname = (TextView) convertView
                    .findViewById(R.id.repair_list_content_name);
            holder.database_time = (TextView) convertView.findViewById(R.id.database_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled view keeps its old holder, so every field is set again here to drop the
        // previous row's text.
        final Online_service_content oContent = (Online_service_content) getItem(position);
        holder.repair_id.setText(oContent.getRepair_id());
        holder.repair_area.setText(oContent.getRepair_area());
        holder.repair_building.setText(oContent.getRepair_building());
        holder.repair_goods.setText(oContent.getRepair_goods());
        holder.repair_fullname.setText(oContent.getRepair_fullname());
        holder.repair_roomnum.setText(oContent.getRepair_roomnum());
        holder.database_time.setText(oContent.getRepair_time());
        // "0" shows the not-repaired label, and any other code, including the "1" set by mHandler,
        // shows repaired. The status must not be null, or equals throws.
        if (oContent.getRepair_status().equals("0"))
            holder.repair_status.setText("未维修");
        else
            holder.repair_status.setText("已维修");
        // Both listeners are set on every bind, replacing those of the row this view showed
        // before, so they capture the current position and item.
        convertView.findViewById(R.id.repair_layout)
                .setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        AlertDialog.Builder dialog=new AlertDialog.Builder(rActivity);
                        dialog.setTitle("确定删除？")
                                .setMessage("您确定删除这条信息吗？")
                                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // The position is stored before the task starts, because
                                        // onPostExecute has no other way to know which row to
                                        // remove.
                                        position1 = position;
                                        // The id is read from the TextView bound just above, so it
                                        // is the text of oContent's repair id.
                                        new Delete1().execute(holder.repair_id.getText().toString());
                                    }
                                })
                                .setNeutralButton("修改", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // The request runs off the main thread. The status code
                                        // and the row's request go back through mHandler, which
                                        // marks the row repaired on success.
                                        new Thread(){
                                            @Override
                                            public void run() {
                                                Repair_Status_Modify modify=new Repair_Status_Modify();
                                                // Sends the server URL, the stored user_id and
                                                // access_token, and the trimmed row id. The returned
                                                // int becomes the message code.
                                                int status=modify.modify(rActivity.getString(R.string.StrUrl), sp.getString("user_id", ""), sp.getString("access_token", ""),holder.repair_id.getText().toString().trim());
                                                // obtainMessage puts the status in what and the
                                                // row's item in obj. sendToTarget queues the message
                                                // on mHandler's thread, so the UI is touched only
                                                // there.
                                                mHandler.obtainMessage(status, oContent).sendToTarget();
                                            }
                                        }.start();

                                    }
                                })
                                .create();
                        dialog.show();
                        // Returning true consumes the long press, so the click listener below does
                        // not also fire when the finger lifts.
                        return true;
                    }
                });
        // A short tap passes the row's id to Repair_detail as the "repair_id" extra.
        convertView.findViewById(R.id.repair_layout).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(rActivity,
                                Repair_detail.class);
                        intent.putExtra("repair_id", holder.repair_id.getText()
                                .toString());
                        rActivity.startActivity(intent);
                    }
                });

        return convertView;
    }


    /**
     * Deletes one request off the main thread: params[0] is the repair id, and the result is
     * handled on the main thread in onPostExecute.
     */
    public class Delete1 extends AsyncTask<String, String, String> {
        /**
         * An AsyncTask can run only once, so each delete creates a new Delete1 and with it a new
         * Delete_Repair.
         */
        Delete_Repair delete=new Delete_Repair();

        @Override
        protected String doInBackground(String... params) {
            // Sends the server URL, the repair id and the stored user_id, and returns the server's
            // reply as a string.
            return delete.deleteinfo(rActivity.getString(R.string.StrUrl),params[0],sp.getString("user_id", ""));
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // A null reply only closes the dialog: no toast is shown and the list stays unchanged.
            if(result!=null) {
                // Only the reply "1" counts as success. Any other text shows the failure toast.
                if (result.equals("1")||result=="1") {
                    // Removes the item from the shared list first, so notifyDataSetChanged redraws
                    // without that row.
                    mlist.remove(position1);
                    MyRelease_repair_adapter.this.notifyDataSetChanged();
                    Toast.makeText(rActivity, "你太棒了，删除成功了！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(rActivity, "不好意思，删除失败了，要不再试一次？", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the dialog before doInBackground starts, so it covers the whole request.
            progressDialog.show();
        }
    }

}
