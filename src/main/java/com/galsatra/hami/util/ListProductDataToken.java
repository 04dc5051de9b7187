package com.galsatra.hami.util;

import com.google.gson.reflect.TypeToken;
import com.galsatra.hami.model.ListProductData;

/**
 * Only a carrier for ListProductData; JsonUtil.LIST_PRODUCT_DATA_TYPE is read from it.
 */
final class ListProductDataToken extends TypeToken<ListProductData> {
}
