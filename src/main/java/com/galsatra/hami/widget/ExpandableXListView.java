package com.galsatra.hami.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.galsatra.hami.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 
 * Description: 带下拉刷新和上拉加载的ExpandableXListView控件
 */
public class ExpandableXListView extends ExpandableListView
		implements AbsListView.OnScrollListener,XListViewHost
{
	private static final int SCROLL_TARGET_HEADER=0;
	private static final int SCROLL_TARGET_FOOTER=1;

	private static final int SCROLL_DURATION=400; // scroll back duration

	private static final int FOOTER_TRIGGER=50; // when pulled up more than this at bottom, trigger
	// load more.
	private static final float OFFSET_RATIO=1.8f;

	private Scroller scroller; // used for scroll back
	private AbsListView.OnScrollListener scrollListener; // user's scroll listener

	private XListViewListener xListViewListener;

	// -- header view
	private XListViewHeader header;
	RelativeLayout headerContent;
	private TextView headerTime;
	int refreshHeight;

	// -- footer view
	private XListViewFooter footer;
	private boolean pullLoadEnabled;
	private boolean loading;
	private int totalCount;
	private int scrollTarget;

	/**
	 * -1 means no gesture is in progress. onTouchEvent seeds it from the first event when
	 * ACTION_DOWN was not seen.
	 */
	private float lastY=-1; // the last touch Y
	private boolean pullRefreshEnabled=true; // 是否处理下拉刷新
	private boolean refreshing=false; // 是否正在下拉刷新中
	private boolean footerAdded=false; // 是否已添加底部

	public ExpandableXListView(Context context)
	{
		super(context);
		init(context);
	}

	public ExpandableXListView(Context context,AttributeSet attrs)
	{
		super(context,attrs);
		init(context);
	}

	public ExpandableXListView(Context context,AttributeSet attrs,int defStyle)
	{
		super(context,attrs,defStyle);
		init(context);
	}

	private void init(Context context)
	{
		scroller=new Scroller(context,new DecelerateInterpolator());

		// incject ourselves a scroll listener
		super.setOnScrollListener(this);

		// init header view
		header=new XListViewHeader(context);
		headerContent=(RelativeLayout) header.findViewById(R.id.xlistview_header_content);
		headerTime=(TextView) header.findViewById(R.id.xlistview_header_time);
		addHeaderView(header);

		// init footer view
		footer=new XListViewFooter(context);

		ViewTreeObserver observer=header.getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new HeaderLayoutListener(this));
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter)
	{
		// This guard keeps repeated setAdapter calls from adding the footer twice. The footer
		// always goes in before the adapter is set.
		if(!footerAdded)
		{
			footerAdded=true;
			addFooterView(footer);
		}
		super.setAdapter(adapter);
	}

	/**
	 * enable or disable pull down refresh feature.
	 * 
	 */
	public void setPullRefreshEnable(boolean enable)
	{
		pullRefreshEnabled=enable;
		// Only the header content is hidden, and INVISIBLE keeps its space. The header can still
		// be stretched, but it neither changes state nor triggers a refresh.
		if(!pullRefreshEnabled)
		{
			headerContent.setVisibility(View.INVISIBLE);
		}
		else
		{
			headerContent.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * enable or disable pull up load more feature.
	 * 
	 */
	public void setPullLoadEnable(boolean enable)
	{
		pullLoadEnabled=enable;
		if(!pullLoadEnabled)
		{
			footer.hide();
			footer.setOnClickListener(null);
		}
		else
		{
			// Enabling clears any pending load and puts the footer back to NORMAL.
			loading=false;
			footer.show();
			footer.setState(XListViewFooter.STATE_NORMAL);
			// both "pull up" and "click" will invoke load more.
			footer.setOnClickListener(new FooterClickListener(this));
		}
	}

	/**
	 * stop refresh, reset header view.
	 */
	public void stopRefresh()
	{
		if(refreshing==true)
		{
			refreshing=false;
			resetHeader();
		}
	}

	/**
	 * stop load more, reset footer view.
	 */
	public void stopLoadMore()
	{
		if(loading==true)
		{
			loading=false;
			footer.setState(XListViewFooter.STATE_NORMAL);
		}
	}

	/**
	 * set last refresh time
	 */
	public void updateHeaderTime()
	{
		headerTime.setText(getTime());
	}

	private String getTime()
	{
		SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(new Date());
	}

	private void notifyPullListener()
	{
		// onPull is sent only when the user's scroll listener also implements PullListener.
		if(scrollListener instanceof PullListener)
		{
			((PullListener) scrollListener).onPull(this);
		}
	}

	private void updateHeaderHeight(float delta)
	{
		header.setVisiableHeight((int) delta+header.getVisiableHeight());
		if(pullRefreshEnabled)
		{
			if(refreshing==false)
			{
				if(header.getVisiableHeight()>refreshHeight)
				{
					header.setState(1); // ready
				}
				else
				{
					header.setState(0); // normal
				}
			}
		}
		setSelection(0); // scroll to top each time
	}

	/**
	 * reset header view's height.
	 */
	private void resetHeader()
	{
		int height=header.getVisiableHeight();
		// Skip when nothing is shown, or when refreshing and the header already sits at or below
		// the refresh height.
		if(height==0||(refreshing==true&&height<=refreshHeight))

			// nothing need change
			return;

		int finalHeight=0;
		// default: scroll back to dummy object to header
		if(refreshing==true&&height>refreshHeight)
		{
			finalHeight=refreshHeight;
		}

		scrollTarget=SCROLL_TARGET_HEADER;
		scroller.startScroll(0,height,0,finalHeight-height,SCROLL_DURATION);
		invalidate();
	}

	private void updateFooterMargin(float delta)
	{
		int height=footer.getBottomMargin()+(int) delta;
		if(pullLoadEnabled)
		{
			if(loading==false)
			{
				// This matches FOOTER_TRIGGER, so READY shows exactly when releasing would start a
				// load.
				if(height>FOOTER_TRIGGER)
				{
					footer.setState(XListViewFooter.STATE_READY);
				}
				else
				{
					footer.setState(XListViewFooter.STATE_NORMAL);
				}
			}
		}
		footer.setBottomMargin(height);
	}

	private void resetFooter()
	{
		int bottomMargin=footer.getBottomMargin();
		if(bottomMargin>0)
		{
			scrollTarget=SCROLL_TARGET_FOOTER;
			scroller.startScroll(0,bottomMargin,0,-bottomMargin,
					SCROLL_DURATION);
			invalidate();
		}
	}

	public final void startLoadMore()
	{
		// loading is set before onLoadMore, so a stopLoadMore called inside the callback still
		// resets the footer.
		loading=true;
		footer.setState(XListViewFooter.STATE_LOADING);
		if(xListViewListener!=null)
		{
			xListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		if(lastY==-1)
		{
			// no ACTION_DOWN recorded yet, so record the first touch here.
			lastY=ev.getRawY();
		}

		switch(ev.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			lastY=ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// The delta is measured from the previous event, not from the original press, because
			// lastY moves on every MOVE.
			float deltaY=ev.getRawY()-lastY;
			lastY=ev.getRawY();

			// OFFSET_RATIO damps the pull, so a 90 px drag changes the header by 50 px.
			if(getFirstVisiblePosition()==0
					&&(header.getVisiableHeight()>0||deltaY>0))
			{
				// the first item is showing, header has shown or pull down.
				updateHeaderHeight(deltaY/OFFSET_RATIO);
				notifyPullListener();
			}
			else if(getLastVisiblePosition()==totalCount-1
					&&(footer.getBottomMargin()>0||deltaY<0))
			{
				// last item, already pulled up or want to pull up.
				updateFooterMargin(-deltaY/OFFSET_RATIO);
			}
			break;
		// Any action other than DOWN or MOVE, such as UP or CANCEL, ends the gesture and decides
		// between refresh and load more.
		default:
			lastY=-1; // reset
			if(getFirstVisiblePosition()==0)
			{
				// invoke refresh
				if(pullRefreshEnabled
						&&header.getVisiableHeight()>refreshHeight)
				{
					// refreshing is set before onRefresh, so a stopRefresh from the callback takes
					// effect.
					refreshing=true;
					header.setState(2); // refreshing
					if(xListViewListener!=null)
					{
						xListViewListener.onRefresh();
					}
				}
				resetHeader();
			}
			else if(getLastVisiblePosition()==totalCount-1)
			{
				// invoke load more.
				if(pullLoadEnabled
						&&footer.getBottomMargin()>FOOTER_TRIGGER)
				{
					startLoadMore();
				}
				resetFooter();
			}
			break;
		}

		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll()
	{
		if(scroller.computeScrollOffset())
		{
			// scrollTarget picks which view receives the animated value. Header and footer share
			// one Scroller, so a new startScroll replaces the running one.
			if(scrollTarget==SCROLL_TARGET_HEADER)
			{
				header.setVisiableHeight(scroller.getCurrY());
			}
			else
			{
				footer.setBottomMargin(scroller.getCurrY());
			}
			// postInvalidate keeps computeScroll being called until the Scroller finishes.
			postInvalidate();
			notifyPullListener();
		}
		super.computeScroll();
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l)
	{
		// super keeps this view as its scroll listener. The user's listener is only stored here,
		// and events are forwarded to it.
		scrollListener=l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view,int scrollState)
	{
		if(scrollListener!=null)
		{
			scrollListener.onScrollStateChanged(view,scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view,int firstVisibleItem,
			int visibleItemCount,int totalItemCount)
	{
		// totalCount is compared with getLastVisiblePosition to detect the bottom of the list.
		this.totalCount=totalItemCount;
		if(scrollListener!=null)
		{
			scrollListener.onScroll(view,firstVisibleItem,visibleItemCount,
					totalItemCount);
		}
	}

	public void setXListViewListener(XListViewListener l)
	{
		xListViewListener=l;
	}

	public View getHeaderContent()
	{
		return headerContent;
	}

	public void setRefreshHeight(int height)
	{
		refreshHeight=height;
	}

	/**
	 * you can listen ListView.OnScrollListener or this one. it will invoke
	 * onPull while the header is pulled or the header/footer scrolls back.
	 */
	public interface PullListener extends AbsListView.OnScrollListener
	{
		public void onPull(View view);
	}
}
