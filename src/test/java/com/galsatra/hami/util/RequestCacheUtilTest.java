/*
 * Covers two paths through RequestCacheUtil. In the first, an amount-log query answered from cache
 * keeps returning the old count after SERVER.credit, both from memory and, once memoryCache is
 * cleared, from the file. Only an uncached query sees the new entry, and it also refreshes both
 * caches. In the second, a failed login request yields null, and WelcomeActivity with those stored
 * credentials falls back to LoginActivity with the connect_fail toast.
 */
package com.galsatra.hami.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.galsatra.hami.R;
import com.galsatra.hami.ShopTestBase;
import com.galsatra.hami.dao.LoginDao;
import com.galsatra.hami.dao.MemberDao;
import com.galsatra.hami.ui.LoginActivity;
import com.galsatra.hami.ui.WelcomeActivity;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Map;

public class RequestCacheUtilTest extends ShopTestBase {

	@Test
	public void cachedRequestsSkipTheNetworkUntilAnUncachedOneRefreshesThem() throws Exception {
		String mobile = newMember().getMobile();
		MemberDao dao = new MemberDao(context, prefs);
		assertEquals(0, remittances(dao, mobile, true));
		SERVER.credit(mobile, 100);
		// The credit exists on the server now, but the cached answer from the call above still
		// counts 0 entries.
		assertEquals(0, remittances(dao, mobile, true));
		// a new process has no memory cache: the file answers
		dropMemoryCache();
		assertEquals(0, remittances(dao, mobile, true));
		// useCache false goes to the network, sees the one "11" entry and replaces the cached
		// answer, so the next cached call also counts 1.
		assertEquals(1, remittances(dao, mobile, false));
		assertEquals(1, remittances(dao, mobile, true));
		dropMemoryCache();
		assertEquals(1, remittances(dao, mobile, true));
		assertClosedBy(RequestCacheUtil.class);
	}

	@Test
	public void failedRequestGivesNullAndTheScreenShowsConnectFail() {
		// the server cannot read a bare "%" in the query and answers 500
		assertNull(new LoginDao(context).login("1380000000%", "123456", false));
		// With the failing mobile stored under KEY_MOBILE and KEY_PASSWORD, starting
		// WelcomeActivity is expected to reach the same failed request and end on LoginActivity.
		prefs.edit().putString("KEY_MOBILE", "1380000000%").putString("KEY_PASSWORD", "x").commit();
		Intent next = waitForStarted(start(WelcomeActivity.class));
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(context.getString(R.string.connect_fail), lastToast());
	}

	/**
	 * Counts the entries of the "11" amount log; the reply is unwrapped twice, through getData,
	 * down to the list.
	 */
	private static int remittances(MemberDao dao, String mobile, boolean useCache) {
		return dao.getAmountLog(mobile, "11", useCache).getData().getData().size();
	}

	/**
	 * Field.get(null) works here only because memoryCache is a static field, and the map it holds
	 * must accept clear.
	 */
	private static void dropMemoryCache() throws Exception {
		Field memory = RequestCacheUtil.class.getDeclaredField("memoryCache");
		memory.setAccessible(true);
		((Map<?, ?>) memory.get(null)).clear();
	}
}
