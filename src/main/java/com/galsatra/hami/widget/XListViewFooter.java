/*
 * A list footer with three display states: normal hint, release-to-load hint and a progress bar.
 * The inflated content view's bottom margin serves as the pull-up distance, and hide/show collapse
 * or restore its height. The owning list drives both the margin and the state.
 */
package com.galsatra.hami.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsatra.hami.R;

/**
 * 
 * Description: ListView页脚布局, 有三种示显示 <br>
 * 1、正常显示(STATE_NORMAL); <br>
 * 2、提示释放加载更多(STATE_READY); <br>
 * 3、正在加载更多数据(STATE_LOADING); <br>
 *
 */
public class XListViewFooter extends LinearLayout
{
	final public static int STATE_NORMAL=0;
	final public static int STATE_READY=1;
	final public static int STATE_LOADING=2;

	private Context context;

	private View contentView;
	private View progressBar;
	private TextView hintView;

	public XListViewFooter(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public XListViewFooter(Context context)
	{
		super(context);
		init(context);
	}

	public void setState(int state)
	{
		// Both views are hidden first, so exactly one is shown afterwards; any state other than
		// READY or LOADING counts as normal.
		hintView.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
		
		if(state==STATE_READY)
		{
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(R.string.xlistview_footer_hint_ready);
		}
		else if(state==STATE_LOADING)
		{
			progressBar.setVisibility(View.VISIBLE);
		}
		else
		{
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(R.string.xlistview_footer_hint_normalee);
		}
	}

	public void setBottomMargin(int height)
	{
		// Negative heights are ignored rather than clamped; with a margin of 20, a call with -5
		// leaves it at 20.
		if(height<0)
			return ;
		LayoutParams lp=(LayoutParams) contentView
				.getLayoutParams();
		lp.bottomMargin=height;
		contentView.setLayoutParams(lp);
	}

	public int getBottomMargin()
	{
		LayoutParams lp=(LayoutParams) contentView
				.getLayoutParams();
		return lp.bottomMargin;
	}

	/**
	 * normal status
	 */
	public void showHint()
	{
		hintView.setVisibility(View.VISIBLE);
		// GONE here, unlike INVISIBLE in setState, also frees the space the hidden view took.
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * loading status
	 */
	public void showProgress()
	{
		hintView.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
	}

	public void hide()
	{
		LayoutParams lp=(LayoutParams) contentView
				.getLayoutParams();
		// Height 0 collapses the content but keeps the footer in the list, so show() can bring it
		// back.
		lp.height=0;
		contentView.setLayoutParams(lp);
	}

	public void show()
	{
		LayoutParams lp=(LayoutParams) contentView
				.getLayoutParams();
		lp.height=LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(lp);
	}

	private void init(Context context)
	{
		this.context=context;
		// Inflating with a null root drops the layout's own root parameters, so width and height
		// are set explicitly after adding it.
		LinearLayout linearLayout=(LinearLayout) LayoutInflater.from(
				this.context).inflate(R.layout.xlistview_footer,null);
		addView(linearLayout);
		linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));

		contentView=linearLayout.findViewById(R.id.xlistview_footer_content);
		progressBar=linearLayout
				.findViewById(R.id.xlistview_footer_progressbar);
		hintView=(TextView) linearLayout
				.findViewById(R.id.xlistview_footer_hint_textview);
	}

}
