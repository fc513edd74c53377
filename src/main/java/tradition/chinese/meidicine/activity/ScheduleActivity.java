/*
 * Shows a class timetable by chaining three background downloads: getGrade fills the grade
 * spinner, a grade selection runs getClass to fill the class spinner, and a class selection runs
 * getCurriculum to write course names into the slot buttons. Each task reads the shared base URL
 * string and checks the static Constant.ERROR_TYPE flag in onPostExecute, resetting it after
 * showing a server toast. The chain starts only after init has bound the buttons. A single
 * progress dialog spans the chain: getGrade shows it, and whichever task ends the chain dismisses
 * it. The two image buttons open the spinners, and onResume and onPause report to Umeng analytics.
 */
package tradition.chinese.meidicine.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.example.medicine_school1.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import tradition.chinese.medicine.adapter.Class_list_adapter;
import tradition.chinese.medicine.adapter.Grade_list_adapter;
import tradition.chinese.medicine.entity.Class_list;
import tradition.chinese.medicine.entity.Constant;
import tradition.chinese.medicine.entity.Curriculum_entity;
import tradition.chinese.medicine.entity.Grade_list;
import tradition.chinese.medicine.http_download.Class_list_get;
import tradition.chinese.medicine.http_download.Curriculum_get;
import tradition.chinese.medicine.http_download.Grade_list_get;

/**
 * 课表界面
 *
 */
public class ScheduleActivity extends Activity implements View.OnClickListener {
    private Spinner classSpinner;
    private ImageView ivBack;
    private ImageButton ibClassSpinner, ibGradeSpinner;
    private Spinner gradeSpinner;
    /**
     * Written by the spinner listeners on the main thread; classId is then read by getCurriculum
     * on its worker thread.
     */
    private String gradeName, classId, className;
    /**
     * The one dialog for the whole grade, class and timetable chain; it is created in onCreate
     * before getGrade can show it.
     */
    private ProgressDialog progressDialog;
    private SharedPreferences sp;
    private Button btnMMT;   // monday first to second class course
    /**
     * Slot buttons are named day first, then slot: for Monday, MMT, MWT and MFS are filled from
     * periods 1–2, 3–4 and 5–6 in getCurriculum. Saturday has only the first two.
     */
    private Button btnMWT;
    private Button btnMFS;
    private Button btnTMT;
    private Button btnTWT;
    private Button btnTFS;
    private Button btnWMT;
    private Button btnWWT;
    private Button btnWFS;
    private Button btnTHMT;
    private Button btnTHWT;
    private Button btnTHFS;
    private Button btnFMT;
    private Button btnFWT;
    private Button btnFFS;
    private Button btnSMT;
    private Button btnSWT;
    /**
     * Day header buttons; init sets their day names and the timetable never changes them.
     */
    private Button btnMD;
    private Button btnTD;
    private Button btnWD;
    private Button btnTHD;
    private Button btnFD;
    private Button btnSD;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.curriculum);
        ivBack = (ImageView) this.findViewById(R.id.curriculum_home_img);
        classSpinner = (Spinner) this.findViewById(R.id.class_spinner);
        gradeSpinner = (Spinner) this.findViewById(R.id.grade_spinner);
        ibClassSpinner = (ImageButton) findViewById(R.id.ib_spinner);
        ibGradeSpinner = (ImageButton) findViewById(R.id.ib_grade_spinner);
        ibClassSpinner.setOnClickListener(this);
        ibGradeSpinner.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        // Built before getGrade is executed, because getGrade.onPreExecute calls show on it.
        progressDialog = new ProgressDialog(ScheduleActivity.this);
        progressDialog.setMessage(getString(R.string.loading));
        init();
        // The chain starts only when a non-empty user_id is stored.
        // Otherwise a toast is shown and every slot keeps its layout text.
        sp = getSharedPreferences("auto_login", MODE_PRIVATE);
        if (!"".equals(sp.getString("user_id", ""))) {
            new getGrade().execute();
        } else {
            Toast.makeText(ScheduleActivity.this, getString(R.string.unlogin), Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Binds 23 buttons, six day headers and 17 slots, and labels only the headers. Slot texts stay
     * as the layout sets them until a timetable arrives. It must run before any task posts
     * results, since onPostExecute writes to these fields.
     */
    public void init() {
        btnMD = (Button) this.findViewById(R.id.btn_monday);
        btnMMT = (Button) this.findViewById(R.id.btn_monday_first);
        btnMWT = (Button) this.findViewById(R.id.btn_monday_second);
        btnMFS = (Button) this.findViewById(R.id.btn_monday_third);
        btnTD = (Button) this.findViewById(R.id.btn_tuesday);
        btnTMT = (Button) this.findViewById(R.id.btn_tuesday_first);
        btnTWT = (Button) this.findViewById(R.id.btn_tuesday_second);
        btnTFS = (Button) this.findViewById(R.id.btn_tuesday_third);
        btnWD = (Button) this.findViewById(R.id.btn_wednesday);
        btnWMT = (Button) this.findViewById(R.id.btn_wednesday_first);
        btnWWT = (Button) this.findViewById(R.id.btn_wednesday_second);
        btnWFS = (Button) this.findViewById(R.id.btn_wednesday_third);
        btnTHD = (Button) this.findViewById(R.id.btn_thursday);
        btnTHMT = (Button) this.findViewById(R.id.btn_thursday_first);
        btnTHWT = (Button) this.findViewById(R.id.btn_thursday_second);
        btnTHFS = (Button) this.findViewById(R.id.btn_thursday_third);
        btnFFS = (Button) this.findViewById(R.id.btn_friday_third);
        btnFD = (Button) this.findViewById(R.id.btn_friday);
        btnFMT = (Button) this.findViewById(R.id.btn_friday_first);
        btnFWT = (Button) this.findViewById(R.id.btn_friday_second);
        btnSD = (Button) this.findViewById(R.id.btn_saterday);
        btnSMT = (Button) this.findViewById(R.id.btn_saterday_first);
        btnSWT = (Button) this.findViewById(R.id.btn_saterday_second);
        btnMD.setText(getString(R.string.monday));
        btnTD.setText(getString(R.string.tuesday));
        btnWD.setText(getString(R.string.wednesday));
        btnTHD.setText(getString(R.string.thursday));
        btnFD.setText(getString(R.string.friday));
        btnSD.setText(getString(R.string.sateday));
    }

    @Override
    public void onClick(View v) {
        // The arrow image buttons call performClick on their spinner, so tapping the arrow opens
        // the same dropdown as tapping the spinner; the back image closes the screen.
        switch (v.getId()) {
            case R.id.curriculum_home_img:
                ScheduleActivity.this.finish();
                break;
            case R.id.ib_spinner:
                classSpinner.performClick();
                break;
            case R.id.ib_grade_spinner:
                gradeSpinner.performClick();
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the timetable for the classId field as it is when doInBackground runs. The class
     * listener sets classId before executing this task.
     */
    private class getCurriculum extends AsyncTask<String, String, Curriculum_entity> {

        @Override
        protected Curriculum_entity doInBackground(String... params) {
            Curriculum_get curriculum_get = new Curriculum_get();
            // classId is whatever the last class selection stored, read at the moment this worker
            // runs.
            Curriculum_entity curriculum_entity = curriculum_get.curriculum_get(getString(R.string.StrUrl), classId);
            return curriculum_entity;
        }

        @Override
        protected void onPostExecute(Curriculum_entity result) {
            super.onPostExecute(result);
            // This dismisses the dialog that getGrade.onPreExecute showed, at the end of the
            // grade, class and timetable chain. getGrade and getClass dismiss it themselves when
            // the chain stops before this task.
            progressDialog.dismiss();
            // Zero means the download reported no error. If the result is null with no error, the
            // slots keep their earlier text and no toast is shown.
            if (Constant.ERROR_TYPE == 0) {
                if (result != null) {
                    // Each day maps its three slot buttons to periods 1–2, 3–4 and 5–6, in that
                    // order; Saturday stops after periods 3–4.
                    btnMMT.setText(result.getMonday_first_second());
                    btnMWT.setText(result.getMondy_thrid_fourth());
                    btnMFS.setText(result.getMondy_fifth_sixth());
                    btnTMT.setText(result.getTuesday_first_second());
                    btnTWT.setText(result.getTuesday_thrid_fourth());
                    btnTFS.setText(result.getTuesday_fifth_sixth());
                    btnWMT.setText(result.getWednesday_first_second());
                    btnWWT.setText(result.getWednesday_thrid_fourth());
                    btnWFS.setText(result.getWednesday_fifth_sixth());
                    btnTHMT.setText(result.getThursday_first_second());
                    btnTHWT.setText(result.getThursday_thrid_fourth());
                    btnTHFS.setText(result.getThursday_fifth_sixth());
                    btnFMT.setText(result.getFriday_first_second());
                    btnFWT.setText(result.getFriday_thrid_fourth());
                    btnFFS.setText(result.getFriday_fifth_sixth());
                    btnSMT.setText(result.getSaturday_first_second());
                    btnSWT.setText(result.getSaturday_thrid_fourth());
                }

            } else {
                // Cleared here so the next task in the chain does not report this failure again.
                Constant.ERROR_TYPE = 0;
                Toast.makeText(ScheduleActivity.this, getString(R.string.server_problem), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

    }

    // 初始化班级列表
    private class getClass extends AsyncTask<String, String, ArrayList<Class_list>> {

        @Override
        protected ArrayList<Class_list> doInBackground(String... params) {
            Class_list_get class_list_get = new Class_list_get();
            // params[0] is the grade name that getGrade's listener passes to execute.
            return class_list_get.class_list_get(getString(R.string.StrUrl), params[0]);
        }

        @Override
        protected void onPostExecute(final ArrayList<Class_list> result) {
            super.onPostExecute(result);
            if (Constant.ERROR_TYPE == 0) {
                if (result != null && !result.isEmpty()) {
                    // The adapter is built from result, so spinner position i shows result.get(i),
                    // which is the index the listener below uses.
                    Class_list_adapter adapter = new Class_list_adapter(
                            ScheduleActivity.this, result);
                    classSpinner.setAdapter(adapter);
                    classSpinner
                            .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                @Override
                                public void onItemSelected(
                                        AdapterView<?> parent, View view,
                                        int position, long id) {
                                    // Every class selection stores the new id and starts a fresh
                                    // getCurriculum, so changing the class refills all 17 slots.
                                    classId = result.get(position).getClass_id()
                                            .toString();
                                    className = result.get(position)
                                            .getClass_name();
                                    new getCurriculum().execute();// 初始化课表
                                }

                                @Override
                                public void onNothingSelected(
                                        AdapterView<?> parent) {

                                }
                            });

                } else {
                    // The chain ends here because no class listener is installed, so getCurriculum
                    // never runs; this branch must dismiss the dialog itself.
                    progressDialog.dismiss();
                    Toast.makeText(ScheduleActivity.this, getString(R.string.nodata),
                            Toast.LENGTH_SHORT).show();
                }

            } else {
                // Resets the shared flag and ends the chain with the dialog closed, as in the
                // empty-list branch above.
                Constant.ERROR_TYPE = 0;
                progressDialog.dismiss();
                Toast.makeText(ScheduleActivity.this, getString(R.string.server_problem),
                        Toast.LENGTH_SHORT).show();
            }

        }

    }

    public class getGrade extends AsyncTask<String, String, ArrayList<Grade_list>> {

        @Override
        protected ArrayList<Grade_list> doInBackground(String... params) {
            Grade_list_get listget = new Grade_list_get();
            // Takes no parameters; the grade list depends only on the base URL resource.
            ArrayList<Grade_list> list = listget.gradeget(getString(R.string.StrUrl));

            return list;
        }

        @Override
        protected void onPostExecute(final ArrayList<Grade_list> result) {
            super.onPostExecute(result);
            // A non-zero ERROR_TYPE wins over any returned list: the list is ignored and a server
            // toast is shown instead.
            if (Constant.ERROR_TYPE == 0) {
                if (result != null && !result.isEmpty()) {
                    Grade_list_adapter adapter = new Grade_list_adapter(
                            ScheduleActivity.this, result);
                    gradeSpinner.setAdapter(adapter);
                    gradeSpinner
                            .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                @Override
                                public void onItemSelected(
                                        AdapterView<?> parent, View view,
                                        int position, long id) {
                                    // Selecting a grade starts getClass with its name. That task
                                    // then replaces the class spinner's adapter and listener with
                                    // the new grade's classes.
                                    gradeName = result.get(position)
                                            .getGrade_name();
                                    new getClass()
                                            .execute(gradeName);
                                }

                                @Override
                                public void onNothingSelected(
                                        AdapterView<?> parent) {

                                }
                            });
                    // Builds a fresh row view for the first grade, with no convertView or parent,
                    // and calls performClick on that view.
                    View view = gradeSpinner.getAdapter().getView(0, null, null);
                    view.performClick();
                } else {
                    // An empty or null grade list ends the chain before getClass, so the dialog is
                    // closed here.
                    progressDialog.dismiss();
                    Toast.makeText(ScheduleActivity.this, getString(R.string.nodata),
                            Toast.LENGTH_SHORT).show();

                }

            } else {
                Constant.ERROR_TYPE = 0;
                progressDialog.dismiss();
                Toast.makeText(ScheduleActivity.this, getString(R.string.server_problem),
                        Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground. This is the only place the dialog is
            // shown, so later class reselections run getCurriculum without showing it.
            progressDialog.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Umeng counts time on this screen between this call and the matching
        // MobclickAgent.onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
    }
}
