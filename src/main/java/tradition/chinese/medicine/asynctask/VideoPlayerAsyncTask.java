/*
 * Loads the units of one lesson on a background thread through MobileClassUnit.mobileunit, taking
 * the URL from the first argument given to execute(). A non-empty result is appended to the
 * caller's list, and the adapter is then told to redraw. A progress dialog opens in onPreExecute
 * and closes in onPostExecute, and both of these run on the UI thread. Success is judged by the
 * shared static Constant.ERROR_TYPE (0 means normal), not by the returned list.
 */
package tradition.chinese.medicine.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.example.medicine_school1.R;

import java.util.ArrayList;

import tradition.chinese.medicine.adapter.VideoPlayerAdapter;
import tradition.chinese.medicine.entity.Constant;
import tradition.chinese.medicine.entity.MobileClassUnitEntity;
import tradition.chinese.medicine.http_download.MobileClassUnit;

/**
 * Loads the units for one lesson_id on a background thread and appends them to the list behind the
 * adapter. A progress dialog stays up while the load runs.
 */
public class VideoPlayerAsyncTask  extends AsyncTask<String, String, ArrayList<MobileClassUnitEntity>> {

    private ProgressDialog progressDialog;
    private MobileClassUnit unit;
    private String lesson_id;
    private Context context;
    /**
     * The caller owns this list and the adapter shows it; the task appends to it in place and
     * never replaces it.
     */
    private ArrayList<MobileClassUnitEntity> totalList;
    private VideoPlayerAdapter adapter;

    public VideoPlayerAsyncTask(MobileClassUnit unit, String lesson_id, Context context, ArrayList<MobileClassUnitEntity> totalList, VideoPlayerAdapter adapter) {
        this.unit = unit;
        this.lesson_id = lesson_id;
        this.context = context;
        this.totalList = totalList;
        this.adapter = adapter;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.loading));
        progressDialog.show();
    }

    @Override
    protected ArrayList<MobileClassUnitEntity> doInBackground(String... stringUrl) {
        // This runs off the UI thread. execute() must be given at least one string, or
        // stringUrl[0] throws.
        return unit.mobileunit(stringUrl[0], lesson_id);
    }

    @Override
    protected void onPostExecute(ArrayList<MobileClassUnitEntity> unitList) {
        super.onPostExecute(unitList);
        progressDialog.dismiss();
        // When ERROR_TYPE is 0 and the list is null or empty, the list and adapter stay untouched
        // and no message is shown.
        if (Constant.ERROR_TYPE == 0)
        {
            if(unitList!=null&&unitList.size()>0){
                totalList.addAll(unitList);
                adapter.notifyDataSetChanged();
            }
        }
        else {
            // Any non-zero ERROR_TYPE shows this toast and drops the returned list, even if it
            // holds units.
            Toast.makeText(context,context.getString(R.string.server_problem), Toast.LENGTH_SHORT).show();
        }
    }
}
