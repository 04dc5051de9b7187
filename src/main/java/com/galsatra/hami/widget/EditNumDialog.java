/*
 * A dialog for picking a quantity, starting from the number it is given. Minus and plus buttons
 * change the number in the edit box. Sure hands the parsed number to
 * AdvertResultCallback.onResult. Each click first re-reads num from the box, so typed text and
 * button changes stay in step.
 */
package com.galsatra.hami.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galsatra.hami.R;
import com.galsatra.hami.listener.AdvertResultCallback;

/**
 * 数量确认对话框
 */
public class EditNumDialog extends Dialog implements View.OnClickListener
{
	private TextView titleView;
	private EditText numEdit;
	private Context appContext;
	private int num;
	private AdvertResultCallback listener;

	public EditNumDialog(Activity context,int num,AdvertResultCallback listener)
	{
		super(context);
		// The Toast uses the application context rather than the activity.
		this.appContext = context.getApplicationContext();
		this.num = num;
		this.listener = listener;
		init();
	}

	private void init()
	{
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.edit_num_layout);

		bindViews();
		showValues();
		setListeners();

	}

	private void bindViews()
	{
		titleView = (TextView) this.findViewById(R.id.titleText);
		numEdit = (EditText) findViewById(R.id.num_edit);
	}

	private void showValues()
	{
		titleView.setText(R.string.num);
		numEdit.setText("" + num);
	}

	private void setListeners()
	{
		this.findViewById(R.id.sure).setOnClickListener(this);
		this.findViewById(R.id.cancel).setOnClickListener(this);
		this.findViewById(R.id.num_reduce).setOnClickListener(this);
		this.findViewById(R.id.num_add).setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.cancel:
				dismiss();
				break;
			case R.id.sure:
				// With no listener, sure just closes and skips the zero check.
				if (listener != null)
				{
					// The trimmed text is compared, so only text that is exactly "0" is stopped
					// here; the dialog stays open after the toast.
					if (numEdit.getText().toString().trim().equals("0"))
					{
						Toast.makeText(appContext,R.string.product_num_no_zero,Toast.LENGTH_SHORT).show();
						return;
					}
					num = readNumber();
					listener.onResult(num);
				}
				dismiss();
				break;
			case R.id.num_reduce:
				num = readNumber();
				// The minus button never goes below 1; at 1 the box text is left unchanged.
				if (num > 1)
				{
					numEdit.setText(--num + "");
				}
				break;
			case R.id.num_add:
				num = readNumber();
				numEdit.setText((++num) + "");
				break;
			default:
				break;
		}
	}

	/**
	 * Empty text or text that is not an int (letters, or a value too large for int such as
	 * "99999999999") falls back to 1; " 7 " gives 7.
	 */
	private int readNumber()
	{
		String numStr = numEdit.getText().toString().trim();
		if (!TextUtils.isEmpty(numStr))
		{
			try
			{
				return Integer.parseInt(numStr);
			} catch (NumberFormatException e)
			{
				return 1;
			}
		} else
		{
			return 1;
		}
	}
}
