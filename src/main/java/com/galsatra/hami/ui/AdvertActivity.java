/*
 * A full-screen advert with a countdown. initListData reads the Advert and decodes its image file,
 * and initListeners posts the first tick. countdown and countdownView are package-private rather
 * than private, so AdvertHandler can reach them.
 */
package com.galsatra.hami.ui;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsatra.hami.R;
import com.galsatra.hami.entity.Advert;
import com.galsatra.hami.ui.base.AbstractActivity;

/**
 * Shows the advert in KEY_ADVERT with its image file KEY_IMG_PATH, counts its duration down a
 * second at a time through AdvertHandler and closes at 0.
 */
public class AdvertActivity extends AbstractActivity {
	long countdown;
	TextView countdownView;
	/**
	 * The handler is created at field initialization, before any of the init methods run.
	 */
	Handler handler = new AdvertHandler(this);

	private ImageView advertImage;

	@Override
	protected void initVars() {
		setContentView(R.layout.advert_layout);
	}

	@Override
	protected void initViews() {
		advertImage = (ImageView) findViewById(R.id.img);
		countdownView = (TextView) findViewById(R.id.tip);
	}

	@Override
	protected void initListData() {
		Advert advert = (Advert) getIntent().getSerializableExtra(EXTRA_ADVERT);
		// decodeFile returns null if the path is missing or cannot be decoded.
		// setImageBitmap(null) then shows no image.
		advertImage.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra(EXTRA_IMG_PATH)));
		// For example, a duration of 5 first shows "5秒以后隐藏".
		countdown = advert.getDuration();
		countdownView.setText(countdown + "秒以后隐藏");
		countdownView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initListeners() {
		// The first tick comes one second after setup, as message what 0.
		handler.sendEmptyMessageDelayed(0, 1000);
	}

	@Override
	protected void onDestroy() {
		// AdvertHandler schedules the next tick even after finishing; stop it here.
		handler.removeMessages(0);
		super.onDestroy();
	}
}
