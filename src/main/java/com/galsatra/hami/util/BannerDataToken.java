package com.galsatra.hami.util;

import com.google.gson.reflect.TypeToken;
import com.galsatra.hami.model.BannerData;

/**
 * Only a carrier for BannerData; JsonUtil.BANNER_DATA_TYPE is read from it.
 */
final class BannerDataToken extends TypeToken<BannerData> {
}
