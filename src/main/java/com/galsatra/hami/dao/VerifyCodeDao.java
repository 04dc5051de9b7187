/*
 * Requests an SMS verification code for a mobile number and purpose type, and parses the reply as
 * VerifyCodeData.
 */
package com.galsatra.hami.dao;

import android.content.Context;

import com.galsatra.hami.dao.base.BaseDao;
import com.galsatra.hami.model.VerifyCodeData;
import com.galsatra.hami.util.JsonUtil;

public class VerifyCodeDao extends BaseDao {

    public VerifyCodeDao(Context context) {
        super(context);
    }

    /**
     * The reply's data is what RegisterDao and PasswordDao take later as smsId and verifyCode
     * inputs.
     */
    public VerifyCodeData sendVerifyCode(String mobile, String type){
        return (VerifyCodeData) execute("/rest/sendVerifyCode","mobile="+ mobile + "&type=" + type,JsonUtil.VERIFY_CODE_DATA_TYPE,false);
    }

}
