/*
 * A single-line text field that shows a clear icon at its right edge only while it has focus and
 * holds text; tapping the icon empties the field. The field listens to its own focus changes and
 * text changes. Both listeners call setClearIconVisible, which swaps only the right compound
 * drawable and keeps the other three. The focused flag, set on focus changes, lets text edits show
 * the icon only while focused. shake() and the static createShakeAnimation give a short horizontal
 * wobble.
 */
package com.galsatra.hami.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.galsatra.hami.R;

/**
 * function: 带删除功能的EditText控件 
 */
public class ClearEditText extends EditText implements
		View.OnFocusChangeListener, TextWatcher
{
	/**
	 * 删除按钮的引用
	 */
	private Drawable clearIcon;
	/**
	 * 控件是否有焦点
	 */
	private boolean focused;

	public ClearEditText(Context context,AttributeSet attrs)
	{
		this(context,attrs,android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context)
	{
		this(context,null);
	}

	public ClearEditText(Context context,AttributeSet attrs,int defStyle)
	{
		super(context,attrs,defStyle);
		init();
	}
	
	/**
	 * The icon comes from the right compound drawable set in the layout (index 2 in left, top,
	 * right, bottom order), or from close_bg when none is set.
	 */
	private void init()
	{
        //获取EditText的DrawableRight,假如没有设置我们就使用默认的图片
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null)
        {
        	clearIcon = getResources().getDrawable(R.drawable.close_bg);
        }
        // setCompoundDrawables draws a drawable at its own bounds, so without these bounds the
        // icon would have zero size.
        clearIcon.setBounds(0,0,clearIcon.getIntrinsicWidth(),clearIcon.getIntrinsicHeight());
        // 默认设置隐藏图标
        setClearIconVisible(false);
        // 设置焦点改变的监听
        setOnFocusChangeListener(this);
        // 设置输入框里面内容发生改变的监听
        addTextChangedListener(this);
	}

	/**
	 * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件
	 * 当我们按下的位置在 EditText的宽度 - 图标到控件右边的间距 - 图标的宽度 和
	 * EditText的宽度 - 图标到控件右边的间距之间我们就算点击了图标，竖直方向就没有考虑 
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
            // The right drawable is non-null only while the icon is shown, so a tap on the hidden
            // icon's area does nothing.
            if (getCompoundDrawables()[2] != null)
            {
                // The band from width minus total right padding to width minus plain right padding
                // is the strip the drawable occupies; for example, with width 300, total right
                // padding 60 and padding 10, x must lie strictly between 240 and 290.
                boolean isInnerWidth = (event.getX() > (getWidth() - getTotalPaddingRight()))
                        && (event.getX() < (getWidth() - getPaddingRight()));
                if (isInnerWidth)
                {
                    // Clearing fires onTextChanged with length 0, which hides the icon again while
                    // focused.
                    this.setText("");
                }
            }
		}

		// The event still goes to the superclass, so cursor placement and focus work as usual
		// after a clear.
		return super.onTouchEvent(event);
	}

	/**
     * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
     *  已经没有焦点了把清除按钮隐藏起来
    */
	@Override
	public void onFocusChange(View v,boolean hasFocus)
	{
        this.focused = hasFocus;
        if (hasFocus)
        {
            setClearIconVisible(getText().length() > 0);
        } else
        {
            setClearIconVisible(false);
        }
	}

	/**
     * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
     * @param visible 否显示清除图标，true为显示，否则隐藏
     */
	protected void setClearIconVisible(boolean visible)
	{
        Drawable rightDrawable = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],getCompoundDrawables()[1],
                rightDrawable,getCompoundDrawables()[3]);
	}

	@Override
	public void onTextChanged(CharSequence s,int start,int before,int count)
	{
        if (focused)
        {
            setClearIconVisible(s.length() > 0);
        }
	}

	@Override
	public void beforeTextChanged(CharSequence s,int start,int count,int after)
	{

	}

	@Override
	public void afterTextChanged(Editable s)
	{

	}

	/**
     * 晃动动画
    */
	public void shake()
	{
		// CycleInterpolator(5) over 1000 ms swings between 0 and 10 pixels five times, one swing
		// every 200 ms.
		this.startAnimation(createShakeAnimation(5));
	}
	
	public static Animation createShakeAnimation(int counts)
	{
		Animation translateAnimation = new TranslateAnimation(0,10,0,0);
		translateAnimation.setInterpolator(new CycleInterpolator(counts));
		translateAnimation.setDuration(1000);
		return translateAnimation;
	}
}
