/*
 * Hosts the app's five main sections as fragments in a ViewPager, with a row of tab views, and
 * keeps the pager page and the highlighted tab in step. The tab whose view is disabled is the
 * current one. Tapping a tab moves the pager, and the pager's onPageSelected callback moves the
 * highlight, so both paths end in updateSelectedTab. tabViews and fragments are filled in the same
 * order, so index i names both a tab and its page.
 */
package com.galsatra.hami.ui;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;

import com.galsatra.hami.R;
import com.galsatra.hami.adapter.MainPagerAdapter;
import com.galsatra.hami.ui.base.AbstractActivity;
import com.galsatra.hami.ui.fragment.CartFragment;
import com.galsatra.hami.ui.fragment.ChangeFragment;
import com.galsatra.hami.ui.fragment.HomeFragment;
import com.galsatra.hami.ui.fragment.MineFragment;
import com.galsatra.hami.ui.fragment.ProductFragment;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AbstractActivity implements ViewPager.OnPageChangeListener, OnClickListener
{

	/**
	 * -1 until initListeners picks the starting tab.
	 */
	private int currentTab = -1;

	private ViewPager viewPager;
	private View homeTab;
	private View productTab;
	private View changeTab;
	private View cartTab;
	private View mineTab;
	private List<View> tabViews;

	private MainPagerAdapter pagerAdapter;
	private List<Fragment> fragments;

	@Override
	protected void initVars()
	{
		setContentView(R.layout.main);
	}

	@Override
	protected void initViews()
	{
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		homeTab = findViewById(R.id.home);
		productTab = findViewById(R.id.product);
		changeTab = findViewById(R.id.change);
		cartTab = findViewById(R.id.cart);
		mineTab = findViewById(R.id.mine);
	}

	@Override
	protected void initListData()
	{
		tabViews = new ArrayList<View>();
		tabViews.add(homeTab);
		tabViews.add(productTab);
		tabViews.add(changeTab);
		tabViews.add(cartTab);
		tabViews.add(mineTab);
		fragments = new ArrayList<Fragment>();
		fragments.add(new HomeFragment());
		fragments.add(new ProductFragment());
		fragments.add(new ChangeFragment());
		fragments.add(new CartFragment());
		fragments.add(new MineFragment());
		pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
	}

	@Override
	protected void initListeners()
	{
		viewPager.setOnPageChangeListener(this);
		for (int i = 0; i < tabViews.size(); i++)
		{
			// The tag holds the tab's index, which onClick reads back to choose the page.
			tabViews.get(i).setTag(i);
			tabViews.get(i).setOnClickListener(this);
		}
		// KEY_TAB_INDEX picks the starting tab; a missing value or one outside 0..4 falls back to
		// the first tab.
		int tab = getIntent().getIntExtra("KEY_TAB_INDEX", -1);
		if (tab < 0 || tab > 4)
		{
			currentTab = 0;
		}
		else
		{
			// Set to 0 first so switchTab sees a change from page 0. If setCurrentItem fires
			// onPageSelected, updateSelectedTab then re-enables a real tab instead of reading
			// index -1.
			currentTab = 0;
			switchTab(tab);
			currentTab = tab;
		}
		tabViews.get(currentTab).setEnabled(false);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	@Override
	public void onPageSelected(int position)
	{
		updateSelectedTab(position);
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
	}

	private void switchTab(int tab)
	{
		if (tab >= 0 && tab <= fragments.size() && tab != currentTab)
		{
			viewPager.setCurrentItem(tab);
		}
	}

	private void updateSelectedTab(int tab)
	{
		if (tab >= 0 && tab <= fragments.size() && tab != currentTab)
		{
			tabViews.get(currentTab).setEnabled(true);
			currentTab = tab;
			tabViews.get(currentTab).setEnabled(false);
		}
	}

	@Override
	public void onClick(View v)
	{
		if (v.getTag() != null && v.getTag() instanceof Integer)
		{
			int tab = (Integer) v.getTag();
			switchTab(tab);
		}
	}

	private long lastBackTime = -1;

	@Override
	public void onBackPressed()
	{
		if (currentTab != 0)
		{
			switchTab(0);
		}
		else
		{
			long now = System.currentTimeMillis();
			// Exit needs two presses within one second. A press at 5000 ms shows the tip and
			// stores 5000; a second press at 5600 ms gives 600 and exits. The initial -1 makes the
			// first press show the tip.
			if (now - lastBackTime < 1000)
			{
				exitApp();
			}
			else
			{
				showResToast(R.string.exit_tip);
				lastBackTime = now;
			}
		}
	}
}
