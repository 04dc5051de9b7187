/*
 * Shows an HTML description passed in the starting Intent under the extra describe. Non-empty text
 * is rendered in a WebView with scripting and zoom enabled. Empty text hides the WebView and shows
 * a placeholder message instead. The views are found first, the extra is read next, and the choice
 * between the two layouts is made last.
 */
package com.galsatra.hami.ui;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.galsatra.hami.R;
import com.galsatra.hami.ui.base.AbstractActivity;

public class TeletextActivity extends AbstractActivity {
	private WebView webView;
	
	private TextView titleView;
	private View    nullPager;
	private TextView nullTextView;
	
	private String describe;
	
	@Override
	protected void initVars() {
		setContentView(R.layout.teletext_layout);
	}

	@Override
	protected void initViews() {
		webView = (WebView) findViewById(R.id.mWebView);
		titleView = (TextView) findViewById(R.id.titleText);
		nullPager = findViewById(R.id.null_pager);
		nullTextView = (TextView) findViewById(R.id.null_text_message);
	}

	@Override
	protected void initListData() {
		// The starting Intent must carry extras, because getExtras() is used without a check.
		describe = (String) this.getIntent().getExtras().get("describe");
	}

	@Override
	protected void initListeners() {
		titleView.setText(R.string.goods_order_details);
		
		// Only the exact empty string selects the placeholder, so whitespace-only text still goes
		// to the WebView.
		if (!"".equals(describe)) {
			setupWebView();
			
			webView.setVisibility(View.VISIBLE);
			nullPager.setVisibility(View.GONE);
			
			// The string itself is loaded as UTF-8 HTML rather than being treated as a URL.
			webView.loadDataWithBaseURL(null, describe, "text/html", "utf-8", null);
		} else {
			webView.setVisibility(View.GONE);
			nullPager.setVisibility(View.VISIBLE);
			
			nullTextView.setText(R.string.no_details);
		}
		
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings("deprecation")
	private void setupWebView() {
		webView.setWebViewClient(new TeletextWebViewClient(this));
		// The page starts at 25 percent scale. Wide viewport and overview mode, set below, then
		// let the page fit the screen width.
		webView.setInitialScale(25);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		webSettings.setBlockNetworkImage(false);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
