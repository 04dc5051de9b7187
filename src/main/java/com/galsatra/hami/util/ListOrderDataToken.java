package com.galsatra.hami.util;

import com.a.a.c.a_2;
import com.galsatra.hami.model.ListOrderData;

/**
 * Only a carrier for ListOrderData; JsonUtil.listOrderDataType is read from it.
 */
final class ListOrderDataToken extends a_2<ListOrderData> {
}
