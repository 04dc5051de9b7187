/*
 * Builds a referral chain in which a refers b and b refers c, then checks the two team screens.
 * MyGroupActivity lists the logged-in member's team and opens a member's details. MyGroupActivity1
 * shows a tree with a second level for a, but a flat list for b, who has no second level. A member
 * with no referrals gets the empty state on both screens.
 */
package com.galsatra.hami.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.galsatra.hami.R;
import com.galsatra.hami.ShopTestBase;
import com.galsatra.hami.dao.MemberDao;

import org.junit.Test;

import java.util.List;

public class MyGroupActivityTest extends ShopTestBase {
	/**
	 * Mobiles of the three chained members, as returned by register().
	 */
	private String a, b, c;

	/** a refers b, b refers c; b has a name. */
	private void team() {
		// Each register() call names the previous member's mobile as referee, which chains a, b
		// and c.
		a = register(newMobile(), "abc123", "13800000000");
		b = register(newMobile(), "abc123", a);
		c = register(newMobile(), "abc123", b);
		login(b, "abc123");
		// b is given a name so that the rows show it next to the mobile.
		new MemberDao(context, prefs).fillMember("小王", "", "");
	}

	@Test
	public void groupListsTeamAndOpensMember() {
		team();
		login(a, "abc123");
		MyGroupActivity group = start(MyGroupActivity.class);
		ListView list = (ListView) group.findViewById(R.id.xListView);
		waitFor(() -> list.getVisibility() == View.VISIBLE);
		// Rows are read from child 1 onward, and a's list holds both b and c.
		assertEquals(List.of("小王 / " + b, "实习业务员"), texts(list.getChildAt(1)));
		assertEquals(List.of(c, "实习业务员"), texts(list.getChildAt(2)));

		// The click uses list position 1, the same child whose texts were checked.
		list.performItemClick(list.getChildAt(1), 1, 0);
		View member = follow(waitForStarted(group)).getWindow().getDecorView();
		assertEquals("小王 / " + b, text(member, R.id.name));
		assertEquals("实习业务员", text(member, R.id.role));
		// The join date shown matches the server record's createDate text.
		assertEquals(SERVER.member(b).get("createDate"), text(member, R.id.create_time));
	}

	@Test
	public void group1ShowsTreeWithSecondLevelOrFlatList() {
		team();
		login(a, "abc123");
		MyGroupActivity1 group = start(MyGroupActivity1.class);
		ExpandableListView tree = (ExpandableListView) group.findViewById(R.id.expandableXListView);
		waitFor(() -> tree.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, group.findViewById(R.id.xListView).getVisibility());
		// The tree has one footer view.
		assertEquals(1, tree.getFooterViewsCount());
		// a's tree has one group, b's team, which expands to b and c.
		assertEquals(1, tree.getExpandableListAdapter().getGroupCount());
		tree.expandGroup(0);
		shadowOf(Looper.getMainLooper()).idle();
		// The six texts starting at the group title are the title, its count, then the
		// name-and-mobile and rank of each member.
		assertEquals(List.of("小王的团队", "2", "小王  " + b, "实习业务员", c, "实习业务员"),
				texts(tree).subList(texts(tree).indexOf("小王的团队"), texts(tree).indexOf("小王的团队") + 6));

		// For b the tree is hidden and the flat list shows c alone.
		login(b, "abc123");
		MyGroupActivity1 flat = start(MyGroupActivity1.class);
		ListView list = (ListView) flat.findViewById(R.id.xListView);
		waitFor(() -> list.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, flat.findViewById(R.id.expandableXListView).getVisibility());
		assertEquals(List.of(c, "实习业务员"), texts(list.getChildAt(1)));
	}

	@Test
	public void groupShowsEmptyState() {
		// A fresh member has no referrals, so both screens show the empty layout.
		newMember();
		Activity group = start(MyGroupActivity.class);
		waitFor(() -> group.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
		assertEquals("您还没有团队成员", text(group, R.id.empty_tip));
		Activity group1 = start(MyGroupActivity1.class);
		waitFor(() -> group1.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
	}
}
