/*
 * Spinner adapter for building names that reuses AreaAdapter's item and drop-down layouts.
 */
package tradition.chinese.medicine.adapter;

import java.util.ArrayList;

import android.content.Context;

import tradition.chinese.medicine.entity.Area;
import tradition.chinese.medicine.entity.Building;

/**
 * 楼号下拉框的适配器：与校区的相同，按列表的顺序显示楼号名称
 */
public class BuildingAdapter extends AreaAdapter {

	public BuildingAdapter(Context context, ArrayList<Building> list) {
		// The empty Area list makes the superclass add nothing, so only the building names follow,
		// in list order.
		super(context, new ArrayList<Area>());
		for (Building building : list)
			add(building.getBuilding_name());
	}
}
