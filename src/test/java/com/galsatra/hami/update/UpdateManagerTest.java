/*
 * Checks that UpdateManager.needUpdate is false at first and true after SERVER.setVersions(1, 2),
 * then restores (1, 1) in a finally block so a failed assertion cannot leave the raised versions
 * for later tests.
 */
package com.galsatra.hami.update;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galsatra.hami.ShopTestBase;

import org.junit.Test;

public class UpdateManagerTest extends ShopTestBase {

	@Test
	public void onlyANewerVersionNeedsUpdate() {
		UpdateManager manager = new UpdateManager(context);
		assertFalse(manager.needUpdate());
		SERVER.setVersions(1, 2);
		try {
			assertTrue(manager.needUpdate());
		} finally {
			SERVER.setVersions(1, 1);
		}
	}
}
