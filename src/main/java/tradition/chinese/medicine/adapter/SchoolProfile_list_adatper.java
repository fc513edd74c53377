/*
 * Shows school-profile news items, each with a title and an image fetched by Volley's ImageLoader
 * from the server URL plus the item's path. A tap starts Campus_news_detail with the item's id and
 * the typeFlag given to the constructor. The activity passed in must be a SchoolProfileActivity,
 * because the constructor casts it and takes its ImageLoader.
 */
package tradition.chinese.medicine.adapter;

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
import tradition.chinese.meidicine.activity.Campus_news_detail;
import tradition.chinese.meidicine.activity.SchoolProfileActivity;

public class SchoolProfile_list_adatper extends BaseAdapter {

    public static class ViewHolder {

        TextView consultation_title;

        /**
         * Its tag holds the ImageContainer of the last request started for this view, which
         * getView cancels on rebind.
         */
        ImageView consultation_img;
    }

    /**
     * Taken from the activity, so every row uses the activity's loader.
     */
    private ImageLoader imgloader;

    private SchoolProfileActivity sActivity;

    private ArrayList<Campus_news_list_entity> mlist;

    /**
     * Passed on unchanged to the detail screen as the "typeFlag" extra on every tap.
     */
    private int typeFlag;

    public SchoolProfile_list_adatper(Activity activity,
                                      ArrayList<Campus_news_list_entity> mlist, int typeFlag) {
        // Any other Activity type throws ClassCastException here.
        this.sActivity = (SchoolProfileActivity) activity;
        this.mlist = mlist;
        this.imgloader = ((SchoolProfileActivity) activity).getImageLoader();
        this.typeFlag = typeFlag;
    }

    @Override
    public int getCount() {
        return mlist == null ? 0 : mlist.size();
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
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder holder;
        if (v == null) {
            holder = new ViewHolder();
            v = LayoutInflater.from(sActivity).inflate(
                    R.layout.campus_information_content_news, null);
            holder.consultation_title = (TextView) v
                    .findViewById(R.id.news_title);
            holder.consultation_img = (ImageView) v
                    .findViewById(R.id.news_img);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        // Declared final so the click listener below can capture this row's item.
        final Campus_news_list_entity entity = (Campus_news_list_entity) getItem(position);
        holder.consultation_title.setText(entity.getConsultation_title());
        // Resetting to the crest first stops a recycled row from showing the previous row's image
        // while the new one loads, and cancelling the previous row's request stops its late reply
        // from replacing this row's image.
        if (holder.consultation_img.getTag() != null)
            ((ImageLoader.ImageContainer) holder.consultation_img.getTag()).cancelRequest();
        holder.consultation_img.setImageResource(R.drawable.crest);
        // The URL is the StrUrl string followed by the item's path. The crest is shown both while
        // loading and on error, and the returned container is kept in the tag for the cancel
        // above.
        holder.consultation_img.setTag(imgloader.get(sActivity.getString(R.string.StrUrl)
                        + entity.getConsultation_path(),
                ImageLoader.getImageListener(holder.consultation_img,
                        R.drawable.crest, R.drawable.crest)));
        // Set again on every bind, so a recycled view opens the item it now shows and not its
        // previous one.
        v.findViewById(R.id.campus_layout).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(sActivity,
                                Campus_news_detail.class);
                        intent.putExtra("consultation_id",
                                entity.getConsultation_id());
                        intent.putExtra("typeFlag", typeFlag);
                        sActivity.startActivity(intent);
                    }
                });
        return v;
    }

}
