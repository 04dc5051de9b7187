package com.galsatra.hami.util;

import com.a.a.c.a_2;
import com.galsatra.hami.model.ListProductData;

/**
 * Only a carrier for ListProductData; JsonUtil.listProductDataType is read from it.
 */
final class ListProductDataToken extends a_2<ListProductData> {
}
