/*
 * Lets the member edit name, email and card number, sends them to the server on a background task,
 * and on success updates the shared member and reports RESULT_OK to the caller. validateInput
 * copies the trimmed inputs into the fields that MemberUpdateTask sends, so every submit validates
 * before the task starts. The edit fields are prefilled from MyApplication's member in
 * initListData.
 */
package com.galsatra.hami.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.galsatra.hami.MyApplication;
import com.galsatra.hami.R;
import com.galsatra.hami.dao.MemberDao;
import com.galsatra.hami.entity.Member;
import com.galsatra.hami.model.base.BaseData;
import com.galsatra.hami.ui.base.AbstractActivity;
import com.galsatra.hami.util.ProgressDialogHelper;

/**
 * 在线修改个人信息
 * 
 */
public class MemberUpdateActivity extends AbstractActivity implements OnClickListener
{
	private TextView titleText;

	private EditText nameEdit;
	private EditText emailEdit;
	private EditText cardEdit;

	private String nameInput;
	private String emailInput;
	private String cardInput;

	private MemberDao memberDao;

	@Override
	protected void initVars()
	{
		setContentView(R.layout.member_update_layout);
	}

	@Override
	protected void initViews()
	{
		titleText = (TextView) findViewById(R.id.titleText);
		nameEdit = (EditText) findViewById(R.id.name);
		emailEdit = (EditText) findViewById(R.id.email);
		cardEdit = (EditText) findViewById(R.id.card);
	}

	@Override
	protected void initListData()
	{
		titleText.setText(R.string.member_update);
		memberDao = new MemberDao(appContext, preferences);
		progressHelper = new ProgressDialogHelper(this);
		Member m = MyApplication.getInstance().getMember();
		nameEdit.setText(m.getName());
		cardEdit.setText(m.getCardNum());
		emailEdit.setText(m.getEmail());
	}

	@Override
	protected void initListeners()
	{
		findViewById(R.id.submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.submit:
				if (validateInput())
				{
					task = new MemberUpdateTask();
					// The dialog is dismissed in handleUpdateResult on every outcome.
					progressHelper.showProgress(R.string.update_ing);
					task.execute();
				}
				break;
			default:
				;
				break;
		}
	}

	/**
	 * Checks lengths in order and stops at the first failure with its toast: a 31-character name
	 * fails even if the card is also too long. Empty fields pass, since only upper limits are
	 * checked.
	 */
	private boolean validateInput()
	{
		boolean valid = false;
		nameInput = nameEdit.getText().toString().trim();
		emailInput = emailEdit.getText().toString().trim();
		cardInput = cardEdit.getText().toString().trim();
		if (nameInput.length() > 30)
		{
			showResToast(R.string.name_leght_error);
		}
		else if (emailInput.length() > 30)
		{
			showResToast(R.string.email_length_error);
		}
		else if (cardInput.length() > 18)
		{
			showResToast(R.string.card_length_error);
		}
		else
		{
			valid = true;
		}
		return valid;
	}

	private class MemberUpdateTask extends AsyncTask<Object, Void, BaseData>
	{
		@Override
		protected BaseData doInBackground(Object... params)
		{
			return requestUpdate(params);
		}

		@Override
		protected void onPostExecute(BaseData data)
		{
			handleUpdateResult(data);
		}

		protected BaseData requestUpdate(Object... params)
		{
			// Arguments go as name, card, email, not in the order the fields are declared.
			return memberDao.fillMember(nameInput, cardInput, emailInput);
		}

		protected void handleUpdateResult(BaseData data)
		{
			super.onPostExecute(data);
			progressHelper.dismissProgress();
			if (data == null)
			{
				showResToast(R.string.update_member_fail);
			}
			else if (data.getResCode() == 0)
			{
				showResToast(R.string.update_member_success);
				// The edited values go into the shared member object and are saved locally, so the
				// re-bind in MemberInfoActivity after RESULT_OK shows them.
				Member m = MyApplication.getInstance().getMember();
				m.setName(nameInput);
				m.setEmail(emailInput);
				m.setCardNum(cardInput);
				com.galsatra.hami.dao2.MemberDao.saveMember(appContext, m);
				setResult(Activity.RESULT_OK);
				finish();
			}
			else
			{
				// On a server error the screen stays open and keeps the inputs, so the user can
				// correct them and submit again.
				showToast(data.getResMsg());
			}
		}
	}
}
