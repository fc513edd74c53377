/*
 * Lists score groups for ResultsQueryActivity. Each row shows one Score_name as a label that joins
 * its school year and term, with its count beside it.
 */
package tradition.chinese.medicine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.medicine_school1.R;

import java.util.ArrayList;

import tradition.chinese.medicine.entity.Score_name;
import tradition.chinese.meidicine.activity.ResultsQueryActivity;

public class Score_name_adapter extends BaseAdapter {


    /**
     * Only score_name and score_count are looked up and bound in getView.
     */
    public static class ViewHolder{

        TextView score_xn;

        TextView score_xq;

        TextView error_code;

        TextView score_name;

        TextView score_count;

    }

    private ResultsQueryActivity rActivity;

    private ArrayList<Score_name> mlist;

    /**
     * Keeps the caller's list itself, so rows reflect that list after notifyDataSetChanged.
     */
    public Score_name_adapter(ResultsQueryActivity activity,
                              ArrayList<Score_name> mData) {
        this.rActivity=activity;
        this.mlist=mData;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new row is inflated only when there is no recycled view, and its holder is stored in
        // the tag for reuse.
        if(convertView==null){
            holder=new ViewHolder();
            convertView= LayoutInflater.from(rActivity).inflate(R.layout.query_grade_content, null);
            holder.score_name=(TextView)convertView.findViewById(R.id.score_name);
            holder.score_count=(TextView)convertView.findViewById(R.id.score_count);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        Score_name score_name=(Score_name) getItem(position);
        // The year and term are joined with fixed labels: a year of "1" and a term of "2" give
        // "1学年2学期".
        holder.score_name.setText(score_name.getScore_xn()+"学年"+score_name.getScore_xq()+"学期");
        holder.score_count.setText(score_name.getScore_count());
        return convertView;
    }
}
