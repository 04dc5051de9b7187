/*
 * Fetches advert data by sending the caller's advert version as the av parameter through the
 * shared BaseDao request path, with the cache flag always false.
 */
package com.galsatra.hami.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.galsatra.hami.dao.base.BaseDao;
import com.galsatra.hami.model.AdvertData;
import com.galsatra.hami.util.JsonUtil;

public class AdvertDao extends BaseDao {

    public AdvertDao(Context context, SharedPreferences sharedPreferences) {
        super(context, sharedPreferences);
    }

    /**
     * The version is concatenated as-is, so advertVersion 3 produces the query "av=3".
     */
    public AdvertData getAdvert(int advertVersion){
        return (AdvertData) execute("/rest/app/getAdvert","av="+advertVersion,JsonUtil.ADVERT_DATA_TYPE,false);
    }

}
