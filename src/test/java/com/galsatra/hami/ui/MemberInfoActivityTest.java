/*
 * Checks the member info screen and the update form it opens. A successful update has to reach the
 * SERVER stub and the local MemberDao, then come back through returnResult so that the info screen
 * shows the new values. The second test checks the length limits on the form, which stop any
 * request, and a server refusal caused by a wrong stored password, which leaves both sides
 * unchanged.
 */
package com.galsatra.hami.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galsatra.hami.MyApplication;
import com.galsatra.hami.R;
import com.galsatra.hami.ShopTestBase;
import com.galsatra.hami.entity.Member;

import org.junit.Test;

public class MemberInfoActivityTest extends ShopTestBase {

	@Test
	public void updateIsSavedAndShownAgain() {
		Member member = newMember();
		MemberInfoActivity info = start(MemberInfoActivity.class);
		View v = info.getWindow().getDecorView();
		assertEquals(member.getMobile(), text(v, R.id.role));
		assertEquals("", text(v, R.id.name));
		// The rank is shown followed by a slash.
		assertEquals(member.getRank() + "/", text(v, R.id.rank_self));

		click(info, R.id.titleRightButton);
		Intent edit = waitForStarted(info);
		Activity update = follow(edit);
		type(update, R.id.name, "张三");
		type(update, R.id.email, "zs@example.com");
		type(update, R.id.card, "110101199001011234");
		click(update, R.id.submit);
		// The form closes itself only on success.
		waitFor(update::isFinishing);
		assertEquals("个人信息修改成功", lastToast());
		assertEquals("张三", SERVER.member(member.getMobile()).get("name"));
		assertEquals("zs@example.com", SERVER.member(member.getMobile()).get("email"));
		// The local member record is updated together with the server's.
		assertEquals("张三", com.galsatra.hami.dao2.MemberDao.getMember(context, member.getId() + "").getName());

		// Delivering the form's result to the info screen makes it show the member again.
		returnResult(info, edit, update);
		assertEquals("张三", text(v, R.id.name));
		assertEquals("zs@example.com", text(v, R.id.email));
		assertEquals("110101199001011234", text(v, R.id.card));
	}

	@Test
	public void updateRefusesTooLongFieldsAndServerRefusal() {
		Member member = newMember();
		MemberUpdateActivity update = start(MemberUpdateActivity.class);
		// Each row holds name, email, card and the expected toast: a 31-character name, a
		// 31-character email and a 19-digit card, each one over its limit of 30, 30 or 18.
		String[][] cases = { { "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一", "", "", "姓名不能超过30个字" },
				{ "", "abcdefghijabcdefghij@example.cn", "", "邮箱不能超过30个字" },
				{ "", "", "1101011990010112345", "身份证号不能超过18位" } };
		for (String[] c : cases) {
			type(update, R.id.name, c[0]);
			type(update, R.id.email, c[1]);
			type(update, R.id.card, c[2]);
			click(update, R.id.submit);
			assertEquals(c[3], lastToast());
		}
		// No request task was created for any of the refused inputs.
		assertNull(update.task);

		// A wrong stored password makes the server refuse the update.
		prefs.edit().putString("KEY_PASSWORD", "wrong").commit();
		MemberUpdateActivity refused = start(MemberUpdateActivity.class);
		type(refused, R.id.name, "李四");
		click(refused, R.id.submit);
		waitFor(() -> "请重新登录".equals(lastToast()));
		// On refusal the form stays open with its input.
		assertFalse(refused.isFinishing());
		assertNull(SERVER.member(member.getMobile()).get("name"));
		// Neither the server nor the member held in the app got the new name.
		assertNull(MyApplication.getInstance().getMember().getName());
	}
}
