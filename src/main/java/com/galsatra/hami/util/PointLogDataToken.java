package com.galsatra.hami.util;

import com.a.a.c.a_2;
import com.galsatra.hami.model.PointLogData;

/**
 * Only a carrier for PointLogData; JsonUtil.pointLogDataType is read from it.
 */
final class PointLogDataToken extends a_2<PointLogData> {
}
