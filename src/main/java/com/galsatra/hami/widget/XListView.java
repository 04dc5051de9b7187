/*
 * Extends ListView with a pull-down header and a pull-up footer. While the finger moves,
 * onTouchEvent resizes the header's visible height or the footer's bottom margin. On release it
 * decides whether to start a refresh or a load and calls the XListViewListener. A Scroller then
 * animates the header or footer back, applied frame by frame in computeScroll. Callers end each
 * operation with stopRefresh or stopLoadMore, which clear refreshing or loading so that a new one
 * can start.
 */
package com.galsatra.hami.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.galsatra.hami.R;
import com.galsatra.hami.util.DateUtils;

/**
 * 
 * Description: 带下拉刷新和上拉加载的ListView控件(ExpandableXListView的ListView版本), 头部占第0行
 */
public class XListView extends ListView implements XListViewHost
{
	private static final int SCROLL_DURATION=400; // scroll back duration
	private static final int FOOTER_TRIGGER=50; // pulled up more than this, release loads more
	private static final float OFFSET_RATIO=1.8f; // damps the pull

	private Scroller scroller;
	private boolean scrollHeader; // true: the scroller moves the header, false: the footer

	private XListViewListener xListViewListener;

	private XListViewHeader header;
	private View headerContent;
	private TextView headerTime;
	/**
	 * Stays 0 until HeaderLayoutListener sets it after the first layout.
	 */
	private int refreshHeight;

	private XListViewFooter footer;

	private float lastY=-1; // -1: no gesture in progress
	private boolean pullRefreshEnabled=true;
	private boolean pullLoadEnabled;
	private boolean refreshing;
	private boolean loading;

	public XListView(Context context)
	{
		super(context);
		init(context);
	}

	public XListView(Context context,AttributeSet attrs)
	{
		super(context,attrs);
		init(context);
	}

	private void init(Context context)
	{
		scroller=new Scroller(context,new DecelerateInterpolator());
		header=new XListViewHeader(context);
		headerContent=header.findViewById(R.id.xlistview_header_content);
		headerTime=(TextView) header.findViewById(R.id.xlistview_header_time);
		addHeaderView(header);
		footer=new XListViewFooter(context);
		addFooterView(footer);
		header.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this));
	}

	public void setPullRefreshEnable(boolean enable)
	{
		pullRefreshEnabled=enable;
		// INVISIBLE keeps the content's size, so the header can still be pulled open but shows no
		// hint.
		headerContent.setVisibility(enable?View.VISIBLE:View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable)
	{
		pullLoadEnabled=enable;
		if(enable)
		{
			// Clears a load left running so the footer starts in its normal state.
			loading=false;
			footer.show();
			footer.setState(XListViewFooter.STATE_NORMAL);
		}
		else
		{
			footer.hide();
		}
		// both "pull up" and "click" load more
		footer.setOnClickListener(enable?new FooterClickListener(this):null);
	}

	public void stopRefresh()
	{
		if(refreshing)
		{
			refreshing=false;
			resetHeader();
		}
	}

	public void stopLoadMore()
	{
		if(loading)
		{
			loading=false;
			footer.setState(XListViewFooter.STATE_NORMAL);
		}
	}

	public void updateRefreshTime()
	{
		headerTime.setText(DateUtils.getCurrentTime(DateUtils.DateUnit.SECOND));
	}

	public void setXListViewListener(XListViewListener l)
	{
		xListViewListener=l;
	}

	@Override
	public View getHeaderContent()
	{
		return headerContent;
	}

	@Override
	public void setRefreshHeight(int height)
	{
		refreshHeight=height;
	}

	@Override
	public void startLoadMore()
	{
		loading=true;
		footer.setState(XListViewFooter.STATE_LOADING);
		if(xListViewListener!=null)
		{
			xListViewListener.onLoadMore();
		}
	}

	/**
	 * While refreshing the header scrolls back to the refresh height, otherwise it closes.
	 */
	private void resetHeader()
	{
		// For example, while refreshing with refreshHeight 120, a header showing 200 scrolls from
		// 200 to 120 and one showing 80 does not move; when not refreshing, any height closes to
		// 0.
		int height=header.getVisiableHeight();
		if(!refreshing||height>refreshHeight)
		{
			scrollBack(true,height,refreshing?refreshHeight:0);
		}
	}

	private void scrollBack(boolean toHeader,int from,int to)
	{
		if(from!=to)
		{
			scrollHeader=toHeader;
			// startScroll takes a distance, so to-from is negative when closing, and computeScroll
			// applies getCurrY to the header or the footer.
			scroller.startScroll(0,from,0,to-from,SCROLL_DURATION);
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		if(lastY==-1)
		{
			// ACTION_DOWN may have gone to a child, e.g. the clickable footer
			lastY=ev.getRawY();
		}
		boolean atTop=getFirstVisiblePosition()==0;
		// The footer is the last row, so atBottom means the footer is on screen.
		boolean atBottom=getLastVisiblePosition()==getCount()-1;
		switch(ev.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			lastY=ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// The finger's movement is damped, so 90 px of drag moves the header or footer 50 px.
			float delta=(ev.getRawY()-lastY)/OFFSET_RATIO;
			lastY=ev.getRawY();
			// Grows the header on a downward pull, and also follows upward moves while it is open
			// so that the user can push it shut.
			if(atTop&&(header.getVisiableHeight()>0||delta>0))
			{
				header.setVisiableHeight(header.getVisiableHeight()+(int) delta);
				if(pullRefreshEnabled&&!refreshing)
				{
					header.setState(header.getVisiableHeight()>refreshHeight?1:0);
				}
				setSelection(0); // keep the header in sight
			}
			else if(atBottom&&(footer.getBottomMargin()>0||delta<0))
			{
				// Dragging up gives a negative delta, which raises the margin.
				int margin=footer.getBottomMargin()-(int) delta;
				if(pullLoadEnabled&&!loading)
				{
					// With FOOTER_TRIGGER at 50, a margin of 60 shows the ready state and a margin
					// of 40 the normal one.
					footer.setState(margin>FOOTER_TRIGGER?XListViewFooter.STATE_READY
							:XListViewFooter.STATE_NORMAL);
				}
				footer.setBottomMargin(margin);
			}
			break;
		default: // UP or CANCEL ends the gesture
			lastY=-1;
			if(atTop&&header.getVisiableHeight()>0)
			{
				if(pullRefreshEnabled&&header.getVisiableHeight()>refreshHeight)
				{
					refreshing=true;
					// State 2 is the header's loading state, and refreshing stays true until
					// stopRefresh.
					header.setState(2);
					if(xListViewListener!=null)
					{
						xListViewListener.onRefresh();
					}
				}
				// Because refreshing was just set, resetHeader settles at refreshHeight instead of
				// closing.
				resetHeader();
			}
			else if(atBottom)
			{
				if(pullLoadEnabled&&footer.getBottomMargin()>FOOTER_TRIGGER)
				{
					startLoadMore();
				}
				// On release the footer margin always scrolls back to 0, whether a load started or
				// not.
				scrollBack(false,footer.getBottomMargin(),0);
			}
			break;
		}
		// ListView still receives every event, so normal scrolling and item clicks keep working.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll()
	{
		if(scroller.computeScrollOffset())
		{
			if(scrollHeader)
			{
				header.setVisiableHeight(scroller.getCurrY());
			}
			else
			{
				footer.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}
}
