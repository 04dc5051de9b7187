/*
 * Opens the about row from the Mine tab and checks that MsgActivity shows the about title and
 * text, with its image pager area hidden.
 */
package com.galsatra.hami.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.galsatra.hami.R;
import com.galsatra.hami.ShopTestBase;

import org.junit.Test;

public class MsgActivityTest extends ShopTestBase {

	@Test
	public void aboutRowOfMineTabOpensAboutText() {
		login("13800000000", "123456");
		// Tab index 4 opens the Mine tab, where the about row is.
		MainActivity main = start(MainActivity.class, new Intent(context, MainActivity.class).putExtra("KEY_TAB_INDEX", 4));
		click(main, R.id.about);
		MsgActivity about = (MsgActivity) follow(waitForStarted(main));
		View root = about.getWindow().getDecorView();
		assertEquals(context.getString(R.string.about), text(root, R.id.titleText));
		assertEquals(context.getString(R.string.about_msg), text(root, R.id.content));
		// Plain text messages hide the pager area.
		assertEquals(View.GONE, about.findViewById(R.id.viewpager_layout).getVisibility());
	}
}
