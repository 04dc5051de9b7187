package com.galsatra.hami.util;

import com.google.gson.reflect.TypeToken;
import com.galsatra.hami.model.PointLogData;

/**
 * Only a carrier for PointLogData; JsonUtil.POINT_LOG_DATA_TYPE is read from it.
 */
final class PointLogDataToken extends TypeToken<PointLogData> {
}
