/*
 * Asks the server for version information with an empty query, using the context-only constructor
 * so only the version parameter is added, and parses the reply as VersionData.
 */
package com.galsatra.hami.dao;

import android.content.Context;

import com.galsatra.hami.dao.base.BaseDao;
import com.galsatra.hami.model.VersionData;
import com.galsatra.hami.util.JsonUtil;

public class QueryVersionDao extends BaseDao {

    public QueryVersionDao(Context context) {
        super(context);
    }

    public VersionData  queryVersion(){
        return  (VersionData) execute("/rest/app/queryVersion","",JsonUtil.VERSION_DATA_TYPE,false);
    }

}
