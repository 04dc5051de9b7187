/*
 * Posts a mobile number and password to the login endpoint and parses the reply as LoginData,
 * using the context-only constructor so no stored key parameter is sent.
 */
package com.galsatra.hami.dao;

import android.content.Context;

import com.galsatra.hami.dao.base.BaseDao;
import com.galsatra.hami.model.LoginData;
import com.galsatra.hami.util.JsonUtil;
import com.galsatra.hami.util.PasswordEncoder;

public class LoginDao extends BaseDao {
    public LoginDao(Context context) {
        super(context);
    }

    /**
     * The encrypt flag decides whether pwd is passed through PasswordEncoder.encode or appended
     * unchanged.
     */
    public LoginData login(String mobile,String pwd,boolean encrypt){
        return (LoginData) execute("/rest/login","mobile=" + mobile + "&pwd=" + (encrypt ?PasswordEncoder.encode(pwd):pwd),
                JsonUtil.LOGIN_DATA_TYPE,false);
    }
}
