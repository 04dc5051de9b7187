/*
 * Fetches system configuration by sending the caller's config version as cv through
 * BaseDao.execute, with caching off, and parses the reply as SystemConfigData.
 */
package com.galsatra.hami.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.galsatra.hami.dao.base.BaseDao;
import com.galsatra.hami.model.SystemConfigData;
import com.galsatra.hami.util.JsonUtil;

public class SystemConfigDao extends BaseDao {

    public SystemConfigDao(Context context, SharedPreferences sharedPreferences) {
        super(context, sharedPreferences);
    }

    /**
     * sysConfigVersion 4 produces the query "cv=4".
     */
    public SystemConfigData getConfig(int sysConfigVersion){
        return (SystemConfigData) execute("/rest/app/getConfig","cv="+sysConfigVersion,JsonUtil.SYSTEM_CONFIG_DATA_TYPE,false);
    }


}
