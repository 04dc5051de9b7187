/*
 * Order requests: paged listing, submitting, paying, status updates and detail lookup. Each one
 * builds a query and passes it to BaseDao.execute, which adds the version and stored key
 * parameters and parses the reply with the given JsonUtil type. Only listOrders lets the caller
 * choose caching; the rest always pass false.
 */
package com.galsatra.hami.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.galsatra.hami.dao.base.BaseDao;
import com.galsatra.hami.model.ListOrderData;
import com.galsatra.hami.model.OrderData;
import com.galsatra.hami.model.base.BaseData;
import com.galsatra.hami.util.JsonUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class OrderDao extends BaseDao {
    public OrderDao(Context context, SharedPreferences sharedPreferences) {
        super(context, sharedPreferences);
    }

    /**
     * pageNo 2 with pageSize 10 produces the query "pageNo=2&pageSize=10".
     */
    public ListOrderData listOrders(int pageNo, int pageSize,boolean onCache) {
        return (ListOrderData) execute("/rest/order/list",
                "pageNo=" + pageNo + "&pageSize=" + pageSize,
                JsonUtil.LIST_ORDER_DATA_TYPE,onCache);
    }

    public OrderData submitOrder(String productId, int num,String address) {
        try {
            // The address is URL-encoded because it is free text; productId and num are appended
            // unencoded.
            address = URLEncoder.encode(address, "utf-8");
        } catch (UnsupportedEncodingException e) {

        }
        return (OrderData) execute("/rest/order/submit",
                "productId=" + productId + "&num=" + num + "&address=" + address,
                JsonUtil.ORDER_DATA_TYPE,false);
    }

    /**
     * PayDao.payOrderWithPassword calls the same /rest/order/pay endpoint and also sends
     * payPassword.
     */
    @Deprecated

    public BaseData payOrder(String orderId, double point,double amount) {
        // The doubles are rendered by Java's default conversion, so point 5 is sent as
        // "payPoint=5.0".
        return (BaseData) execute("/rest/order/pay",
                "orderId=" + orderId + "&payPoint=" + point+"&payAmount="+amount,
                JsonUtil.BASE_DATA_TYPE,false);
    }

    /**
     * status is sent as a plain integer.
     */
    public BaseData updateOrderStatus(String orderId, int status) {
        return (BaseData) execute("/rest/order/updateOrderStatus",
                "orderId=" + orderId + "&status=" + status,
                JsonUtil.BASE_DATA_TYPE,false);
    }

    public OrderData getOrderDetail(String orderId){
        return (OrderData) execute("/rest/order/getDetail",
                "orderId=" + orderId,
                JsonUtil.ORDER_DATA_TYPE,false);
    }

}
