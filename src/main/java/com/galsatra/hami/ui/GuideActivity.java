/*
 * Shows a swipeable first-run guide of five full-screen images; from its last page it records that
 * the guide was seen and opens the login screen. initListData inflates one page per image into
 * pageViews and hands that list to GuidePagerAdapter. initListeners then attaches the adapter to
 * the pager and links the dot indicator to it. The flag is written in onClick under IS_GUIDE in
 * the shared preferences.
 */
package com.galsatra.hami.ui;

import android.content.SharedPreferences.Editor;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;

import com.galsatra.hami.R;
import com.galsatra.hami.adapter.GuidePagerAdapter;
import com.galsatra.hami.ui.base.AbstractActivity;
import com.galsatra.hami.widget.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends AbstractActivity implements OnClickListener
{

	private Integer[] guideImages = {
		R.drawable.guide1, 
		R.drawable.guide2,
		R.drawable.guide3, R.drawable.guide4,
		R.drawable.guide5 };

	private ViewPager viewPager;
	private CirclePageIndicator indicator;

	private GuidePagerAdapter pagerAdapter;
	private List<View> pageViews;

	@Override
	protected void initVars()
	{
		setContentView(R.layout.guide_layout);
	}

	@Override
	protected void initViews()
	{
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		indicator = (CirclePageIndicator) findViewById(R.id.indicator);
	}

	@Override
	protected void initListData()
	{
		pageViews = new ArrayList<View>();
		pagerAdapter = new GuidePagerAdapter(pageViews);
		for (Integer img : guideImages)
		{
			// Inflated with no parent, so each page is a standalone view for the pager to attach.
			View view = LayoutInflater.from(appContext).inflate(R.layout.guide_4, null);
			ImageView image = (ImageView) view.findViewById(R.id.image);
			image.setImageResource(img);
			// only the last page shows the button leading to the login screen
			if (img == R.drawable.guide5)
			{
				Button goHome = (Button) view.findViewById(R.id.goHome);
				goHome.setVisibility(View.VISIBLE);
				goHome.setOnClickListener(this);
			}
			pageViews.add(view);
		}
	}

	@Override
	protected void initListeners()
	{
		viewPager.setAdapter(pagerAdapter);
		indicator.setViewPager(viewPager);
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.goHome)
		{
			// commit writes synchronously, so the flag is stored before the login screen opens.
			Editor editor = preferences.edit();
			editor.putBoolean("IS_GUIDE", true);
			editor.commit();
			openActivity(LoginActivity.class);
		}
	}
}
