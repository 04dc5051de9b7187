package com.galsatra.hami.util;

import com.a.a.c.a_2;
import com.galsatra.hami.model.AdvertData;

/**
 * Only a carrier for AdvertData; JsonUtil.advertDataType is read from it.
 */
final class AdvertDataToken extends a_2<AdvertData> {
}
