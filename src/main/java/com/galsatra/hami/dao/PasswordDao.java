/*
 * Both methods call the same /rest/updatePwd endpoint. Each sends the parameters of the other mode
 * with empty values, so every request carries the same set of keys.
 */
package com.galsatra.hami.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.galsatra.hami.dao.base.BaseDao;
import com.galsatra.hami.model.base.BaseData;
import com.galsatra.hami.util.JsonUtil;
import com.galsatra.hami.util.PasswordEncoder;

public class PasswordDao extends BaseDao {
    public PasswordDao(Context context, SharedPreferences sharedPreferences) {
        super(context, sharedPreferences);
    }

    /**
     * Old-password mode encodes both passwords and sends smsId and verifyCode empty.
     */
    public BaseData  updatePwdByOld(String oldPwd, String newPwd, String mobile, int type){
        return (BaseData) execute("/rest/updatePwd",
                "oldPwd="+PasswordEncoder.encode(oldPwd)+"&newPwd="+PasswordEncoder.encode(newPwd)+"&mobile="+mobile+"&type="+type+"&smsId=&verifyCode=",
                JsonUtil.BASE_DATA_TYPE,false);
    }
    /**
     * SMS mode sends smsId and verifyCode, encodes only the new password and sends oldPwd empty.
     */
    public BaseData updatePwdBySms(String smsId, String verifyCode, String mobile, String newPwd, int type){
        return  (BaseData) execute("/rest/updatePwd",
                "smsId="+smsId+"&verifyCode="+verifyCode+"&mobile="+mobile+"&newPwd="+PasswordEncoder.encode(newPwd)+"&type="+type+"&oldPwd=",
                JsonUtil.BASE_DATA_TYPE,false);
    }

}
