package com.galsatra.hami.util;

import com.a.a.c.a_2;
import com.galsatra.hami.model.OrderData;

/**
 * Only a carrier for OrderData; JsonUtil.orderDataType is read from it.
 */
final class OrderDataToken extends a_2<OrderData> {
}
