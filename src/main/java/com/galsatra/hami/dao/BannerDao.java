/*
 * Fetches banner data by sending the caller's banner version as the bv parameter through the
 * shared BaseDao request path, with the cache flag always false.
 */
package com.galsatra.hami.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.galsatra.hami.dao.base.BaseDao;
import com.galsatra.hami.model.BannerData;
import com.galsatra.hami.util.JsonUtil;

public class BannerDao extends BaseDao {
    public BannerDao(Context context, SharedPreferences sharedPreferences) {
        super(context, sharedPreferences);
    }

    /**
     * The version is concatenated as-is, so bannerVersion 5 produces the query "bv=5".
     */
    public BannerData getBanner(int bannerVersion){
        return (BannerData) execute("/rest/app/getBanner","bv="+bannerVersion,JsonUtil.BANNER_DATA_TYPE,false);
    }
}
