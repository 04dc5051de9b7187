package com.galsatra.hami.util;

import com.google.gson.reflect.TypeToken;
import com.galsatra.hami.model.SystemConfigData;

/**
 * Only a carrier for SystemConfigData; JsonUtil.SYSTEM_CONFIG_DATA_TYPE is read from it.
 */
final class SystemConfigDataToken extends TypeToken<SystemConfigData> {
}
