/*
 * Builds a bottom tab bar whose tabs each host a separate activity, choosing a five-tab student
 * set or a four-tab teacher set from Constant.userRole. onCreate inflates the layout, lets
 * createTab add one tab per entry of the chosen arrays, styles the current tab, then restyles it
 * on every tab change. updateTab marks the current tab with the highlight colour and its selected
 * icon and resets the rest. For any tab but the first, it also starts a background thread that
 * passes a column constant to ColumnTimes.ClickTimes. Both methods read userRole separately, so it
 * must keep the same value for the life of the activity, or the indices updateTab styles will not
 * match the tabs that exist.
 */
package tradition.chinese.medicine.tabhostActivity;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.example.medicine_school1.R;

import tradition.chinese.medicine.entity.Constant;
import tradition.chinese.medicine.http_download.ColumnTimes;
import tradition.chinese.meidicine.activity.Campus_information;
import tradition.chinese.meidicine.activity.MainActivity;
import tradition.chinese.meidicine.activity.PersonalCenterActivity;
import tradition.chinese.meidicine.activity.ResultsQueryActivity;
import tradition.chinese.meidicine.activity.SchoolProfileActivity;

/**
 * Extends the framework's TabActivity, whose tabs host whole activities inside this one; the
 * layout must contain a TabHost with the id android.R.id.tabhost.
 */
public class TableHostActivity extends TabActivity {

	/**
	 * Tab host found in onCreate; createTab adds to it and the listener hands it to updateTab, so
	 * it must be set before either method runs.
	 */
	private TabHost TABHOST;		
	
	//学生	
	private String[] title_student = { "首页", "学校概况", "校园资讯", "成绩查询" ,"个人中心" };
	/**
	 * Student arrays are parallel by index: entry i of title, icon and class together make tab i.
	 * The loop runs to class_student.length, so a shorter title or icon array throws an index
	 * error and leaves later tabs out.
	 */
	private int[] icon_student = { R.drawable.icon_first_page_unselected, R.drawable.icon_school_profile, R.drawable.icon_school_info, R.drawable.icon_grade_query, R.drawable.icon_person_center};
	private Class[] class_student = { MainActivity.class, SchoolProfileActivity.class, Campus_information.class, ResultsQueryActivity.class, PersonalCenterActivity.class};
	
	//老师
	private String[] title_teacher = { "首页", "学校概况", "校园资讯", "个人中心" };
	/**
	 * Teacher arrays use the same index pairing as the student ones but leave out grade query,
	 * giving four tabs at positions 0 to 3, so personal center moves from position 4 to 3.
	 */
	private int[] icon_teacher = { R.drawable.icon_first_page_unselected, R.drawable.icon_school_profile, R.drawable.icon_school_info, R.drawable.icon_person_center};
	private Class[] class_teacher = { MainActivity.class, SchoolProfileActivity.class, Campus_information.class, PersonalCenterActivity.class};

	/**
	 * Order matters: the content view must be set before the tab host can be found, and the tabs
	 * must exist before updateTab reads their child views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tablehost);
		
		// The framework id is required here because the layout's host is looked up by that fixed
		// id, not by an id of this app.
		TABHOST = (TabHost) findViewById(android.R.id.tabhost);
		
		// Adds the role's tabs; if it fails partway, the tabs added so far remain and the later
		// steps run against them.
		createTab();
		// Styles the starting tab directly, because the change listener is attached only
		// afterwards; the first added tab is current, so this call takes case 0 and starts no
		// recording thread.
		updateTab(TABHOST);
		
		// Each later switch reruns updateTab on the UI thread; the tag argument is ignored, since
		// updateTab reads the current position from the host instead.
		TABHOST.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			
			@Override
			public void onTabChanged(String arg0) {
				// Passes the field rather than a fresh lookup, so the listener always styles the
				// same host that createTab filled.
				updateTab(TABHOST);
			}
		}); 
		
	}
	

	/**
	 * Adds one tab per activity class, tagged "tab0", "tab1" and so on; the tags are not read in
	 * this class, and updateTab finds tabs by position only. Calling it a second time would append
	 * another full set of tabs after the first.
	 */
	public void createTab() {
    	// Resources fetched once and used for every indicator icon in the loops below.
    	Resources res = getResources();
    	try {
    		// Only the exact, case-sensitive value "student" selects the student tabs; any other
    		// value gets the teacher set, and a null role throws here, the catch below swallows
    		// it, and no tabs are added.
    		if(Constant.userRole.equals("student")){
    			// Loop bound is the class array, which sets the tab count: five for students.
    			for (int i = 0; i < class_student.length; i++) {
	    			// Each tab shows its title and icon as the indicator and an Intent as content,
	    			// which starts the matching activity inside this host; for example, i = 3 in
	    			// the student set makes tag "tab3", titled 成绩查询, launching
	    			// ResultsQueryActivity.
	    			TabHost.TabSpec tabSpec = TABHOST
	    					.newTabSpec("tab" + i)
	    					.setIndicator(title_student[i],
	    							res.getDrawable(icon_student[i]))
	    					.setContent(new Intent(this, class_student[i]));
	    			// Tabs are appended in array order, so a tab's position equals its array
	    			// index, which is what updateTab's case numbers depend on.
	    			TABHOST.addTab(tabSpec);
	    		}
    		}else{
    			// Teacher loop runs four times, pairing the same index across title_teacher,
    			// icon_teacher and class_teacher.
    			for (int i = 0; i < class_teacher.length; i++) {
	    			TabHost.TabSpec tabSpec = TABHOST
	    					.newTabSpec("tab" + i)
	    					.setIndicator(title_teacher[i],
	    							res.getDrawable(icon_teacher[i]))
	    					.setContent(new Intent(this, class_teacher[i]));
	    			TABHOST.addTab(tabSpec);
	    		}
    		}
    	}catch(Exception e){
    		// An exception ends the loop at the failing index, so earlier tabs stay and later ones
    		// are missing; it is only printed, and onCreate carries on.
    		e.printStackTrace();
    	}
    }
	
	/**
	 * Restyles every tab from scratch rather than tracking the previous selection: the current tab
	 * gets colour tabicon and its selected icon, and all others get tabcolor and their default
	 * icon. It indexes children 0 to 4 for students and 0 to 3 for teachers, so it relies on
	 * createTab having added exactly that many tabs; past the last child getChildAt returns null
	 * and the chained calls throw.
	 */
	private void updateTab(TabHost tabHost) {
		// userRole is checked again here instead of being stored by createTab, so both checks must
		// see the same value; a null role throws here, with no catch.
		if(Constant.userRole.equals("student")){
			// getCurrentTab gives the selected position, which matches the index in class_student
			// because tabs were added in array order.
			switch(tabHost.getCurrentTab()){
			// Home tab: no click is recorded for it, only the five tabs are restyled.
			case 0:			
				((TextView) tabHost.getTabWidget().getChildAt(0)
						.findViewById(android.R.id.title))
						.setTextColor(this.getResources().getColor(
										R.color.tabicon));
				((ImageView) tabHost.getTabWidget().getChildAt(0)
						.findViewById(android.R.id.icon))
						.setImageDrawable(this.getResources().getDrawable(
								R.drawable.icon_first_page_selected));
				((TextView) tabHost.getTabWidget().getChildAt(1)
						.findViewById(android.R.id.title))
						.setTextColor(this.getResources().getColor(
										R.color.tabcolor));
				((ImageView) tabHost.getTabWidget().getChildAt(1)
						.findViewById(android.R.id.icon))
						.setImageDrawable(this.getResources().getDrawable(
								R.drawable.icon_school_profile));
				((TextView) tabHost.getTabWidget().getChildAt(2)
						.findViewById(android.R.id.title))
						.setTextColor(this.getResources().getColor(
										R.color.tabcolor));
				((ImageView) tabHost.getTabWidget().getChildAt(2)
						.findViewById(android.R.id.icon))
						.setImageDrawable(this.getResources().getDrawable(
								R.drawable.icon_school_info));
				((TextView) tabHost.getTabWidget().getChildAt(3)
						.findViewById(android.R.id.title))
						.setTextColor(this.getResources().getColor(
										R.color.tabcolor));
				((ImageView) tabHost.getTabWidget().getChildAt(3)
						.findViewById(android.R.id.icon))
						.setImageDrawable(this.getResources().getDrawable(
								R.drawable.icon_grade_query));
				((TextView) tabHost.getTabWidget().getChildAt(4)
						.findViewById(android.R.id.title))
						.setTextColor(this.getResources().getColor(
										R.color.tabcolor));
				((ImageView) tabHost.getTabWidget().getChildAt(4)
						.findViewById(android.R.id.icon))
						.setImageDrawable(this.getResources().getDrawable(
								R.drawable.icon_person_center));
				break;
			// Tab 1, school profile: its selected icon is icon_school_comfile_selected while its
			// default is icon_school_profile, so both drawables must exist.
			case 1:
				// Records the visit on a new thread so ClickTimes does not run on the UI thread; a
				// fresh thread starts on every switch to this tab, including repeat visits, and
				// nothing here waits for it or reads its result.
				new Thread(){
					@Override
					public void run() {
						// The URL comes from the string resource StrUrl and the column from
						// Constant, so the same call serves every tab with a different constant.
						ColumnTimes columnTimes = new ColumnTimes();
						columnTimes.ClickTimes(getString(R.string.StrUrl),Constant.SCHOOL_PROFILE);
					}
				}.start();
				((TextView) tabHost.getTabWidget().getChildAt(0)
						.findViewById(android.R.id.title))
						.setTextColor(this.getResources().getColor(
										R.color.tabcolor));
				((ImageView) tabHost.getTabWidget().getChildAt(0)
						.findViewById(android.R.id.icon))
						.setImageDrawable(this.getResources().getDrawable(
								R.drawable.icon_first_page_unselected));
				((TextView) tabHost.getTabWidget().getChildAt(1)
						.findViewById(android.R.id.title))
						.setTextColor(this.getResources().getColor(
										R.color.tabicon));
				((ImageView) tabHost.getTabWidget().getChildAt(1)
						.findViewById(android.R.id.icon))
						.setImageDrawable(this.getResources().getDrawable(
								R.drawable.icon_school_comfile_selected));
				((TextView) tabHost.getTabWidget().getChildAt(2)
						.findViewById(android.R.id.title))
						.setTextColor(this.getResources().getColor(
										R.color.tabcolor));
				((ImageView) tabHost.getTabWidget().getChildAt(2)
						.findViewById(android.R.id.icon))
						.setImageDrawable(this.getResources().getDrawable(
								R.drawable.icon_school_info));
				((TextView) tabHost.getTabWidget().getChildAt(3)
						.findViewById(android.R.id.title))
						.setTextColor(this.getResources().getColor(
										R.color.tabcolor));
				((ImageView) tabHost.getTabWidget().getChildAt(3)
						.findViewById(android.R.id.icon))
						.setImageDrawable(this.getResources().getDrawable(
								R.drawable.icon_grade_query));
				((TextView) tabHost.getTabWidget().getChildAt(4)
						.findViewById(android.R.id.title))
						.setTextColor(this.getResources().getColor(
										R.color.tabcolor));
				((ImageView) tabHost.getTabWidget().getChildAt(4)
						.findViewById(android.R.id.icon))
						.setImageDrawable(this.getResources().getDrawable(
								R.drawable.icon_person_center));
				break;
			// Tab 2, campus information: records SCHOOL_INFO and highlights child 2.
			case 2:
				new Thread(){
					@Override
					public void run() {
						ColumnTimes columnTimes = new ColumnTimes();
						columnTimes.ClickTimes(getString(R.string.StrUrl),Constant.SCHOOL_INFO);
					}
				}.start();
				((TextView) tabHost.getTabWidget().getChildAt(0)
						.findViewById(android.R.id.title))
						.setTextColor(this.getResources().getColor(
										R.color.tabcolor));
				((ImageView) tabHost.getTabWidget().getChildAt(0)
						.findViewById(android.R.id.icon))
						.setImageDrawable(this.getResources().getDrawable(
								R.drawable.icon_first_page_unselected));
				((TextView) tabHost.getTabWidget().getChildAt(1)
						.findViewById(android.R.id.title))
						.setTextColor(this.getResources().getColor(
										R.color.tabcolor));
				((ImageView) tabHost.getTabWidget().getChildAt(1)
						.findViewById(android.R.id.icon))
						.setImageDrawable(this.getResources().getDrawable(
								R.drawable.icon_school_profile));
				((TextView) tabHost.getTabWidget().getChildAt(2)
						.findViewById(android.R.id.title))
						.setTextColor(this.getResources().getColor(
										R.color.tabicon));			
				((ImageView) tabHost.getTabWidget().getChildAt(2)
						.findViewById(android.R.id.icon))
						.setImageDrawable(this.getResources().getDrawable(
								R.drawable.icon_school_info_selected));
				((TextView) tabHost.getTabWidget().getChildAt(3)
						.findViewById(android.R.id.title))
						.setTextColor(this.getResources().getColor(
										R.color.tabcolor));
				((ImageView) tabHost.getTabWidget().getChildAt(3)
						.findViewById(android.R.id.icon))
						.setImageDrawable(this.getResources().getDrawable(
								R.drawable.icon_grade_query));
				((TextView) tabHost.getTabWidget().getChildAt(4)
						.findViewById(android.R.id.title))
						.setTextColor(this.getResources().getColor(
										R.color.tabcolor));
				((ImageView) tabHost.getTabWidget().getChildAt(4)
						.findViewById(android.R.id.icon))
						.setImageDrawable(this.getResources().getDrawable(
								R.drawable.icon_person_center));
				break;
			// Tab 3, results query, exists only in the student set and records GRADE_QEURY.
			case 3:
				new Thread(){
					@Override
					public void run() {
						ColumnTimes columnTimes = new ColumnTimes();
						columnTimes.ClickTimes(getString(R.string.StrUrl),Constant.GRADE_QEURY);
					}
				}.start();
				((TextView) tabHost.getTabWidget().getChildAt(0)
						.findViewById(android.R.id.title))
						.setTextColor(this.getResources().getColor(
										R.color.tabcolor));
				((ImageView) tabHost.getTabWidget().getChildAt(0)
						.findViewById(android.R.id.icon))
						.setImageDrawable(this.getResources().getDrawable(
								R.drawable.icon_first_page_unselected));
				((TextView) tabHost.getTabWidget().getChildAt(1)
						.findViewById(android.R.id.title))
						.setTextColor(this.getResources().getColor(
										R.color.tabcolor));
				((ImageView) tabHost.getTabWidget().getChildAt(1)
						.findViewById(android.R.id.icon))
						.setImageDrawable(this.getResources().getDrawable(
								R.drawable.icon_school_profile));
				((TextView) tabHost.getTabWidget().getChildAt(2)
						.findViewById(android.R.id.title))
						.setTextColor(this.getResources().getColor(
										R.color.tabcolor));
				((ImageView) tabHost.getTabWidget().getChildAt(2)
						.findViewById(android.R.id.icon))
						.setImageDrawable(this.getResources().getDrawable(
								R.drawable.icon_school_info));
				((TextView) tabHost.getTabWidget().getChildAt(3)
						.findViewById(android.R.id.title))
						.setTextColor(this.getResources().getColor(
										R.color.tabicon));
				((ImageView) tabHost.getTabWidget().getChildAt(3)
						.findViewById(android.R.id.icon))
						.setImageDrawable(this.getResources().getDrawable(
								R.drawable.icon_grade_query_selected));
				((TextView) tabHost.getTabWidget().getChildAt(4)
						.findViewById(android.R.id.title))
						.setTextColor(this.getResources().getColor(
										R.color.tabcolor));
				((ImageView) tabHost.getTabWidget().getChildAt(4)
						.findViewById(android.R.id.icon))
						.setImageDrawable(this.getResources().getDrawable(
								R.drawable.icon_person_center));
				break;
			// Tab 4, personal center, is the last student tab and records PERSON_CENTER.
			case 4:
				new Thread(){
					@Override
					public void run() {
						ColumnTimes columnTimes = new ColumnTimes();
						columnTimes.ClickTimes(getString(R.string.StrUrl),Constant.PERSON_CENTER);
					}
				}.start();
				((TextView) tabHost.getTabWidget().getChildAt(0)
						.findViewById(android.R.id.title))
						.setTextColor(this.getResources().getColor(
										R.color.tabcolor));
				((ImageView) tabHost.getTabWidget().getChildAt(0)
						.findViewById(android.R.id.icon))
						.setImageDrawable(this.getResources().getDrawable(
								R.drawable.icon_first_page_unselected));
				((TextView) tabHost.getTabWidget().getChildAt(1)
						.findViewById(android.R.id.title))
						.setTextColor(this.getResources().getColor(
										R.color.tabcolor));
				((ImageView) tabHost.getTabWidget().getChildAt(1)
						.findViewById(android.R.id.icon))
						.setImageDrawable(this.getResources().getDrawable(
								R.drawable.icon_school_profile));
				((TextView) tabHost.getTabWidget().getChildAt(2)
						.findViewById(android.R.id.title))
						.setTextColor(this.getResources().getColor(
										R.color.tabcolor));
				((ImageView) tabHost.getTabWidget().getChildAt(2)
						.findViewById(android.R.id.icon))
						.setImageDrawable(this.getResources().getDrawable(
								R.drawable.icon_school_info));
				((TextView) tabHost.getTabWidget().getChildAt(3)
						.findViewById(android.R.id.title))
						.setTextColor(this.getResources().getColor(
										R.color.tabcolor));
				((ImageView) tabHost.getTabWidget().getChildAt(3)
						.findViewById(android.R.id.icon))
						.setImageDrawable(this.getResources().getDrawable(
								R.drawable.icon_grade_query));
				((TextView) tabHost.getTabWidget().getChildAt(4)
						.findViewById(android.R.id.title))
						.setTextColor(this.getResources().getColor(
										R.color.tabicon));
				((ImageView) tabHost.getTabWidget().getChildAt(4)
						.findViewById(android.R.id.icon))
						.setImageDrawable(this.getResources().getDrawable(
								R.drawable.icon_person_center_selected));
				break;
			}
			// Runs after the switch on every call and gives every tab, selected or not, the same
			// page_bg background, so the selection shows only through text colour and icon.
			for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
				View view = tabHost.getTabWidget().getChildAt(i);
				view.setBackgroundColor(getResources().getColor(R.color.page_bg));
			}
		}else {
			// Positions follow class_teacher, so case 3 here is personal center rather than
			// results query.
			switch(tabHost.getCurrentTab()){
			// Same as the student home case but over four children; no click is recorded.
			case 0:			
				((TextView) tabHost.getTabWidget().getChildAt(0)
						.findViewById(android.R.id.title))
						.setTextColor(this.getResources().getColor(
										R.color.tabicon));
				((ImageView) tabHost.getTabWidget().getChildAt(0)
						.findViewById(android.R.id.icon))
						.setImageDrawable(this.getResources().getDrawable(
								R.drawable.icon_first_page_selected));
				((TextView) tabHost.getTabWidget().getChildAt(1)
						.findViewById(android.R.id.title))
						.setTextColor(this.getResources().getColor(
										R.color.tabcolor));
				((ImageView) tabHost.getTabWidget().getChildAt(1)
						.findViewById(android.R.id.icon))
						.setImageDrawable(this.getResources().getDrawable(
								R.drawable.icon_school_profile));
				((TextView) tabHost.getTabWidget().getChildAt(2)
						.findViewById(android.R.id.title))
						.setTextColor(this.getResources().getColor(
										R.color.tabcolor));
				((ImageView) tabHost.getTabWidget().getChildAt(2)
						.findViewById(android.R.id.icon))
						.setImageDrawable(this.getResources().getDrawable(
								R.drawable.icon_school_info));
				((TextView) tabHost.getTabWidget().getChildAt(3)
						.findViewById(android.R.id.title))
						.setTextColor(this.getResources().getColor(
										R.color.tabcolor));
				((ImageView) tabHost.getTabWidget().getChildAt(3)
						.findViewById(android.R.id.icon))
						.setImageDrawable(this.getResources().getDrawable(
								R.drawable.icon_person_center));
				break;
			// Teacher tab 1 records SCHOOL_PROFILE and uses the same selected icon as the student
			// version.
			case 1:
				new Thread(){
					@Override
					public void run() {
						ColumnTimes columnTimes = new ColumnTimes();
						columnTimes.ClickTimes(getString(R.string.StrUrl),Constant.SCHOOL_PROFILE);
					}
				}.start();
				((TextView) tabHost.getTabWidget().getChildAt(0)
						.findViewById(android.R.id.title))
						.setTextColor(this.getResources().getColor(
										R.color.tabcolor));
				((ImageView) tabHost.getTabWidget().getChildAt(0)
						.findViewById(android.R.id.icon))
						.setImageDrawable(this.getResources().getDrawable(
								R.drawable.icon_first_page_unselected));
				((TextView) tabHost.getTabWidget().getChildAt(1)
						.findViewById(android.R.id.title))
						.setTextColor(this.getResources().getColor(
										R.color.tabicon));
				((ImageView) tabHost.getTabWidget().getChildAt(1)
						.findViewById(android.R.id.icon))
						.setImageDrawable(this.getResources().getDrawable(
								R.drawable.icon_school_comfile_selected));
				((TextView) tabHost.getTabWidget().getChildAt(2)
						.findViewById(android.R.id.title))
						.setTextColor(this.getResources().getColor(
										R.color.tabcolor));
				((ImageView) tabHost.getTabWidget().getChildAt(2)
						.findViewById(android.R.id.icon))
						.setImageDrawable(this.getResources().getDrawable(
								R.drawable.icon_school_info));
				((TextView) tabHost.getTabWidget().getChildAt(3)
						.findViewById(android.R.id.title))
						.setTextColor(this.getResources().getColor(
										R.color.tabcolor));
				((ImageView) tabHost.getTabWidget().getChildAt(3)
						.findViewById(android.R.id.icon))
						.setImageDrawable(this.getResources().getDrawable(
								R.drawable.icon_person_center));
				break;
			// Teacher tab 2 records SCHOOL_INFO, the same as student position 2.
			case 2:
				new Thread(){
					@Override
					public void run() {
						ColumnTimes columnTimes = new ColumnTimes();
						columnTimes.ClickTimes(getString(R.string.StrUrl),Constant.SCHOOL_INFO);
					}
				}.start();
				((TextView) tabHost.getTabWidget().getChildAt(0)
						.findViewById(android.R.id.title))
						.setTextColor(this.getResources().getColor(
										R.color.tabcolor));
				((ImageView) tabHost.getTabWidget().getChildAt(0)
						.findViewById(android.R.id.icon))
						.setImageDrawable(this.getResources().getDrawable(
								R.drawable.icon_first_page_unselected));
				((TextView) tabHost.getTabWidget().getChildAt(1)
						.findViewById(android.R.id.title))
						.setTextColor(this.getResources().getColor(
										R.color.tabcolor));
				((ImageView) tabHost.getTabWidget().getChildAt(1)
						.findViewById(android.R.id.icon))
						.setImageDrawable(this.getResources().getDrawable(
								R.drawable.icon_school_profile));
				((TextView) tabHost.getTabWidget().getChildAt(2)
						.findViewById(android.R.id.title))
						.setTextColor(this.getResources().getColor(
										R.color.tabicon));			
				((ImageView) tabHost.getTabWidget().getChildAt(2)
						.findViewById(android.R.id.icon))
						.setImageDrawable(this.getResources().getDrawable(
								R.drawable.icon_school_info_selected));
				((TextView) tabHost.getTabWidget().getChildAt(3)
						.findViewById(android.R.id.title))
						.setTextColor(this.getResources().getColor(
										R.color.tabcolor));
				((ImageView) tabHost.getTabWidget().getChildAt(3)
						.findViewById(android.R.id.icon))
						.setImageDrawable(this.getResources().getDrawable(
								R.drawable.icon_person_center));
				break;
			case 3:
				// Position 3 records PERSON_CENTER here, while the same position records
				// GRADE_QEURY for students, because the teacher set has no grade query tab; the
				// constant follows the page, not the index.
				new Thread(){
					@Override
					public void run() {
						ColumnTimes columnTimes = new ColumnTimes();
						columnTimes.ClickTimes(getString(R.string.StrUrl),Constant.PERSON_CENTER);
					}
				}.start();
				((TextView) tabHost.getTabWidget().getChildAt(0)
						.findViewById(android.R.id.title))
						.setTextColor(this.getResources().getColor(
										R.color.tabcolor));
				((ImageView) tabHost.getTabWidget().getChildAt(0)
						.findViewById(android.R.id.icon))
						.setImageDrawable(this.getResources().getDrawable(
								R.drawable.icon_first_page_unselected));
				((TextView) tabHost.getTabWidget().getChildAt(1)
						.findViewById(android.R.id.title))
						.setTextColor(this.getResources().getColor(
										R.color.tabcolor));
				((ImageView) tabHost.getTabWidget().getChildAt(1)
						.findViewById(android.R.id.icon))
						.setImageDrawable(this.getResources().getDrawable(
								R.drawable.icon_school_profile));
				((TextView) tabHost.getTabWidget().getChildAt(2)
						.findViewById(android.R.id.title))
						.setTextColor(this.getResources().getColor(
										R.color.tabcolor));
				((ImageView) tabHost.getTabWidget().getChildAt(2)
						.findViewById(android.R.id.icon))
						.setImageDrawable(this.getResources().getDrawable(
								R.drawable.icon_school_info));
				((TextView) tabHost.getTabWidget().getChildAt(3)
						.findViewById(android.R.id.title))
						.setTextColor(this.getResources().getColor(
										R.color.tabicon));
				((ImageView) tabHost.getTabWidget().getChildAt(3)
						.findViewById(android.R.id.icon))
						.setImageDrawable(this.getResources().getDrawable(
								R.drawable.icon_person_center_selected));
				break;
			}
			// Same background reset as the student branch, over the four teacher tabs.
			for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
				View view = tabHost.getTabWidget().getChildAt(i);
				view.setBackgroundColor(getResources().getColor(R.color.page_bg));
			}
		}
	}
}
