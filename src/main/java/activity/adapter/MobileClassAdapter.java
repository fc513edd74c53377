/*
 * Lists departments for a MobileClassActivity. Each row shows the department's id, name, count and
 * picture path as text, plus a network picture. The constructor keeps the caller's list and the
 * activity's Volley ImageLoader. getView reuses rows through ViewHolder, cancels the earlier
 * picture request kept in the image view's tag, and loads only png or jpg paths. A tap opens
 * Mobile_department_sigle with the department id, which is read back from the row's id TextView
 * and not from the entity.
 */
package activity.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.example.medicine_school1.R;

import java.util.ArrayList;

import tradition.chinese.medicine.entity.Mobile_department_entity;
import tradition.chinese.meidicine.activity.MobileClassActivity;
import tradition.chinese.meidicine.activity.Mobile_department_sigle;

// 手机课堂适配器
public class MobileClassAdapter extends BaseAdapter {
    /**
     * The empty list is replaced in the constructor by the caller's list. That list is shown as it
     * is, so changes need notifyDataSetChanged.
     */
    private ArrayList<Mobile_department_entity> mobile_department_entities = new ArrayList();
    private MobileClassActivity mActivity;
    private ImageLoader imageLoader;

    public MobileClassAdapter(MobileClassActivity activity, ArrayList<Mobile_department_entity> list) {
        mActivity = activity;
        mobile_department_entities = list;
        imageLoader = mActivity.getImageLoader();
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows.
        return mobile_department_entities == null ? 0 : mobile_department_entities.size();
    }

    @Override
    public Object getItem(int position) {
        return mobile_department_entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated once per row view. The holder keeps all six lookups for later reuse.
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.mobile_class_item, null);
            holder.department_id = (TextView) convertView.findViewById(R.id.tv_department_id);
            holder.department_title = (TextView) convertView.findViewById(R.id.tv_department_name);
            holder.department_count = (TextView) convertView.findViewById(R.id.tv_department_lesson_account);
            holder.department_path = (TextView) convertView.findViewById(R.id.tv_department_path);
            holder.department_img = (ImageView) convertView.findViewById(R.id.iv_mobile_department);
            holder.layout_item = (RelativeLayout) convertView.findViewById(R.id.layout_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Mobile_department_entity entity = (Mobile_department_entity) getItem(position);
        // The id is written to a TextView, and the click below reads it back from that view, so
        // the view's text is the value sent.
        holder.department_id.setText(entity.getDepartment_id());
        holder.department_title.setText(entity.getDepartment_name());
        holder.department_count.setText(entity.getDepartment_count());
        holder.department_path.setText(entity.getDepartment_path());
        //加载网络图片
        // A recycled row first drops the request and picture of the item it showed before.
        if (holder.department_img.getTag() != null) ((ImageLoader.ImageContainer) holder.department_img.getTag()).cancelRequest();
        holder.department_img.setImageDrawable(null);
        // Only png or jpg paths load, from base URL plus path. The ImageContainer is kept as the
        // tag so the next bind of this row can cancel it. Passing 0 for both resources sets no
        // placeholder or error picture.
        if (entity.getDepartment_path() != null &&
                (entity.getDepartment_path().endsWith("png") || entity.getDepartment_path().endsWith("jpg"))) {
            holder.department_img.setTag(imageLoader.get(mActivity.getString(R.string.StrUrl) + entity.getDepartment_path(), ImageLoader.getImageListener(holder.department_img, 0, 0)));
        }
        // Final copy so the anonymous listener can use it. Because the holder belongs to the row,
        // a tap reads whatever id the row shows at that moment.
        final ViewHolder holder1 = holder;
        holder.layout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, Mobile_department_sigle.class);
                // Example: a row showing id "12" starts the department screen with extra
                // department_id "12".
                intent.putExtra("department_id", holder1.department_id.getText().toString());
                mActivity.startActivity(intent);

            }
        });
        return convertView;
    }

    /**
     * Caches the six views of one department row.
     */
    class ViewHolder {
        TextView department_id;
        TextView department_title;
        TextView department_count;
        TextView department_path;
        ImageView department_img;
        RelativeLayout layout_item;
    }


}
