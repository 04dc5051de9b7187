package com.galsatra.hami.util;

import com.google.gson.reflect.TypeToken;
import com.galsatra.hami.model.ListOrderData;

/**
 * Only a carrier for ListOrderData; JsonUtil.LIST_ORDER_DATA_TYPE is read from it.
 */
final class ListOrderDataToken extends TypeToken<ListOrderData> {
}
