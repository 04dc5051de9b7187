package com.galsatra.hami.update;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galsatra.hami.ShopTestBase;
import com.galsatra.hami.util.FileUtil;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UpdateManagerTest extends ShopTestBase {

	@Test
	public void onlyANewerVersionNeedsUpdateAndTheDownloadReportsPercentThenRefusal() {
		UpdateManager manager = new UpdateManager(context);
		assertFalse(manager.needUpdate());
		SERVER.setVersions(1, 2);
		try {
			assertTrue(manager.needUpdate());
		} finally {
			SERVER.setVersions(1, 1);
		}
		List<String> seen = new ArrayList<>();
		manager.downloadUpdatePacket(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				seen.add(msg.what + ":" + msg.arg1);
			}
		});
		waitFor(() -> seen.contains("2:0"));
		// one progress message a read, the last at 100 %, then the refusal
		assertTrue(seen.toString(), seen.toString().endsWith("0:100, 2:0]"));
		assertFalse(new File(FileUtil.getAppDir(), "hmncp.apk").exists());
	}
}
