/*
 * Spinner adapter that shows each Area's name in list order; row i shows list.get(i), so a
 * selected position indexes the same list passed in.
 */
package tradition.chinese.medicine.adapter;

import java.util.ArrayList;

import android.content.Context;
import android.widget.ArrayAdapter;

import tradition.chinese.medicine.entity.Area;

/**
 * 校区下拉框的适配器：按列表的顺序显示校区名称
 */
public class AreaAdapter extends ArrayAdapter<String> {

	public AreaAdapter(Context context, ArrayList<Area> list) {
		super(context, android.R.layout.simple_spinner_item);
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		for (Area area : list)
			add(area.getArea_name());
	}
}
