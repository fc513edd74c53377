/*
 * Lists departments in the address book's sliding menu. Each row shows a department's id, name and
 * path, with a background colour that cycles through four. Tapping a row puts a new
 * AddressRightFragment into the right_fragment container, passing the department id as an
 * argument. Rows are recycled through a ViewHolder in the view's tag, and every bind sets the
 * colour and the click listener again.
 */
package tradition.chinese.medicine.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.medicine_school1.R;

import java.util.ArrayList;

import tradition.chinese.medicine.entity.Sliding_list;
import tradition.chinese.medicine.fragment.AddressRightFragment;
import tradition.chinese.meidicine.activity.AddressActivity;

public class Address_book_sliding_adapter extends BaseAdapter {
	AddressActivity aactivity;
	/**
	 * The manager and transaction are set on each click and shared by all rows; a committed
	 * transaction can't be reused, so each click begins a new one.
	 */
	FragmentManager fragmentManager;
	FragmentTransaction transaction;
	ArrayList<Sliding_list> list;

	public Address_book_sliding_adapter(AddressActivity aactivity, ArrayList<Sliding_list> list) {
		super();
		this.aactivity = aactivity;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(aactivity).inflate(R.layout.address_book_slidingmunu, null);
			holder.department_id = (TextView) convertView.findViewById(R.id.departments_id);
			holder.department_name = (TextView) convertView.findViewById(R.id.departments_name);
			holder.department_path = (TextView) convertView.findViewById(R.id.departments_path);
			holder.rlDepartment = (RelativeLayout) convertView.findViewById(R.id.rl_department);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Sliding_list sliding = (Sliding_list) getItem(position);
		holder.department_id.setText(sliding.getDepartment_id());
		holder.department_name.setText(sliding.getDepartment_name());
		holder.department_path.setText(sliding.getDepartment_path());
		
		// The colour repeats every four rows: position 5 gives 5 % 4 = 1 and uses
		// address_book_top_para1. Positions are never negative, so exactly one branch applies.
		if(position%4==0){
			holder.rlDepartment.setBackgroundColor(aactivity.getResources().getColor(R.color.address_book_top_para));
		}else if(position%4==1){
			holder.rlDepartment.setBackgroundColor(aactivity.getResources().getColor(R.color.address_book_top_para1));
		}else if(position%4==2){
			holder.rlDepartment.setBackgroundColor(aactivity.getResources().getColor(R.color.address_book_top_para2));
		}else if(position%4==3){
			holder.rlDepartment.setBackgroundColor(aactivity.getResources().getColor(R.color.address_book_top_para3));
		}
		final ViewHolder holder1 = holder;
		// Setting the listener on every bind replaces the one from the row's previous item.
		convertView.findViewById(R.id.rl_department).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fragmentManager = aactivity.getSupportFragmentManager();
				transaction = fragmentManager.beginTransaction();
				AddressRightFragment rightFragment = new AddressRightFragment();
				// 向fragment中传数据
				Bundle mBundle = new Bundle();
				// The id is read from the row's text at tap time, so it matches the department the
				// row currently shows.
				mBundle.putString("department_id", holder1.department_id.getText().toString());
				rightFragment.setArguments(mBundle);

				transaction.replace(R.id.right_fragment, rightFragment);
				// Adding to the back stack lets Back restore the fragment that was replaced.
				transaction.addToBackStack(null);
				// commit schedules the transaction to run on the main thread rather than running
				// it at once.
				transaction.commit();
			}
		});
		return convertView;
	}

	public static class ViewHolder {
		TextView department_id;
		TextView department_name;
		TextView department_path;
		RelativeLayout rlDepartment;
	}
}
