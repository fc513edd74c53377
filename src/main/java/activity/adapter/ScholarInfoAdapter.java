/*
 * Binds news entries to rows with a title and an optional network picture, for a
 * ScholarInfoActivity that provides the Volley ImageLoader and base URL. It shows the list it was
 * given, so changes made by its owner appear after notifyDataSetChanged. getView reuses rows
 * through ViewHolder, cancels the picture request left on a recycled row, loads only png or jpg
 * paths, and makes a tap open Community_news_detail with the entry id and the constructor's
 * consultation_type and typeFlag.
 */
package activity.adapter;

import activity.ScholarInfoActivity;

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

/**
 * Rows for ScholarInfoFragment, which passes its page's list and typeFlag 6.
 */
public class ScholarInfoAdapter extends BaseAdapter {
    private ScholarInfoActivity scholarInfoActivity;
    private ArrayList<Campus_news_list_entity> mList;
    private ImageLoader imageLoader;
    private String consultation_type;
    private int typeFlag;
    public ScholarInfoAdapter(Activity activity, ArrayList<Campus_news_list_entity> list, String consultation_type,int typeFlag) {
        // The constructor's Activity is cast here, so a host of another type throws
        // ClassCastException when the adapter is built.
        this.scholarInfoActivity = (ScholarInfoActivity) activity;
        // The list is kept by reference, not copied, which is how the fragment's clear and addAll
        // reach the rows.
        this.mList = list;
        imageLoader = scholarInfoActivity.getImageLoader();
        this.consultation_type = consultation_type;
        this.typeFlag=typeFlag;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A new row is inflated only when there is no view to reuse. Its holder is stored as
            // the row's tag.
            holder = new ViewHolder();
            convertView = LayoutInflater.from(scholarInfoActivity).inflate(R.layout.campus_information_content_news, null);
            holder.consultation_title = (TextView) convertView.findViewById(R.id.news_title);
            holder.consultation_img = (ImageView) convertView.findViewById(R.id.news_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so the click listener below can use the entry this bind shows.
        final Campus_news_list_entity entity = (Campus_news_list_entity) getItem(position);
        holder.consultation_title.setText(entity.getConsultation_title());
        String consultation_des = entity.getConsultation_description();
        //加载网络图片
        // A recycled row first drops the request and picture of the item it showed before.
        if (holder.consultation_img.getTag() != null) ((ImageLoader.ImageContainer) holder.consultation_img.getTag()).cancelRequest();
        holder.consultation_img.setImageDrawable(null);
        // For path "n/1.jpg" the URL is base URL plus "n/1.jpg". Other endings or a null path
        // leave the cleared picture empty. The container is kept as the tag for cancelling on
        // reuse. The zeros mean no placeholder or error image.
        if(entity.getConsultation_path()!=null &&
                (entity.getConsultation_path().endsWith("png")||entity.getConsultation_path().endsWith("jpg"))){
            holder.consultation_img.setTag(imageLoader.get(scholarInfoActivity.getString(R.string.StrUrl)+entity.getConsultation_path(),ImageLoader.getImageListener(holder.consultation_img,0,0)));
        }

        // Replaced on each bind so a recycled row opens its current entry.
        convertView.findViewById(R.id.campus_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(scholarInfoActivity, Community_news_detail.class);
                intent.putExtra("consultation_id", entity.getConsultation_id());
                intent.putExtra("consultation_type", consultation_type);
                intent.putExtra("typeFlag", typeFlag);
                scholarInfoActivity.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Holds the title and picture views of one row.
     */
    public static class ViewHolder {
        TextView consultation_title;
        ImageView consultation_img;
    }
}
