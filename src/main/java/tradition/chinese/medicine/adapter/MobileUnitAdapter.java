/*
 * Feeds an ExpandableListView with one group per course unit and one child row per video in that
 * unit. The constructor keeps the unit list and calls init(), which copies each unit's title into
 * groupList1 and each unit's videos, and their paths, into per-group lists held in childList2 and
 * childList4. All group and child getters then index those copies by position, so group i always
 * maps to unit i and child j to that unit's j-th video. The copies are built once, so units or
 * videos added to or removed from the source list afterwards do not change the counts this adapter
 * reports.
 */
package tradition.chinese.medicine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.example.medicine_school1.R;

import java.util.ArrayList;

import tradition.chinese.medicine.entity.MobileClassUnitEntity;
import tradition.chinese.medicine.entity.VideoEntity;

public class MobileUnitAdapter extends BaseExpandableListAdapter {
	
	private ArrayList<MobileClassUnitEntity> groupList;	//适配器数据源1
	private ArrayList<String> groupList1;				//父级数据源2
	private ArrayList<String> childList3;				//子级3：存储当前组的子项视频路径
	private ArrayList<VideoEntity> childList1;			//子级1：存储当前组的视频对象
	private ArrayList<ArrayList<VideoEntity>> childList2; //子级2：存储说有组的子项容器到list集合中
	/**
	 * Per-group video paths, kept parallel to childList2: entry i holds the paths of unit i's
	 * videos in the same order.
	 */
	private ArrayList<ArrayList<String>> childList4;
	private Context context;

	/**
	 * 构造方法，完整的构造ExpandableListView
	 * 
	 * @param context
	 *            程序上下文
	 * @param mlist
	 *            课程单元列表，通过每个单元的getUnitTitle()获取父级标题，
	 *            通过getVideoList()获取子级视频列表
	 */
	public MobileUnitAdapter(Context context,ArrayList<MobileClassUnitEntity> mlist){
		this.groupList=mlist;
		groupList1 =new ArrayList<String>();	//用ArrayList集合保存一级列表，即单元标题
		this.context=context;
		//调用填充数据项的init()方法
		init();
	}
	/**
	 * 适配器的填充数据项
	 * 注意：这里只进行填充操作
	 */
	public void init(){
		
		// Both outer lists are replaced on each call, but groupList1 is created only in the
		// constructor and is appended to here.
		childList2 =new ArrayList<ArrayList<VideoEntity>>();
		childList4 =new ArrayList<ArrayList<String>>();
		
		// Unit i becomes group i, and its title and video list are appended in that same order, so
		// groupList1 and childList2 stay index-aligned.
		for (int i = 0; i < groupList.size(); i++) {
			
			groupList1.add(groupList.get(i).getUnitTitle());
			/**childList1存放本组的视频对象，childList3存放本组的视频路径*/
			childList1 =new ArrayList<VideoEntity>();			
			childList3 =new ArrayList<String>();							
			
			// A unit with an empty video list still gets an empty inner list, so its group shows
			// with zero children rather than being skipped.
			for (int j = 0; j < groupList.get(i).getVideoList().size(); j++) {
				
				childList1.add(groupList.get(i).getVideoList().get(j));
				childList3.add(groupList.get(i).getVideoList().get(j).getVideoPath());
			}
			/**把本组的视频对象列表和视频路径列表分别添加到childList2和childList4中*/
			childList2.add(childList1);
			childList4.add(childList3);
		}
	}
	//根据条目的位置groupPosition和children的位置childPosition获取数据项
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childList2.get(groupPosition).get(childPosition);	//存储所有组的子项视频对象的list集合
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The id is only the position inside its group, so ids repeat across groups; for example,
		// the first video of every group gets id 0.
		return childPosition;
	}
	
	@Override
	//重点是要获取到小条目的view视图
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row view is inflated only when the list offers none to recycle; otherwise the
		// ViewHolder stored as its tag gives the already-bound TextViews without another
		// findViewById.
		if (convertView==null) {
			/**在LayoutInflater(布局填充器)中填充布局文件*/
			convertView = LayoutInflater.from(context).inflate(R.layout.videochild, null);
			holder=new ViewHolder();
			
			/**下面是对小条目的布局中的控件进行绑定*/
			/**视频id*/
			holder.tvVideoId=(TextView)convertView.findViewById
					(R.id.tv_video_id);
			/**视频标题*/
			holder.tvVideoTitle=(TextView)convertView.findViewById
					(R.id.tv_video_title);
			/**视频学习次数*/
			holder.tvVideoCount=(TextView)convertView.findViewById
					(R.id.tv_video_count);
			/**视频Url*/
			holder.tvVideoPath = (TextView)convertView.findViewById
					(R.id.tv_video_path);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Title and path come from the same video object that getChild returns for these
		// positions.
		String videoTitle =childList2.get(groupPosition).get(childPosition).getVideoTitle();
		String videoPath =childList2.get(groupPosition).get(childPosition).getVideoPath();
		
		/**有了View对象，数据也有了，将数据设置到控件上*/
		holder.tvVideoTitle.setText(videoTitle);	
		holder.tvVideoPath.setText(videoPath);
		return convertView;
	}
	public static class ViewHolder{
		TextView tvVideoId;
		TextView tvVideoTitle;
		TextView tvVideoCount;
		TextView tvVideoPath;
	}
	/**
	 *如果我们的条目可以点击，那么必须的还有判断子条目的事件
	 *对任意的条目，我们可以控制其是否为可操作	
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	//获取指定组中子项的个数
	@Override
	public int getChildrenCount(int groupPosition) {
		// Equals the number of videos copied for that unit in init(), for example 3 for a unit
		// whose getVideoList() held three entries.
		return childList2.get(groupPosition).size();//该组中的子项数
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupList1.get(groupPosition);
	}
	//获取一级列表标题容器groupList1的条目数
	@Override
	public int getGroupCount() {
		return groupList1.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	/**
	 * 设置一级列表标题的布局样式
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		// The parent layout is inflated once per view, but the title TextView is looked up again
		// on every call because group views keep no holder.
		if (convertView==null) {
			/**在LayoutInflater(布局填充器)中填充布局文件*/
			convertView = LayoutInflater.from(context).inflate(R.layout.expandleble_parent, null);
		}
		TextView tvParent=(TextView)convertView.findViewById(R.id.tv_parent_el);
		/**将groupList1中的数据项加载到父级列表的条目中*/
		tvParent.setText(groupList1.get(groupPosition));
		return convertView;
	}

	/**
	 * 条目ID是否稳定
	 */
	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they would not follow an item if the data changed order.
		return false;
	}

}
