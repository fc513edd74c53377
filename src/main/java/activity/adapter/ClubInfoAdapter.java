/*
 * Binds news entries to title-and-picture rows for a ClubInfoActivity, which supplies the Volley
 * ImageLoader and base URL. The list passed in is the one shown, so callers change it and call
 * notifyDataSetChanged. Each bind reuses the row's ViewHolder, cancels the earlier picture request
 * kept in the image view's tag, loads png or jpg paths only, and sets a click listener that opens
 * Community_news_detail with the entry id and the consultation_type and typeFlag given to the
 * constructor.
 */
package activity.adapter;

import activity.ClubInfoActivity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.example.medicine_school1.R;

import java.util.ArrayList;

import tradition.chinese.medicine.entity.Campus_news_list_entity;
import tradition.chinese.meidicine.activity.Community_news_detail;

public class ClubInfoAdapter extends BaseAdapter {
    /**
     * Cast from the constructor's Activity, so any other host type throws ClassCastException on
     * creation.
     */
    private ClubInfoActivity clubInfoActivity;
    private ArrayList<Campus_news_list_entity> mlist;
    private ImageLoader imgloader;
    /**
     * Passed through unchanged as extras on every row click.
     */
    private  String consultation_type;
    private  int typeFlag;

    public ClubInfoAdapter(Activity activity, ArrayList<Campus_news_list_entity> list,String consultation_type,int typeFlag) {
        this.clubInfoActivity = (ClubInfoActivity) activity;
        this.mlist = list;
        imgloader = clubInfoActivity.getImageLoader();
        this.consultation_type=consultation_type;
        this.typeFlag=typeFlag;
    }

    @Override
    public int getCount() {
        // Zero rows when no list was given, so getItem never runs against null.
        return mlist==null?0:mlist.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(clubInfoActivity).inflate(R.layout.campus_information_content_news, null);
            holder.consultation_title = (TextView) convertView.findViewById(R.id.news_title);
            holder.consultation_img = (ImageView) convertView.findViewById(R.id.news_img);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // The entry is final so the click listener below opens this row's current entry.
        final  Campus_news_list_entity entity = (Campus_news_list_entity) getItem(position);
        holder.consultation_title.setText(entity.getConsultation_title());
        String consultation_des = entity.getConsultation_description();
        // 加载网络图片
        // A recycled row first drops the request and picture of the item it showed before.
        if (holder.consultation_img.getTag() != null) ((ImageLoader.ImageContainer) holder.consultation_img.getTag()).cancelRequest();
        holder.consultation_img.setImageDrawable(null);
        // A null path or one with another ending leaves the picture empty, because the view was
        // cleared just above. For example, "p.gif" loads nothing and "p.jpg" loads base URL plus
        // "p.jpg".
        if (entity.getConsultation_path() != null &&
                (entity.getConsultation_path().endsWith("png") || entity.getConsultation_path().endsWith("jpg"))) {
                holder.consultation_img.setTag(imgloader.get(clubInfoActivity.getString(R.string.StrUrl) + entity.getConsultation_path(), ImageLoader.getImageListener(holder.consultation_img, 0, 0)));
        }

        // The clickable layout is looked up on every bind instead of being kept in the holder.
        convertView.findViewById(R.id.campus_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(clubInfoActivity, Community_news_detail.class);
                intent.putExtra("consultation_id", entity.getConsultation_id());
                intent.putExtra("consultation_type",consultation_type);
                intent.putExtra("typeFlag",typeFlag);
                clubInfoActivity.startActivity(intent);
            }
        });
        return convertView;
    }
    /**
     * Holds the title and picture views of one inflated row.
     */
    public static class ViewHolder {
        TextView consultation_title;
        ImageView consultation_img;
    }
}
