/*
 * Shows one of three info screens chosen by the KEY_MSG_TYPE extra: an about text, or a paged
 * image slideshow for the pension or option topics. For the image cases, MsgPagerAdapter builds an
 * ImageFragment per drawable and passes its id in the resId argument, and the dot indicator
 * follows the pager. The adapter reads msgType on every call, so it depends on that field being
 * set before it is attached.
 */
package com.galsatra.hami.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.galsatra.hami.R;
import com.galsatra.hami.ui.base.AbstractActivity;
import com.galsatra.hami.ui.fragment.ImageFragment;
import com.galsatra.hami.widget.CirclePageIndicator;

public class MsgActivity extends AbstractActivity
{
	private TextView titleText;

	private View viewPagerLayout;
	private ViewPager viewPager;
	private CirclePageIndicator indicator;
	private View msgView;
	private TextView contentText;

	private int msgType;

	private Integer[] pensionImages = {
			R.drawable.pension_1, R.drawable.pension_2 };
	private Integer[] optionImages = {
			R.drawable.option_1,
			R.drawable.option_2,
			R.drawable.option_3
	};

	@Override
	protected void initVars()
	{
		setContentView(R.layout.msg_layout);
	}

	@Override
	protected void initViews()
	{
		titleText = (TextView) findViewById(R.id.titleText);
		msgView = findViewById(R.id.msg);
		contentText = (TextView) findViewById(R.id.content);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		viewPagerLayout = findViewById(R.id.viewpager_layout);
	}

	@Override
	protected void initListData()
	{
		// An unknown or missing type (-1) falls to default and leaves the title and both panes as
		// the layout defines them.
		msgType = getIntent().getIntExtra("KEY_MSG_TYPE", -1);
		switch (msgType)
		{
			case MSG_TYPE_ABOUT:
				titleText.setText(R.string.about);
				msgView.setVisibility(View.VISIBLE);
				viewPagerLayout.setVisibility(View.GONE);
				contentText.setText(R.string.about_msg);
				break;
			case MSG_TYPE_PENSION:
				titleText.setText(R.string.yang_lao);
				msgView.setVisibility(View.GONE);
				viewPagerLayout.setVisibility(View.VISIBLE);
				viewPager.setAdapter(new MsgPagerAdapter(getSupportFragmentManager()));
				indicator.setViewPager(viewPager);
				break;
			case MSG_TYPE_OPTION:
				titleText.setText(R.string.qi_quan);
				msgView.setVisibility(View.GONE);
				viewPagerLayout.setVisibility(View.VISIBLE);
				viewPager.setAdapter(new MsgPagerAdapter(getSupportFragmentManager()));
				indicator.setViewPager(viewPager);
				break;
			default:
				;
				break;
		}
	}

	@Override
	protected void initListeners()
	{
	}

	private class MsgPagerAdapter extends FragmentPagerAdapter
	{

		public MsgPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public int getCount()
		{
			// Any type other than pension counts the option images, giving 2 pages for pension and
			// 3 for option.
			return msgType == MSG_TYPE_PENSION ? pensionImages.length : optionImages.length;
		}

		@Override
		public Fragment getItem(int position)
		{
			// Makes the same pension-or-option choice as getCount, so position stays within the
			// array the count came from.
			int resId = msgType == MSG_TYPE_PENSION ? pensionImages[position] : optionImages[position];
			// A new fragment is made per call; the image id travels in its arguments bundle under
			// resId.
			ImageFragment fragment = new ImageFragment();
			Bundle args = new Bundle();
			args.putInt("resId", resId);
			fragment.setArguments(args);
			return fragment;
		}
	}
}
