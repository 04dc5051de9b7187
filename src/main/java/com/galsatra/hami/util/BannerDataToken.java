package com.galsatra.hami.util;

import com.a.a.c.a_2;
import com.galsatra.hami.model.BannerData;

/**
 * Only a carrier for BannerData; JsonUtil.bannerDataType is read from it.
 */
final class BannerDataToken extends a_2<BannerData> {
}
