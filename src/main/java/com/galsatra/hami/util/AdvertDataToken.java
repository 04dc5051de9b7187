package com.galsatra.hami.util;

import com.google.gson.reflect.TypeToken;
import com.galsatra.hami.model.AdvertData;

/**
 * Only a carrier for AdvertData; JsonUtil.ADVERT_DATA_TYPE is read from it.
 */
final class AdvertDataToken extends TypeToken<AdvertData> {
}
