package com.galsatra.hami.util;

import com.google.gson.reflect.TypeToken;
import com.galsatra.hami.model.base.BaseData;

/**
 * Only a carrier for BaseData; JsonUtil.BASE_DATA_TYPE is read from it.
 */
final class BaseDataToken extends TypeToken<BaseData> {
}
