/*
 * Draws one dot per pager page in a centred row and fills the dot of the selected page.
 * setViewPager stores the pager and registers this view for page changes. onPageSelected records
 * the new page and redraws. onDraw reads the page count from the pager's adapter on every draw.
 */
package com.galsatra.hami.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 
 * Description: ViewPager的圆点指示器, 每页一个圆点, 当前页实心
 * <p>
 * setViewPager takes the pager's only OnPageChangeListener.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener
{
	private Paint paint=new Paint(Paint.ANTI_ALIAS_FLAG);
	private float radius;
	private ViewPager viewPager;
	private int current;

	public CirclePageIndicator(Context context,AttributeSet attrs)
	{
		super(context,attrs);
		// The dot radius is 4 dp, so at density 2 it is 8 px.
		radius=4*getResources().getDisplayMetrics().density;
		paint.setColor(Color.LTGRAY);
		paint.setStrokeWidth(radius/3);
	}

	public void setViewPager(ViewPager viewPager)
	{
		this.viewPager=viewPager;
		viewPager.setOnPageChangeListener(this);
		current=viewPager.getCurrentItem();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec)
	{
		// The height is the diameter plus vertical padding plus one pixel, so radius 8 with no
		// padding gives 17.
		int height=(int) (radius*2)+getPaddingTop()+getPaddingBottom()+1;
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(),widthMeasureSpec),
				resolveSize(height,heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// nothing to draw before setViewPager
		int count=viewPager==null||viewPager.getAdapter()==null?0:viewPager.getAdapter().getCount();
		float gap=radius*3;
		// Centres the row: with width 300, radius 8 and 3 pages, the gap is 24 and the centres
		// fall at 126, 150 and 174.
		float x=(getWidth()-gap*(count-1))/2;
		for(int i=0;i<count;i++)
		{
			paint.setStyle(i==current?Paint.Style.FILL:Paint.Style.STROKE);
			canvas.drawCircle(x+gap*i,getHeight()/2f,radius,paint);
		}
	}

	@Override
	public void onPageSelected(int position)
	{
		current=position;
		invalidate();
	}

	@Override
	public void onPageScrolled(int position,float positionOffset,int positionOffsetPixels)
	{
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
	}
}
