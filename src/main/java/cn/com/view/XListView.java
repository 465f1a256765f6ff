/*
 * Extends a list with a pull-down header and a load-more footer. The header is a TextView hidden
 * by a negative top padding equal to its own height. dispatchTouchEvent measures the vertical drag
 * from the ACTION_DOWN point. At the top of the list the drag reveals the header, and a release
 * past mPullDistance starts a refresh. The refresh stays on until the caller runs stopRefresh. A
 * tap on the footer, or an upward drag past the same distance with the last item visible, calls
 * onLoadMore once until stopLoadMore.
 */
package cn.com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/** A ListView that refreshes when pulled down at its top and loads more from its footer. */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private final TextView mHeader;
	private final TextView mFooter;
	private final int mHeaderHeight;
	private final int mPullDistance;
	private IXListViewListener mListener;
	private String mTime = "";
	private float mDownY;
	private boolean mRefreshing;
	private boolean mLoading;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 50 dp in pixels, for example 100 px at density 2.0. The footer uses a third of it as its
		// vertical padding.
		mPullDistance = (int) (50 * getResources().getDisplayMetrics().density);
		mHeader = new TextView(context);
		mHeader.setGravity(Gravity.CENTER);
		setHeaderText("下拉刷新");
		// measure(0, 0) asks for the natural size of the two-line text. mHeaderHeight must hold
		// that size before showHeader can hide the header.
		mHeader.measure(0, 0);
		mHeaderHeight = mHeader.getMeasuredHeight();
		showHeader(0);
		addHeaderView(mHeader, null, false);
		mFooter = new TextView(context);
		mFooter.setGravity(Gravity.CENTER);
		mFooter.setPadding(0, mPullDistance / 3, 0, mPullDistance / 3);
		mFooter.setText("查看更多");
		mFooter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(mFooter);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void stopRefresh() {
		if (mRefreshing) {
			mRefreshing = false;
			setHeaderText("下拉刷新");
			showHeader(0);
		}
	}

	public void stopLoadMore() {
		mLoading = false;
		mFooter.setText("查看更多");
	}

	public void setRefreshTime(String time) {
		mTime = time;
		setHeaderText(mRefreshing ? "正在加载..." : "下拉刷新");
	}

	/** Sees every touch on the list, also those that its rows take. */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Positive when the finger has moved down. On ACTION_DOWN this value is stale, but it is
		// not used there.
		int pulled = (int) (ev.getY() - mDownY);
		boolean top = getFirstVisiblePosition() == 0;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mRefreshing && top) {
				setHeaderText(pulled > mPullDistance ? "松开刷新" : "下拉刷新");
				showHeader(pulled);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!mRefreshing && top && pulled > mPullDistance) {
				mRefreshing = true;
				setHeaderText("正在加载...");
				showHeader(mHeaderHeight);
				if (mListener != null) {
					mListener.onRefresh();
				}
			} else if (-pulled > mPullDistance && getLastVisiblePosition() == getCount() - 1) {
				startLoadMore();
			}
			// fall through
		case MotionEvent.ACTION_CANCEL:
			// Reached from ACTION_UP through the fall-through as well, so a release that did not
			// start a refresh hides the header.
			if (!mRefreshing) {
				showHeader(0);
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private void startLoadMore() {
		// Repeated taps or pulls are ignored until stopLoadMore clears the flag.
		if (!mLoading) {
			mLoading = true;
			mFooter.setText("正在加载...");
			if (mListener != null) {
				mListener.onLoadMore();
			}
		}
	}

	private void setHeaderText(String hint) {
		mHeader.setText(hint + "\n最后更新: " + mTime);
	}

	/** Shows height pixels of the header; 0 hides it. */
	private void showHeader(int height) {
		// The top padding is height minus mHeaderHeight. With an 80 px header, a 30 px pull gives
		// -50, so 30 px show. Negative pulls clamp to 0, which hides the header fully, and pulls
		// beyond 80 add blank space above the text.
		mHeader.setPadding(0, Math.max(height, 0) - mHeaderHeight, 0, 0);
	}
}
