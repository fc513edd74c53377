/*
 * A vertical LinearLayout that adds a header label above its AdapterView child and a footer label
 * below it. It moves all three by changing only the header's top margin. A margin of -headerHeight
 * hides both labels; pulling down raises it towards 0 to reveal the header, and pulling up lowers
 * it towards -2*headerHeight to shift the content up and reveal the footer. onInterceptTouchEvent
 * decides when a drag belongs to the container. onTouchEvent follows the drag and fires a listener
 * on release past the threshold. The refreshing flag blocks new pulls until a complete method
 * restores the margin.
 */
package view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.medicine_school1.R;

/**
 * 下拉刷新、上拉加载的容器：包住一个ListView或GridView。列表在顶部时下拉，露出头部并回调
 * OnHeaderRefreshListener；列表在底部时上拉，露出尾部并回调OnFooterRefreshListener。
 * onHeaderRefreshComplete()/onFooterRefreshComplete()把头部、尾部收起。
 */
public class PullToRefreshView extends LinearLayout {
	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	/**
	 * Which drag is in progress; NONE between gestures.
	 */
	private static final int NONE = 0, PULL_DOWN = 1, PULL_UP = 2;

	private final TextView header, footer;
	/** 头部、尾部的高度；头部的上边距为-headerHeight时两者都看不见 */
	private final int headerHeight;
	/**
	 * Minimum movement in pixels before a vertical drag is treated as a pull rather than a tap or
	 * jitter.
	 */
	private final int touchSlop;
	private AdapterView<?> adapterView;
	private OnHeaderRefreshListener headerListener;
	private OnFooterRefreshListener footerListener;
	/**
	 * Raw screen Y of the last processed event; each move is measured from here.
	 */
	private float lastY;
	private int pullState = NONE;
	/**
	 * True from a triggered refresh until a complete call; while set, no new pull can start.
	 */
	private boolean refreshing;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// 50 dp, e.g. 150 px at density 3.0.
		headerHeight = (int) (50 * getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = label(context);
		footer = label(context);
	}

	private TextView label(Context context) {
		TextView label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		return label;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// If there are several AdapterView children the last one wins. With none, atTop and
		// atBottom both report true.
		for (int i = 0; i < getChildCount(); i++)
			if (getChildAt(i) instanceof AdapterView)
				adapterView = (AdapterView<?>) getChildAt(i);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
		// The negative top margin keeps the header first in the layout but fully above the visible
		// area.
		params.topMargin = -headerHeight;
		addView(header, 0, params);
		// The footer sits after the list at the same height and comes into view only when the
		// header margin goes below -headerHeight.
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		footerListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		if (refreshing)
			return false;
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			lastY = e.getRawY();
		} else if (e.getAction() == MotionEvent.ACTION_MOVE) {
			float dy = e.getRawY() - lastY;
			// A pull down starts only when a header listener exists and the list is at its top.
			// For example, with a touch slop of 8 px, a 12 px downward move at the top starts
			// PULL_DOWN.
			if (dy > touchSlop && headerListener != null && atTop()) {
				pullState = PULL_DOWN;
				header.setText(R.string.pull_to_refresh);
			} else if (dy < -touchSlop && footerListener != null && atBottom()) {
				pullState = PULL_UP;
				footer.setText(R.string.pull_to_load);
			} else {
				return false;
			}
			// Returning true takes the rest of the gesture from the list, so later moves arrive in
			// onTouchEvent. lastY restarts here so the pull is measured from this point.
			lastY = e.getRawY();
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// 列表没有接住按下的事件时，拉动从这里开始
		if (refreshing || pullState == NONE && !onInterceptTouchEvent(e))
			return true;
		// The current header margin is both where this move starts and, at release, the measure of
		// how far the pull went.
		int margin = headerMargin();
		switch (e.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// 拉动距离减半，拉起来有阻力
			margin += (int) ((e.getRawY() - lastY) / 2);
			lastY = e.getRawY();
			// Clamping keeps each pull on its own side of the rest position. For example, with
			// headerHeight 150, a -40 px move in PULL_DOWN from -150 gives -170, which is clamped
			// back to -150.
			setHeaderMargin(pullState == PULL_DOWN ? Math.max(margin, -headerHeight)
					: Math.min(margin, -headerHeight));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A release counts only if the header reached margin 0 or more, or the footer reached
			// -2*headerHeight or less. For example, a 200 px downward drag halves to 100 and lifts
			// -150 to -50, which is short of 0, so it springs back.
			if (pullState == PULL_DOWN && margin >= 0) {
				refreshing = true;
				// The header is pinned at exactly 0 while loading, however far the pull overshot.
				setHeaderMargin(0);
				header.setText(R.string.loading);
				// The listener runs on the UI thread. The caller must later call
				// onHeaderRefreshComplete, or refreshing stays set and pulls stay blocked.
				headerListener.onHeaderRefresh(this);
			} else if (pullState == PULL_UP && margin <= -2 * headerHeight) {
				refreshing = true;
				setHeaderMargin(-2 * headerHeight);
				footer.setText(R.string.loading);
				footerListener.onFooterRefresh(this);
			} else {
				setHeaderMargin(-headerHeight);
			}
			// Reset after every release, so the next gesture must pass the intercept check again.
			pullState = NONE;
			break;
		}
		return true;
	}

	/**
	 * Both complete methods clear refreshing and restore the hidden margin, so either one ends
	 * either kind of refresh.
	 */
	public void onHeaderRefreshComplete() {
		refreshing = false;
		setHeaderMargin(-headerHeight);
	}

	public void onFooterRefreshComplete() {
		refreshing = false;
		setHeaderMargin(-headerHeight);
	}

	/**
	 * Counts as top when the list is missing or empty, or when its first item is position 0 and
	 * not scrolled above the top padding.
	 */
	private boolean atTop() {
		if (adapterView == null || adapterView.getChildCount() == 0)
			return true;
		return adapterView.getFirstVisiblePosition() == 0
				&& adapterView.getChildAt(0).getTop() >= adapterView.getPaddingTop();
	}

	/**
	 * Counts as bottom when the last adapter item is visible and its bottom edge lies within the
	 * list height; a missing or empty list also counts.
	 */
	private boolean atBottom() {
		if (adapterView == null || adapterView.getChildCount() == 0)
			return true;
		View last = adapterView.getChildAt(adapterView.getChildCount() - 1);
		return adapterView.getLastVisiblePosition() == adapterView.getCount() - 1
				&& last.getBottom() <= adapterView.getHeight();
	}

	/**
	 * The header's top margin is the one value that positions the header, list and footer
	 * together.
	 */
	private int headerMargin() {
		return ((LayoutParams) header.getLayoutParams()).topMargin;
	}

	private void setHeaderMargin(int margin) {
		LayoutParams params = (LayoutParams) header.getLayoutParams();
		params.topMargin = margin;
		header.setLayoutParams(params);
	}
}
