/*
 * Loads the signed-in user's share history from the server and lists it. onCreate builds the views
 * and, only when the network is available, sends one GET request carrying the stored access token
 * and user id. The success callback parses the JSON "info" array into ShareBean objects and posts
 * them to the handler. The handler appends them to the list behind the adapter and refreshes it.
 * Server code 500 and request failures end in a toast from the same handler. The progress dialog
 * shown before the request is dismissed on success, on failure and again in onDestroy.
 */
package activity;

import activity.adapter.ShareListAdapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bean.ShareBean;

import com.example.medicine_school1.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import tradition.chinese.medicine.entity.Constant;

import util.IPUtil;

/**
 * 分享记录查看
 */

public class ShareListActivity extends Activity{

    private ListView shareList;
    ShareListAdapter shareListAdapter;
    private ProgressDialog progressDialog;
    //handler结果外理
    final int SUCCESS = 1;
    /**
     * Sent from onFailure for any failed request, not only a timeout.
     */
    final int TIMEOUT = -1;
    /**
     * Mirrors the server's code 500; the handler treats it the same as TIMEOUT.
     */
    final int RESET = 500;
    //无数据显示
    private TextView tvNoData;

    /**
     * The handler only ever appends to this instance and then notifies the adapter that was given
     * it in initView.
     */
    ArrayList<ShareBean> shareBeans = new ArrayList<ShareBean>();

    private RelativeLayout layoutNavigation;
    private ImageView ivBack;
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_list);
        initNavigation();
        // initView must run before ShareList, since the request shows the dialog and the callbacks
        // use the adapter, both created there.
        initView();
        // Without a connection no request is sent and only a toast appears, leaving the list
        // empty.
        if (IPUtil.isNetworkAvailable(this)) {
            ShareList();
        } else {
            Toast.makeText(this, "请检查网络！", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * 初始化导航
     */
    public void initNavigation() {

        layoutNavigation = (RelativeLayout) findViewById(R.id.layout_navigation);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }

        );

        tvTitle.setText("分享记录");
    }

    /**
     * 初始化控件
     **/
    public void initView() {
        tvNoData = (TextView) findViewById(R.id.tv_nodata);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        shareList = (ListView) findViewById(R.id.listview_share);
        shareListAdapter = new ShareListAdapter(this, shareBeans);
        shareList.setAdapter(shareListAdapter);


    }

    /**
     * 查询分享记录数据
     */
    public void ShareList() {

        progressDialog.show();
        // The server address comes from a string resource, and this path is appended to it.
        String url = getString(R.string.StrUrl) + "/share/sharelist";
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(10);
        client.setURLEncodingEnabled(true);
        RequestParams params = new RequestParams();
        params.setUseJsonStreamer(true);
        params.setElapsedFieldInJsonStreamer(null);
        // With a GET request these parameters are added to the URL's query string.
        params.put("accesstoken", Constant.access_token);
        params.put("userid", Constant.userId);
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                progressDialog.dismiss();
                // Filled only when code is 200; for code 500 it is sent still empty.
                ArrayList<ShareBean> result = new ArrayList<ShareBean>();
                try {
                    JSONObject jsonResult = new JSONObject(new String(bytes));
                    JSONArray jsonInfo = jsonResult.optJSONArray("info");
                    int code = jsonResult.optInt("code");
                    // Codes other than 200 and 500 fall through; the user sees nothing beyond the
                    // dialog closing.
                    if (code == 200) {
                        // A missing "info" array shows the no-data text. An empty array instead
                        // takes the SUCCESS path with zero items, so the list stays blank and the
                        // no-data text stays hidden.
                        if (jsonInfo != null) {

                            for (int j = 0; j < jsonInfo.length(); j++) {
                                JSONObject jo = jsonInfo.getJSONObject(j);
                                ShareBean shareBean = new ShareBean();
                                // optString returns an empty string for a missing key, so absent
                                // fields become "" rather than null.
                                shareBean.setShare_content(jo.optString("share_content"));
                                shareBean.setShare_platform_name(jo.optString("share_platform_name"));
                                shareBean.setShare_targeturl(jo.optString("share_targeturl"));
                                shareBean.setShare_time(jo.optString("share_time"));
                                result.add(shareBean);
                            }
                            // The parsed list goes through the handler instead of updating the
                            // adapter directly from this callback.
                            Message msg = new Message();
                            msg.obj = result;
                            msg.what = SUCCESS;
                            handler.sendMessage(msg);
                        } else {
                            tvNoData.setVisibility(View.VISIBLE);
                        }
                    } else if (code == 500) {
                        Message msg = new Message();
                        msg.obj = result;
                        msg.what = RESET;
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.print("");
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Dismissed first so the dialog never stays up after a failed request.
                progressDialog.dismiss();
                Message msg = new Message();
                msg.what = TIMEOUT;
                handler.sendMessage(msg);
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);
            }
        });

    }

    //结果外理
    Handler handler = new Handler() {
        // The no-argument Handler binds to the looper of the thread that creates the activity, the
        // main thread, so the list and adapter are updated on the UI thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only SUCCESS changes the list; a RESET or TIMEOUT message says the server failed.
            switch (msg.what) {
                case SUCCESS:
                    // Appends to the existing items; because only onCreate sends the request, the
                    // list is empty before this first add.
                    shareBeans.addAll((ArrayList<ShareBean>) msg.obj);
                    shareListAdapter.notifyDataSetChanged();
                    break;
                case TIMEOUT:
                case RESET:
                    Toast.makeText(ShareListActivity.this, getString(R.string.server_problem), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here as well so the dialog is not left on a destroyed window if the request is
        // still running.
        progressDialog.dismiss();
    }
}
