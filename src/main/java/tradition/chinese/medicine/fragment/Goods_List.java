package tradition.chinese.medicine.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.example.medicine_school1.R;

import java.util.ArrayList;

import tradition.chinese.medicine.adapter.FleasMarket_adapter;
import tradition.chinese.medicine.entity.FleasMarket_entity;
import tradition.chinese.medicine.http_download.FleasMarket;
import tradition.chinese.meidicine.activity.FleasMarketActivity;

import view.PullToRefreshView;

/**
 * 二手市场newfragment中的一个fragment
 */

public class Goods_List extends Fragment {

    /**
     * Page of second-hand listings with pull-to-refresh paging and a search button. A footer pull
     * appends the next page to the rows shown.
     */
    private ListView listView;
    private PullToRefreshView pullToRefreshView;

    private FleasMarketActivity fActivity;

    /**
     * Starts at 1. A footer pull adds 1 and a header pull resets it to 1. Nothing here lowers it
     * when a page comes back empty.
     */
    private int pageindex = 1;
    private int pagesize = 10;
    private ArrayList<FleasMarket_entity> rows; //已显示的行

    /**
     * Passed as the last argument of every download. The search button sets it to the typed text,
     * or back to null when the box is empty, and it stays for all later loads until then.
     */
    private String search = null; //搜索的文字 null 不搜索


    private ImageView img_search;
    private EditText text_search;

    private String StrUrl;

    private View view;

    private ProgressDialog progressDialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a FleasMarketActivity, or this cast throws ClassCastException.
        fActivity = (FleasMarketActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Must exist before the first task runs, because onPreExecute shows it.
        progressDialog = new ProgressDialog(fActivity);
        progressDialog.setMessage("\ufffd\ufffd\ufffd\u06bc\ufffd\ufffd\ufffd\ufffd\ufffd\u0763\ufffd\ufffd\ufffd\ufffd\u053a\ufffd");


        view = LayoutInflater.from(fActivity).inflate(R.layout.date_download_list, null);

        img_search = (ImageView) view.findViewById(R.id.date_img);
        img_search.setOnClickListener(new search_img());

        text_search = (EditText) view.findViewById(R.id.data_box);

        pullToRefreshView = (PullToRefreshView) view.findViewById(R.id.pullview);
        listView = (ListView) view.findViewById(R.id.date_listView);

        pullToRefreshView.setOnFooterRefreshListener(new foot_refsh());
        pullToRefreshView.setOnHeaderRefreshListener(new head_refsh());

        // The first page loads as soon as the view is built, with pageindex 1 and pagesize 10.
        new data().execute();

        return view;
    }

    private class search_img implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // A search starts from the first page. An empty box reloads without a search.
            pageindex = 1;
            if (text_search.getText().toString().equals("")) {
                search = null;
                new data().execute();
            } else {
                search = text_search.getText().toString();
                new data().execute();
            }
        }
    }

    private class data extends AsyncTask<String, String, ArrayList<FleasMarket_entity>> {

        @Override
        protected ArrayList<FleasMarket_entity> doInBackground(String... params) {
            FleasMarket fleasMarket = new FleasMarket();

            // getString needs the fragment to still be attached when the background work runs.
            StrUrl = getString(R.string.StrUrl);

            return fleasMarket.fleas_market(StrUrl, String.valueOf(pageindex), String.valueOf(pagesize), search);
        }

        @Override
        protected void onPostExecute(ArrayList<FleasMarket_entity> fleasMarket_entities) {
            super.onPostExecute(fleasMarket_entities);
            progressDialog.dismiss();
            // An empty page, or none from a failed request, shows a toast and keeps the rows
            // already on screen.
            if (fleasMarket_entities == null || fleasMarket_entities.size() == 0) {
                Toast.makeText(fActivity, "\ufffd\u0532\ufffd\ufffd\ud84e\udf37\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u02b1\ufffd\ufffd\ufffd\ufffd\ufffd\u053a\ufffd\ufffd\ufffd\ufffd\ufffd", Toast.LENGTH_SHORT).show();
            } else {
                // Page 1 gets a new adapter; a footer pull appends its page to the rows shown.
                if (pageindex > 1 && rows != null) {
                    rows.addAll(fleasMarket_entities);
                    ((FleasMarket_adapter) listView.getAdapter()).notifyDataSetChanged();
                } else {
                    rows = fleasMarket_entities;
                    FleasMarket_adapter adapter = new FleasMarket_adapter(fActivity, fleasMarket_entities);
                    listView.setAdapter(adapter);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

    }


    // 头部刷新
    private class head_refsh implements PullToRefreshView.OnHeaderRefreshListener {

        @Override
        public void onHeaderRefresh(PullToRefreshView view) {
            // The reload starts 1000 ms later on the UI thread. The header indicator is closed
            // right after the task starts, not when the data arrives.
            pullToRefreshView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // 设定参数
                    pageindex = 1;
                    pagesize = 10;
                    new data().execute();

                    pullToRefreshView.onHeaderRefreshComplete();
                }
            }, 1000);
        }
    }

    // 底部刷新
    private class foot_refsh implements PullToRefreshView.OnFooterRefreshListener {

        @Override
        public void onFooterRefresh(PullToRefreshView view) {
            pullToRefreshView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // 设定参数
                    pageindex += 1;
                    new data().execute();
                    pullToRefreshView.onFooterRefreshComplete();
                }
            }, 1000);
        }
    }
}
