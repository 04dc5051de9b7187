/*
 * Fetches a question and requests points of a given type. Both send through BaseDao.execute with
 * caching off, and both carry the stored key parameter.
 */
package com.galsatra.hami.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.galsatra.hami.dao.base.BaseDao;
import com.galsatra.hami.model.QuestionData;
import com.galsatra.hami.model.base.BaseData;
import com.galsatra.hami.util.JsonUtil;

public class QuestionDao extends BaseDao{
    public QuestionDao(Context context, SharedPreferences sharedPreferences) {
        super(context, sharedPreferences);
    }

    /**
     * The query is empty, so the server sees only the common version and key parameters.
     */
    public QuestionData getQuestion() {
        return (QuestionData) execute("/rest/getQuestion",
                "",JsonUtil.QUESTION_DATA_TYPE,false);
    }

    /**
     * type is sent unencoded and the reply is parsed only as BaseData.
     */
    public BaseData addPoints(String type) {
        return (BaseData) execute("/rest/addPoints",
                "type=" + type,JsonUtil.BASE_DATA_TYPE,false);
    }
}
