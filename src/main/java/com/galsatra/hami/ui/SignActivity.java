/*
 * Shows a question screen and records a sign. On start it loads a question in the background and
 * fills the title, four answer radios and info text. Pressing sign sends a points request. On
 * success it reloads the member, stores it in the application and closes the screen. initListeners
 * relies on questionDao and progressHelper, which initListData creates, so that order must hold.
 */
package com.galsatra.hami.ui;

import android.os.AsyncTask;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galsatra.hami.MyApplication;
import com.galsatra.hami.R;
import com.galsatra.hami.dao.MemberDao;
import com.galsatra.hami.dao.QuestionDao;
import com.galsatra.hami.entity.Member;
import com.galsatra.hami.entity.Question;
import com.galsatra.hami.model.MemberData;
import com.galsatra.hami.model.QuestionData;
import com.galsatra.hami.model.base.BaseData;
import com.galsatra.hami.task.MemberLoadTask;
import com.galsatra.hami.task.MemberLoadTask.OnMemberLoadListener;
import com.galsatra.hami.ui.base.AbstractActivity;
import com.galsatra.hami.util.ProgressDialogHelper;

public class SignActivity extends AbstractActivity implements OnClickListener {
	private TextView titleView;

	private TextView questionTitleView;
	private RadioButton answerARadio;
	private RadioButton answerBRadio;
	private RadioButton answerCRadio;
	private RadioButton answerDRadio;
	private TextView infoView;

	/**
	 * Both background tasks call this DAO, so no task may start before initListData has built it.
	 */
	private QuestionDao questionDao;
	private Question question;

	@Override
	protected void initVars() {
		setContentView(R.layout.sign_layout);
	}

	@Override
	protected void initViews() {
		titleView = (TextView) findViewById(R.id.titleText);

		questionTitleView = (TextView) findViewById(R.id.question_title);
		answerARadio = (RadioButton) findViewById(R.id.answer_A);
		answerBRadio = (RadioButton) findViewById(R.id.answer_B);
		answerCRadio = (RadioButton) findViewById(R.id.answer_C);
		answerDRadio = (RadioButton) findViewById(R.id.answer_D);
		infoView = (TextView) findViewById(R.id.info);
	}

	@Override
	protected void initListData() {
		titleView.setText(R.string.sign);

		questionDao = new QuestionDao(appContext, preferences);

		// Created here because initListeners shows the loading dialog straight away.
		progressHelper = new ProgressDialogHelper(this);
	}

	@Override
	protected void initListeners() {
		findViewById(R.id.sign).setOnClickListener(this);

		// The dialog stays up until handleQuestionResult dismisses it, which it does for every
		// outcome, including a null response.
		progressHelper.showProgress(R.string.loading);
		// task is inherited rather than declared here, and it holds only the most recently started
		// background task.
		task = new QuestionLoadTask();
		task.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sign:
			progressHelper.showProgress(R.string.send_ing);
			// Each tap starts a fresh SignTask and replaces the task reference.
			task = new SignTask();
			task.execute();
			break;
		}
	}

	/**
	 * Sends the sign request off the main thread. On success it starts a member reload with itself
	 * as listener, so the new profile is stored before the screen closes.
	 */
	private class SignTask extends AsyncTask implements
			OnMemberLoadListener {
		@Override
		protected Object doInBackground(Object[] params) {
			return requestSign(params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleSignResult((BaseData) result);
		}

		protected BaseData requestSign(Object... params) {
			// Every sign request passes the same fixed argument "21".
			return questionDao.addPoints("21");
		}

		/**
		 * Runs on the main thread. A null result means no response, code 0 means success, and any
		 * other code shows the server's message. Only success leads to the member reload and the
		 * close.
		 */
		protected void handleSignResult(BaseData resData) {
			progressHelper.dismissProgress();

			if (resData == null) {
				showResToast(R.string.connect_fail);
			} else if (resData.getResCode() == 0) {
				showResToast(R.string.sign_success);

				// Passing this as listener makes onMemberLoaded run once the reload finishes.
				new MemberLoadTask(new MemberDao(appContext, preferences), this).execute();
			} else {
				showToast(resData.getResMsg());
			}
		}

		@Override
		public void onMemberLoaded(MemberData resData) {
			// A null or failed reload keeps the old member in the application but still closes the
			// screen.
			if (resData != null && resData.getResCode() == 0) {
				Member member = resData.getData().getData();

				MyApplication.getInstance().setMember(member);
			}
			
			finish();
		}
	}

	/**
	 * Fetches the question shown on start. It handles null, zero and other codes the same way
	 * SignTask does, but it never closes the screen.
	 */
	private class QuestionLoadTask extends AsyncTask {
		@Override
		protected Object doInBackground(Object[] params) {
			return loadQuestion(params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleQuestionResult((QuestionData) result);
		}

		protected QuestionData loadQuestion(Object... params) {
			return questionDao.getQuestion();
		}

		protected void handleQuestionResult(QuestionData resData) {
			progressHelper.dismissProgress();

			if (resData == null) {
				showResToast(R.string.connect_fail);
			} else if (resData.getResCode() == 0) {
				// The Question sits two getData() levels inside the response.
				showQuestion(resData.getData().getData());
			} else {
				showToast(resData.getResMsg());
			}
		}
	}

	/**
	 * Each option gets its letter prefixed, so an option "Tea" in slot A is shown as "A:Tea".
	 */
	private void showQuestion(Question question) {
		this.question = question;

		questionTitleView.setText(question.getTitle());
		answerARadio.setText("A:" + question.getA());
		answerBRadio.setText("B:" + question.getB());
		answerCRadio.setText("C:" + question.getC());
		answerDRadio.setText("D:" + question.getD());
		infoView.setText(question.getInfo());
	}
}
