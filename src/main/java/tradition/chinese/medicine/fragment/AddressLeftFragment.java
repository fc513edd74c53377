/*
 * Fetches a list of entries from the server when the view is built and shows it in a list inside
 * the AddressActivity host. onCreateView builds the view and a progress dialog, then starts
 * AbLeft. AbLeft fetches in the background and, back on the main thread, dismisses the dialog and
 * either fills the list or shows a server-problem toast. A nonzero Constant.ERROR_TYPE marks a
 * failed request, and this fragment resets it to 0 after reporting the failure.
 */
package tradition.chinese.medicine.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.example.medicine_school1.R;

import java.util.ArrayList;

import tradition.chinese.medicine.adapter.Address_book_sliding_adapter;
import tradition.chinese.medicine.entity.Constant;
import tradition.chinese.medicine.entity.Sliding_list;
import tradition.chinese.medicine.http_download.Address_book_sliding_get;
import tradition.chinese.meidicine.activity.AddressActivity;

public class AddressLeftFragment extends Fragment {
	private ListView mlist;
    private AddressActivity aActivity;
	private ProgressDialog progressDialog;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host to be an AddressActivity, which later serves as the context
		// for inflating, the dialog, the adapter and toasts.
		aActivity=(AddressActivity)activity;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(aActivity).inflate(R.layout.leftfragment, null);
		mlist=(ListView)view.findViewById(R.id.lv_left_fragment);
		// The dialog must exist before the task starts, because onPreExecute shows it.
		progressDialog=new ProgressDialog(aActivity);
		progressDialog.setMessage(getString(R.string.loading));
		 // Each new view starts its own fetch.
		 new AbLeft().execute();
		return view;
	}
	 public class AbLeft extends AsyncTask<String, String, ArrayList<Sliding_list>> {

		@Override
		protected ArrayList<Sliding_list> doInBackground(String... params) {
			Address_book_sliding_get absg=new Address_book_sliding_get();
			return absg.address_book(getString(R.string.StrUrl));
		}

		@Override
		protected void onPostExecute(ArrayList<Sliding_list> result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			if (Constant.ERROR_TYPE == 0) {
				// A null result with the flag still 0 leaves the list as it was, with no message.
				if (result != null) {
					Address_book_sliding_adapter adapter = new Address_book_sliding_adapter(aActivity, result);
					mlist.setAdapter(adapter);
				}
			} else {
				Constant.ERROR_TYPE = 0;
				Toast.makeText(aActivity, getString(R.string.server_problem),Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.show();
		}
	}
	
}
