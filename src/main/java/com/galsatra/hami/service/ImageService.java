/*
 * Downloads advert images in the background. Each Intent is handled on the one worker thread,
 * which goes through its whole advert list in order and saves one file per advert.
 */
package com.galsatra.hami.service;

import android.app.IntentService;
import android.content.Intent;

import com.galsatra.hami.constants.ApiEndpoints;
import com.galsatra.hami.entity.Advert;
import com.galsatra.hami.model.AdvertData;
import com.galsatra.hami.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.net.URL;

/**
 * Saves the images of the adverts given under "ADVERT" to the app directory as img + "hmncp", the
 * file MyPhoneStateListener shows. Runs on the IntentService worker thread.
 */
public class ImageService extends IntentService {

	public ImageService() {
		super("ImageService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		AdvertData data = (AdvertData) intent.getSerializableExtra("ADVERT");
		// The "ADVERT" extra and its nested page must be present. A null at any level throws
		// NullPointerException before any download starts.
		for (Advert advert : data.getData().getData()) {
			// The try sits inside the loop, so a failed image is only logged and the loop goes on
			// to the next advert.
			try {
				// The same img value completes the URL and, with "hmncp" appended, names the local
				// file. For example, img "a.jpg" is fetched from ADVERT_IMAGE_URL + "a.jpg" and
				// saved as "a.jpghmncp" in the app directory.
				FileUtil.saveUrlToFile(new URL(ApiEndpoints.ADVERT_IMAGE_URL + advert.getImg()),
						new File(FileUtil.getAppDir(), advert.getImg() + "hmncp"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
