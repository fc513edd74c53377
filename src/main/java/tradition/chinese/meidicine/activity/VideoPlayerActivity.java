/*
 * Plays a lesson's videos. The lesson id from the intent goes to VideoPlayerAsyncTask, which fills
 * the shared unit list and its adapter. Tapping a video child in the expandable list streams that
 * video in the VideoView above.
 */
package tradition.chinese.meidicine.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.VideoView;

import com.example.medicine_school1.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import tradition.chinese.medicine.adapter.VideoPlayerAdapter;
import tradition.chinese.medicine.asynctask.VideoPlayerAsyncTask;
import tradition.chinese.medicine.entity.MobileClassUnitEntity;
import tradition.chinese.medicine.entity.VideoEntity;
import tradition.chinese.medicine.http_download.MobileClassUnit;

/**
 * 课程视频：列出一门课程的单元和视频，点击视频在上方播放
 */
public class VideoPlayerActivity extends Activity {

	private VideoView videoView;
	private ExpandableListView elUnit;
	/**
	 * The list is created empty and handed to both the adapter and the async task, so all three
	 * share one instance.
	 */
	private ArrayList<MobileClassUnitEntity> list = new ArrayList<MobileClassUnitEntity>();
	private VideoPlayerAdapter adapter;
	private String StrUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_player);
		StrUrl = getString(R.string.StrUrl);
		String lessonId = getIntent().getStringExtra("lesson_id");
		videoView = (VideoView) findViewById(R.id.video_view);
		elUnit = (ExpandableListView) findViewById(R.id.el_unit);
		adapter = new VideoPlayerAdapter(this, list);
		elUnit.setAdapter(adapter);
		elUnit.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				// 播放点击的视频
				VideoEntity video = (VideoEntity) adapter.getChild(groupPosition, childPosition);
				// The video path is appended to the server base address, so it is expected to be
				// relative to StrUrl.
				videoView.setVideoURI(Uri.parse(StrUrl + video.getVideoPath()));
				videoView.start();
				// Returning true marks the child click as handled.
				return true;
			}
		});
		findViewById(R.id.return_img).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// StrUrl goes to the task as its execute argument, while the lesson id, list and adapter
		// go to its constructor.
		new VideoPlayerAsyncTask(new MobileClassUnit(), lessonId, this, list, adapter).execute(StrUrl);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
