/*
 * Draws no layout and only routes on launch: it opens WelcomeActivity when the IS_GUIDE preference
 * is true, and GuideActivity otherwise, with false as the default.
 */
package com.galsatra.hami.ui;

import com.galsatra.hami.ui.base.AbstractActivity;

public class NullActivity extends AbstractActivity {

    @Override
    protected void initVars() {
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initListData() {
    }

    @Override
    protected void initListeners() {
        if (isGuideShown()) {
            openActivity(WelcomeActivity.class);
        } else {
            openActivity(GuideActivity.class);
        }
    }

    public boolean isGuideShown() {
        return preferences.getBoolean("IS_GUIDE", false);
    }
}
