/*
 * Holds the pull-down header. The inflated container's layout height is the visible height that
 * XListView reads and sets during a pull, and setState swaps the hint text and the progress bar
 * for states 0, 1 and 2.
 */
package com.galsatra.hami.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsatra.hami.R;

/**
 * 
 * Description: ListView头部布局, 可见高度随下拉变化, 有三种状态: <br>
 * 0、下拉刷新; 1、松开刷新数据; 2、正在加载 <br>
 */
public class XListViewHeader extends LinearLayout
{
	/**
	 * The array is indexed by state, so its order must stay 0, 1, 2, and any other state throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static final int[] HINTS={R.string.xlistview_header_hint_normal,
			R.string.xlistview_header_hint_ready,R.string.loading};

	private View container; // its height is the visible height
	private TextView hintView;
	private View progressBar;

	public XListViewHeader(Context context)
	{
		super(context);
		container=LayoutInflater.from(context).inflate(R.layout.xlistview_header,null);
		// The container starts at height 0, so the header takes no space until it is pulled.
		addView(container,new LayoutParams(LayoutParams.MATCH_PARENT,0));
		hintView=(TextView) findViewById(R.id.xlistview_header_hint_textview);
		progressBar=findViewById(R.id.xlistview_header_progressbar);
	}

	public void setState(int state)
	{
		hintView.setText(HINTS[state]);
		progressBar.setVisibility(state==2?View.VISIBLE:View.INVISIBLE);
	}

	public void setVisiableHeight(int height)
	{
		LayoutParams lp=(LayoutParams) container.getLayoutParams();
		// Negative heights clamp to 0, so a visible height of 10 pushed up by 30 stays at 0.
		lp.height=Math.max(height,0);
		container.setLayoutParams(lp);
	}

	public int getVisiableHeight()
	{
		return container.getLayoutParams().height;
	}
}
