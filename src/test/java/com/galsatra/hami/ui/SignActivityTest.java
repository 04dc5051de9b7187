/*
 * Signs in for the day on the sign screen twice. The test checks that the question and its answers
 * load, and that signing adds 2 points on the server, in the app's member and in the local member
 * table. It also checks that a second sign on the same day is refused.
 */
package com.galsatra.hami.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.galsatra.hami.MyApplication;
import com.galsatra.hami.R;
import com.galsatra.hami.ShopTestBase;
import com.galsatra.hami.entity.Member;

import org.junit.Test;

public class SignActivityTest extends ShopTestBase {

	@Test
	public void signShowsQuestionAddsPointsOnceAndReloadsMember() {
		Member member = newMember();
		SignActivity sign = start(SignActivity.class);
		// Texts are read through the decor view, after waiting for the question to load.
		View v = sign.getWindow().getDecorView();
		waitFor(() -> text(v, R.id.question_title).length() > 0);
		assertTrue(text(v, R.id.answer_A).startsWith("A:"));
		assertTrue(text(v, R.id.info).length() > 0);

		click(sign, R.id.sign);
		waitFor(sign::isFinishing);
		assertEquals("签到成功", lastToast());
		assertEquals(2.0, (Double) SERVER.member(member.getMobile()).get("points"), 0);
		assertEquals(2.0, MyApplication.getInstance().getMember().getPoints(), 0);
		assertEquals(2.0, com.galsatra.hami.dao2.MemberDao.getMember(context, member.getId() + "").getPoints(), 0);

		// The second sign shows "今天已经签到过了" (already signed today), keeps the screen open and
		// leaves the server at 2 points.
		SignActivity again = start(SignActivity.class);
		click(again, R.id.sign);
		waitFor(() -> "今天已经签到过了".equals(lastToast()));
		assertFalse(again.isFinishing());
		assertEquals(2.0, (Double) SERVER.member(member.getMobile()).get("points"), 0);
	}
}
