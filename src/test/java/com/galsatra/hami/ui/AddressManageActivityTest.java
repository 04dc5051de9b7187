/*
 * Runs the address screen, reached from the Mine tab, through adding, editing, choosing a default
 * and deleting addresses. The add() helper goes through the add dialog and first checks that a
 * blank name is refused. Each step is checked twice: once in AddressDao's stored data, which
 * changes at once, and once in the list rows, which refresh later and are therefore awaited. The
 * row() and texts() lookups come from the shared base.
 */
package com.galsatra.hami.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.galsatra.hami.R;
import com.galsatra.hami.ShopTestBase;
import com.galsatra.hami.dao2.AddressDao;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AddressManageActivityTest extends ShopTestBase {

	@Test
	public void addEditSetDefaultAndDeleteAddresses() {
		login("13800000000", "123456");
		// Tab index 4 opens the Mine tab, where the address entry is.
		MainActivity main = start(MainActivity.class, new Intent(context, MainActivity.class).putExtra("KEY_TAB_INDEX", 4));
		click(main, R.id.address);
		// follow() builds the activity from the intent the click started, so the screen runs as if
		// it had been launched.
		AddressManageActivity screen = (AddressManageActivity) follow(waitForStarted(main));
		// A member with no addresses sees the empty layout and its hint.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_layout).getVisibility());
		assertEquals("您还没有收货地址，点击右上角添加", text(screen, R.id.empty_tip));
		ListView list = (ListView) screen.findViewById(R.id.xListView);

		add(screen, "北京市朝阳区1号", false); // the first address is the default
		add(screen, "上海市浦东新区2号", false);
		// The first address becomes the default even with the box unchecked, and a second
		// unchecked one leaves it unchanged.
		assertEquals("北京市朝阳区1号", AddressDao.getDefaultAddress(context).getName());
		add(screen, "广州市天河区3号", true); // a new default clears the old one
		assertEquals("广州市天河区3号", AddressDao.getDefaultAddress(context).getName());
		// The list reloads after the dialog closes, so the new row has to be awaited before it is
		// looked up.
		waitFor(() -> texts(list).contains("广州市天河区3号"));
		// The set-default button is hidden on the default row only.
		assertEquals(View.GONE, row(list, R.id.name, "广州市天河区3号").findViewById(R.id.set_default).getVisibility());
		assertEquals(View.VISIBLE, row(list, R.id.name, "北京市朝阳区1号").findViewById(R.id.set_default).getVisibility());

		// edit keeps the row, changes its name
		row(list, R.id.name, "上海市浦东新区2号").findViewById(R.id.edit).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("上海市浦东新区2号", text(dialog.getWindow().getDecorView(), R.id.name));
		type(dialog, R.id.name, "上海市浦东新区22号");
		dialog.findViewById(R.id.sure).performClick();
		waitFor(() -> texts(list).contains("上海市浦东新区22号"));
		// The edit replaced the name in place, so there are still three addresses and not four.
		assertEquals(3, AddressDao.getAllAddresses(context).size());

		// set default from the list
		row(list, R.id.name, "北京市朝阳区1号").findViewById(R.id.set_default).performClick();
		assertEquals("北京市朝阳区1号", AddressDao.getDefaultAddress(context).getName());
		// The list redraws later than the stored default changes, hence the wait for the button to
		// hide.
		waitFor(() -> row(list, R.id.name, "北京市朝阳区1号").findViewById(R.id.set_default).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, row(list, R.id.name, "广州市天河区3号").findViewById(R.id.set_default).getVisibility());

		// deleting the default leaves no default
		row(list, R.id.name, "北京市朝阳区1号").findViewById(R.id.delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
		waitFor(() -> !texts(list).contains("北京市朝阳区1号"));
		assertEquals(2, AddressDao.getAllAddresses(context).size());
		// No other address is promoted when the default is deleted.
		assertNull(AddressDao.getDefaultAddress(context));

		// from the Mine tab nothing waits for a pick: a tapped address leaves the screen open
		View row = row(list, R.id.name, "广州市天河区3号");
		// The position comes from the list, so the click reaches the same row that was found by
		// its name.
		list.performItemClick(row, list.getPositionForView(row), 0);
		assertFalse(screen.isFinishing());
	}

	/**
	 * Adds one address through the title bar button, and first checks that the dialog stays open
	 * when nothing has been typed.
	 */
	private static void add(AddressManageActivity screen, String name, boolean asDefault) {
		click(screen, R.id.titleRightButton);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.sure).performClick(); // a blank name saves nothing
		assertEquals(true, dialog.isShowing());
		type(dialog, R.id.name, name);
		((CheckBox) dialog.findViewById(R.id.defaults)).setChecked(asDefault);
		dialog.findViewById(R.id.sure).performClick();
		// The dialog closing shows that the save was accepted.
		assertEquals(false, dialog.isShowing());
	}
}
