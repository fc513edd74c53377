/*
 * Spinner adapter listing class names in list order; with no drop-down resource set, ArrayAdapter
 * uses simple_spinner_item for the drop-down rows too.
 */
package tradition.chinese.medicine.adapter;

import java.util.ArrayList;

import android.widget.ArrayAdapter;

import tradition.chinese.medicine.entity.Class_list;
import tradition.chinese.meidicine.activity.ScheduleActivity;

/**
 * 课表的班级下拉框：每行显示一个班级名称
 */
public class Class_list_adapter extends ArrayAdapter<String> {

	public Class_list_adapter(ScheduleActivity activity, ArrayList<Class_list> list) {
		super(activity, android.R.layout.simple_spinner_item);
		for (Class_list class_list : list)
			add(class_list.getClass_name());
	}
}
