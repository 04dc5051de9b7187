package com.galsatra.hami.model;

import com.galsatra.hami.entity.Order;
import com.galsatra.hami.model.base.BaseData;
import com.galsatra.hami.model.base.ListObjData;

/**
 * 订单列表返回实体
 * 
 */
public class ListOrderData extends BaseData<ListObjData<Order>> {

}
