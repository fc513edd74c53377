/*
 * Binds a list of news entries to rows showing a title and an optional network picture, inside a
 * CareersGuidanceActivity. The constructor takes the caller's list, the activity's Volley
 * ImageLoader, and a consultation_type and typeFlag that are passed on unchanged. getView reuses
 * row views through ViewHolder, cancels any picture request left on a recycled row, and starts one
 * only for paths ending in png or jpg. Tapping a row opens Community_news_detail with the entry's
 * id plus the two forwarded values.
 */
package activity.adapter;

import activity.CareersGuidanceActivity;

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
 * 就业指导内容 Adapter
 */
public class CareersGuidanceAdapter extends BaseAdapter {
    /**
     * The host must be a CareersGuidanceActivity, because the constructor casts to it. It is used
     * to inflate rows, get the image loader and base URL, and start the detail screen.
     */
    private CareersGuidanceActivity careersGuidanceActivity;
    /**
     * The caller's list itself. The caller changes it and must call notifyDataSetChanged for the
     * rows to follow.
     */
    private ArrayList<Campus_news_list_entity> mList;
    private ImageLoader imageLoader;
    private String consultation_type;
    private int typeFlag;


    public CareersGuidanceAdapter(Activity activity, ArrayList<Campus_news_list_entity> list, String consultation_type, int typeFlag) {
        this.careersGuidanceActivity = (CareersGuidanceActivity) activity;
        this.mList = list;
        imageLoader = careersGuidanceActivity.getImageLoader();
        this.consultation_type = consultation_type;
        this.typeFlag = typeFlag;
    }

    /**
     * 获取数据的个数
     * @return
     */
    @Override
    public int getCount() {
        // A null list shows as zero rows, so getItem is never asked for a position in it.
        return mList == null ? 0 : mList.size();
    }

    /**
     * 获取数据对象
     * @param position
     * @return
     */
    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    /**
     * 获取item的id
     *
     * @param position
     * @return
     */
    @Override
    public long getItemId(int position) {
        // The id is just the row position, so it shifts when items are inserted before a row.
        return position;
    }

    /**
     * 构造View对象
     *
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Each row view is inflated once. The holder keeps its lookups so reused rows skip
            // findViewById.
            holder = new ViewHolder();
            convertView = LayoutInflater.from(careersGuidanceActivity).inflate(R.layout.campus_information_content_news, null);
            holder.consultation_title = (TextView) convertView.findViewById(R.id.news_title);
            holder.consultation_img = (ImageView) convertView.findViewById(R.id.news_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Campus_news_list_entity entity = (Campus_news_list_entity) getItem(position);
        holder.consultation_title.setText(entity.getConsultation_title());
        String consultation_des = entity.getConsultation_description();
        //加载网络图片
        // A recycled row first drops the request and picture of the item it showed before.
        if (holder.consultation_img.getTag() != null) ((ImageLoader.ImageContainer) holder.consultation_img.getTag()).cancelRequest();
        holder.consultation_img.setImageDrawable(null);
        // Only paths ending in png or jpg load. For path "x/a.png" the URL is the base URL string
        // followed by "x/a.png". The returned ImageContainer is kept as the view's tag so a later
        // reuse can cancel it. Passing 0 for both resources means no placeholder or error picture
        // is set, so the cleared view stays blank.
        if (entity.getConsultation_path() != null &&
                (entity.getConsultation_path().endsWith("png") || entity.getConsultation_path().endsWith("jpg"))) {
            holder.consultation_img.setTag(imageLoader.get(careersGuidanceActivity.getString(R.string.StrUrl) + entity.getConsultation_path(), ImageLoader.getImageListener(holder.consultation_img, 0, 0)));
        }

        // Set on every bind so the listener captures the entry this row shows now, not the one it
        // showed before reuse.
        convertView.findViewById(R.id.campus_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(careersGuidanceActivity, Community_news_detail.class);
                intent.putExtra("consultation_id", entity.getConsultation_id());
                intent.putExtra("consultation_type", consultation_type);
                intent.putExtra("typeFlag", typeFlag);
                careersGuidanceActivity.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches the two views found in a row when it is first inflated.
     */
    public static class ViewHolder {
        TextView consultation_title;
        ImageView consultation_img;
    }
}
