/*
 * Spinner adapter listing grade names in list order; with no drop-down resource set, ArrayAdapter
 * uses simple_spinner_item for the drop-down rows too.
 */
package tradition.chinese.medicine.adapter;

import java.util.ArrayList;

import android.widget.ArrayAdapter;

import tradition.chinese.medicine.entity.Grade_list;
import tradition.chinese.meidicine.activity.ScheduleActivity;

/**
 * 课表的年级下拉框：每行显示一个年级名称
 */
public class Grade_list_adapter extends ArrayAdapter<String> {

	public Grade_list_adapter(ScheduleActivity activity, ArrayList<Grade_list> list) {
		super(activity, android.R.layout.simple_spinner_item);
		for (Grade_list grade : list)
			add(grade.getGrade_name());
	}
}
