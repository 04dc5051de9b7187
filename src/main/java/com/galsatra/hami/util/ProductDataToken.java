package com.galsatra.hami.util;

import com.a.a.c.a_2;
import com.galsatra.hami.model.ProductData;

/**
 * Only a carrier for ProductData; JsonUtil.productDataType is read from it.
 */
final class ProductDataToken extends a_2<ProductData> {
}
