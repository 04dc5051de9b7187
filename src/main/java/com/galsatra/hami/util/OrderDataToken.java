package com.galsatra.hami.util;

import com.google.gson.reflect.TypeToken;
import com.galsatra.hami.model.OrderData;

/**
 * Only a carrier for OrderData; JsonUtil.ORDER_DATA_TYPE is read from it.
 */
final class OrderDataToken extends TypeToken<OrderData> {
}
