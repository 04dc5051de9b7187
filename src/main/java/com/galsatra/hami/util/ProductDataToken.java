package com.galsatra.hami.util;

import com.google.gson.reflect.TypeToken;
import com.galsatra.hami.model.ProductData;

/**
 * Only a carrier for ProductData; JsonUtil.PRODUCT_DATA_TYPE is read from it.
 */
final class ProductDataToken extends TypeToken<ProductData> {
}
