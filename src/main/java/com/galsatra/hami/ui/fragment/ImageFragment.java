/*
 * Shows a single drawable: BaseFragment's hooks inflate the layout, findViews keeps the ImageView,
 * and initViews loads the resource id read from the fragment's arguments.
 */
package com.galsatra.hami.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.galsatra.hami.R;
import com.galsatra.hami.ui.base.BaseFragment;

/**
 * One page of MsgActivity: the drawable given in the arguments under "resId".
 */
public class ImageFragment extends BaseFragment {
	private ImageView imageView;

	@Override
	protected View inflateView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.image_fragment_layout, null);
	}

	@Override
	protected void findViews(View view) {
		imageView = (ImageView) view.findViewById(R.id.image);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initViews(View view) {
		// getInt returns 0 when "resId" is absent, and the arguments must be set before the view
		// is built.
		imageView.setImageResource(getArguments().getInt("resId"));
	}
}
