/*
 * Shows repair requests read-only with the repair_list_content row layout. Each row binds one
 * Online_service_content: its id, area, building, room, item, name, time and a status label. A tap
 * starts Repair_detail with the row's id as the "repair_id" extra.
 */
package tradition.chinese.medicine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.medicine_school1.R;

import java.util.ArrayList;

import tradition.chinese.medicine.entity.Online_service_content;
import tradition.chinese.meidicine.activity.Repair_detail;

public class Online_service_adpater extends BaseAdapter {

    /**
     * Keeps the row's TextViews in the view's tag, so a recycled row skips the findViewById
     * lookups.
     */
    public static class ViewHolder{

        TextView repair_id;

        TextView repair_area;

        TextView repair_building;

        TextView repair_roomnum;

        TextView repair_goods;

        TextView repair_status;

        TextView repair_fullname;

        TextView database_time;

    }

    /**
     * Any Context is accepted. It is used only to inflate rows and to start the detail screen.
     */
    private Context oActivity;

    private ArrayList<Online_service_content> mlist;

    /**
     * Stores the given list as it is, so later changes the caller makes show up after
     * notifyDataSetChanged.
     */
    public Online_service_adpater(Context activity, ArrayList<Online_service_content> myData) {
        this.oActivity=activity;
        this.mlist=myData;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of throwing.
        return mlist==null? 0:mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A row is inflated only when the ListView has no recycled view to offer.
        if(convertView==null){
            holder=new ViewHolder();
            convertView= LayoutInflater.from(oActivity).inflate(R.layout.repair_list_content, null);
            holder.repair_id=(TextView)convertView.findViewById(R.id.repair_id);
            holder.repair_area=(TextView)convertView.findViewById(R.id.repair_list_content_area);
            holder.repair_building=(TextView)convertView.findViewById(R.id.repair_list_content_building);
            holder.repair_roomnum=(TextView)convertView.findViewById(R.id.repair_list_content_room);
            holder.repair_goods=(TextView)convertView.findViewById(R.id.repair_list_content_thing);
            holder.repair_status=(TextView)convertView.findViewById(R.id.unmodified);
            holder.repair_fullname=(TextView)convertView.findViewById(R.id.repair_list_content_name);
            holder.database_time=(TextView)convertView.findViewById(R.id.database_time);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
                // The listener reads the id TextView when the row is tapped, not when it is set,
                // so it gets the id bound a few lines below.
                convertView.findViewById(R.id.repair_layout).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(oActivity, Repair_detail.class);
                        intent.putExtra("repair_id",holder.repair_id.getText().toString());
                        oActivity.startActivity(intent);
                    }
                });
        // The row's fields are set again on every bind, so a recycled view does not keep the
        // previous row's text.
        Online_service_content oContent=(Online_service_content) getItem(position);
        holder.repair_id.setText(oContent.getRepair_id());
        holder.repair_area.setText(oContent.getRepair_area());
        holder.repair_building.setText(oContent.getRepair_building());
        holder.repair_goods.setText(oContent.getRepair_goods());
        holder.repair_fullname.setText(oContent.getRepair_fullname());
        holder.repair_roomnum.setText(oContent.getRepair_roomnum());
        holder.database_time.setText(oContent.getRepair_time());
        // "0" shows the not-repaired label and any other value shows repaired. The status must not
        // be null, or equals throws.
        if(oContent.getRepair_status().equals("0"))
            holder.repair_status.setText("未维修");
        else
            holder.repair_status.setText("已维修");
        return convertView;
    }
}
