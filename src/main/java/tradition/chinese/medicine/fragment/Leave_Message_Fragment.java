/*
 * Collects a complaint form and posts it in the background, along with the signed-in user's id,
 * access token and role taken from Constant. A click hides the keyboard and requires a non-empty
 * user id and four filled fields. It then starts submit_complaint, whose doInBackground builds the
 * JSON through submit_params. The numeric result picks the toast, and on success the button is
 * disabled.
 */
package tradition.chinese.medicine.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.medicine_school1.R;

import org.json.JSONException;
import org.json.JSONObject;

import tradition.chinese.medicine.entity.Constant;
import tradition.chinese.medicine.http_download.Submit_Complaint_post;
import tradition.chinese.meidicine.activity.ComplaintsActivity;

/**
 * 用户吐槽的fragment
 */

public class Leave_Message_Fragment extends Fragment {
    private ComplaintsActivity cActivity;
    private Button submit_btn;
    private EditText complaint_title,complaint_tel,complaint_email,complaint_content;
    private ProgressDialog progressDialog;  //封装进度条展示
    /**
     * Last result code from the post. onPostExecute uses its own parameter, which carries the same
     * value.
     */
    private int result;

    private JSONObject param;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        cActivity=(ComplaintsActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=LayoutInflater.from(cActivity).inflate(R.layout.leave_message_layout, null);
        submit_btn=(Button)view.findViewById(R.id.ensure_leave);
        submit_btn.setOnClickListener(new submit_listener());

        complaint_title=(EditText)view.findViewById(R.id.complaint_title);
        complaint_tel=(EditText)view.findViewById(R.id.complaint_tel);
        complaint_email=(EditText)view.findViewById(R.id.complaint_email);
        complaint_content=(EditText)view.findViewById(R.id.complaint_content);
        progressDialog=new ProgressDialog(cActivity);
        progressDialog.setMessage("正在提交，稍等一会哦！");
        return view;
    }
    //提交 POST 参数
    public JSONObject submit_params(){
        param =new JSONObject();
        try {
            param.put("complaint_title", complaint_title.getText().toString());
            param.put("complaint_tel", complaint_tel.getText().toString());
            param.put("complaint_email", complaint_email.getText().toString());
            param.put("complaint_content", complaint_content.getText().toString());
            // user_id, access_token and flag come from shared Constant fields, not from the form.
            param.put("user_id",Constant.userId);
            param.put("access_token", Constant.access_token);
            param.put("flag",Constant.userRole);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }
    //异步提交信息
    private class submit_complaint extends AsyncTask<String ,String,Integer>{
        protected Integer doInBackground(String... path) {
            Submit_Complaint_post submit_post = new Submit_Complaint_post();
            result = submit_post.submit_complaint_post(getString(R.string.StrUrl),submit_params());
            return result;
        }

        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // 0 fades the button to alpha 100 of 255 and disables it, so the same form cannot be
            // sent again. 1 and 2 leave the button enabled for another try. Any other value just
            // closes the dialog, with no toast.
            if (result == 0) {
                submit_btn.getBackground().setAlpha(100);
                submit_btn.setEnabled(false);
                Toast.makeText(cActivity,"你太棒了，发布成功了！",Toast.LENGTH_SHORT).show();
            } else if (result == 1) {
                Toast.makeText(cActivity,"运气不太好哦，再来一次吧！",Toast.LENGTH_SHORT).show();
            } else if (result == 2) {
                Toast.makeText(cActivity,getString(R.string.server_problem),Toast.LENGTH_SHORT).show();
            }
        }
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }
    }
    //提交按钮监听
    private class submit_listener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            InputMethodManager imm = (InputMethodManager) cActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden on every click, whether or not the form is then sent.
            imm.hideSoftInputFromWindow(complaint_content.getWindowToken(), 0);
            boolean isNull = true;
            // isNull becomes true when the user id or any of the four fields is empty; its
            // starting value is always overwritten here.
            if (Constant.userId.equals("") ||
                    complaint_title.getText().toString().equals("") ||
                    complaint_tel.getText().toString().equals("") ||
                    complaint_email.getText().toString().equals("") ||
                    complaint_content.getText().toString().equals("")
                    ) {
                isNull = true;
            } else {
                isNull = false;
            }
            // The login check comes first, so an empty user id shows the login toast even when the
            // fields are empty too.
            if (!Constant.userId.equals("")) {
                if (!isNull) {
                    new submit_complaint().execute();
                }else {
                    Toast.makeText(cActivity,"忘记告诉你了，输入不能为空哈！",Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(cActivity,"哈哈，被我发现了，你好没有登陆哦！",Toast.LENGTH_SHORT).show();
            }
        }

    }
}
