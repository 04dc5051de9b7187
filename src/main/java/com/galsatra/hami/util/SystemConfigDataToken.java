package com.galsatra.hami.util;

import com.a.a.c.a_2;
import com.galsatra.hami.model.SystemConfigData;

/**
 * Only a carrier for SystemConfigData; JsonUtil.systemConfigDataType is read from it.
 */
final class SystemConfigDataToken extends a_2<SystemConfigData> {
}
