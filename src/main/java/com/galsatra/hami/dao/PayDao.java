/*
 * Pays an order with points and cash plus a payment password, through BaseDao.execute with caching
 * off, and parses the reply as BaseData.
 */
package com.galsatra.hami.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.galsatra.hami.dao.base.BaseDao;
import com.galsatra.hami.model.base.BaseData;
import com.galsatra.hami.util.JsonUtil;

public class PayDao extends BaseDao {

    public PayDao(Context context, SharedPreferences sharedPreferences) {
        super(context, sharedPreferences);
    }

    /**
     * The doubles use Java's default conversion, so amount 12 is sent as "payAmount=12.0";
     * password is appended exactly as it is passed in.
     */
    public BaseData payOrderWithPassword( String orderId, double point, double amount, String password ){
        return (BaseData) execute("/rest/order/pay",
                "orderId=" + orderId + "&payPoint=" + point+"&payAmount="+amount+"&payPassword="+password,
                JsonUtil.BASE_DATA_TYPE,false);
    }

}
