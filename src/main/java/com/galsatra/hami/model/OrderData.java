package com.galsatra.hami.model;

import com.galsatra.hami.entity.Order;
import com.galsatra.hami.model.base.BaseData;
import com.galsatra.hami.model.base.ObjData;

/**
 * 订单实体
 * 
 */
public class OrderData extends BaseData<ObjData<Order>> {

}
