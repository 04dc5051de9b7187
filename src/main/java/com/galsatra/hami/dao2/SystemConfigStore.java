/*
 * Writes the six SystemConfig values as strings into the given SharedPreferences under fixed keys.
 */
package com.galsatra.hami.dao2;

import android.content.SharedPreferences;

import com.galsatra.hami.entity.SystemConfig;

    public class SystemConfigStore {

        public static void saveSystemConfig(SharedPreferences sp, SystemConfig systemConfig) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("INFO_NUM", systemConfig.getInfoNum());
            editor.putString("REFEREE_NUM", systemConfig.getRefereeNum());
            editor.putString("SIGN_IN_NUM", systemConfig.getSignInNum());
            editor.putString("RATE", systemConfig.getRate());
            editor.putString("GOING_CALL_NUM", systemConfig.getGoingCallNum());
            editor.putString("COMING_CALL_NUM", systemConfig.getComingCallNum());
            // commit stores all six values together and writes them before returning.
            editor.commit();
        }
    }
