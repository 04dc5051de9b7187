/*
 * Registers a member with a mobile number, SMS verification data, a password and a referee. It
 * uses the context-only constructor because no stored key exists yet.
 */
package com.galsatra.hami.dao;

import android.content.Context;

import com.galsatra.hami.dao.base.BaseDao;
import com.galsatra.hami.model.base.BaseData;
import com.galsatra.hami.util.JsonUtil;
import com.galsatra.hami.util.PasswordEncoder;

public class RegisterDao extends BaseDao {

    public RegisterDao(Context context) {
        super(context);
    }

    /**
     * Only pwd goes through PasswordEncoder.encode; curReferee is sent under the key "referee".
     */
    public BaseData register(String mobile, String verifyCode, String pwd, String smsId, String curReferee) {
        return (BaseData) execute("/rest/register",
                "mobile=" + mobile + "&verifyCode=" + verifyCode + "&pwd=" + PasswordEncoder.encode (pwd) + "&smsId=" + smsId + "&referee=" + curReferee,
                JsonUtil.BASE_DATA_TYPE,false);
    }


}
