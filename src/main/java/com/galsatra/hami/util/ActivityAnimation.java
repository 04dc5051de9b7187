/*
 * Static helpers that set the enter and exit animations of an activity's next transition; each one
 * passes a matching in/out animation pair to overridePendingTransition.
 */
package com.galsatra.hami.util;

import android.app.Activity;

import com.galsatra.hami.R;

public class ActivityAnimation {

    /**
     * Call right after startActivity or finish, since the override applies to the transition just
     * requested.
     */
    public static void pushLeft(Activity activity) {
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public static void pushRight(Activity activity) {
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    public static void pushUp(Activity activity) {
        activity.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }

}
