/*
 * A general two-button dialog with its own title and message views, reusing the delete_sure_dialog
 * layout. Views are bound in the constructor, so the setters work before show(). Clicking sure or
 * cancel only runs the listener given for that button, which receives the dialog and must dismiss
 * it itself. MyBuilder wraps one dialog and chains these setters before showing it.
 */
package com.galsatra.hami.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.galsatra.hami.R;

public class MyDialog extends Dialog
{
	private TextView titleView;
	private TextView messageView;
	private Button sureButton;
	private Button cancelButton;
	private Context context;
	DialogClickListener sureListener;
	DialogClickListener cancelListener;
	public interface DialogClickListener
	{
		void onClick(Dialog dialog);
	}

	public MyDialog(Context context)
	{
		super(context);
		this.context = context;
		init();
	}

	private void init()
	{
		// This must come before setContentView, since features cannot be requested once content is
		// set.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.delete_sure_dialog);

		bindViews();

	}

	private void bindViews()
	{
		titleView = (TextView) this.findViewById(R.id.titleText);
		messageView = (TextView) findViewById(R.id.message);
		sureButton = (Button) findViewById(R.id.sure);
		cancelButton = (Button) findViewById(R.id.cancel);
	}

	/**
	 * The window title is turned off, so the title is written into the layout's own title view
	 * instead.
	 */
	@Override
	public void setTitle(int titleId)
	{
		titleView.setText(titleId);
	}

	public void setTitleText(String title)
	{
		titleView.setText(title);
	}

	public void setMessageResource(int messageId)
	{
		messageView.setText(messageId);
	}

	public void setMessage(String message)
	{
		messageView.setText(message);
	}

	/**
	 * Until this is called, the sure button has no click listener and does nothing.
	 */
	public void setSureListener(final DialogClickListener sureListener)
	{
		this.sureListener = sureListener;
		sureButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The anonymous listener reads the final parameter, so a null listener makes
				// clicks do nothing.
				if(sureListener!=null)
				{
					sureListener.onClick(MyDialog.this);
				}
			}
		});
	}

	public void setCancelListener(final DialogClickListener cancelListener)
	{
		this.cancelListener = cancelListener;
		cancelButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(cancelListener!=null)
				{
					cancelListener.onClick(MyDialog.this);
				}
			}
		});
	}

	/**
	 * Each with method returns the same builder so calls chain. The dialog is created in the
	 * builder's constructor and is not handed out, so listeners are the only way to reach it.
	 */
	public static class MyBuilder
	{
		private MyDialog dialog;

		public MyBuilder(Context context)
		{
			dialog = new MyDialog(context);
		}

		public MyBuilder withTitle(int titleId)
		{
			dialog.setTitle(titleId);
			return this;
		}

		public MyBuilder withTitle(String title)
		{
			dialog.setTitleText(title);
			return this;
		}

		public MyBuilder withMessage(int messageId)
		{
			dialog.setMessageResource(messageId);
			return this;
		}

		public MyBuilder withMessage(String message)
		{
			dialog.setMessage(message);
			return this;
		}

		public MyBuilder withSureListener(DialogClickListener listener)
		{
			dialog.setSureListener(listener);
			return this;
		}

		public MyBuilder withCancelListener(DialogClickListener listener)
		{
			dialog.setCancelListener(listener);
			return this;
		}

		public void show()
		{
			dialog.show();
		}
	}
}
