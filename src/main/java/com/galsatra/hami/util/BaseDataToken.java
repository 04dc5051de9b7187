package com.galsatra.hami.util;

import com.a.a.c.a_2;
import com.galsatra.hami.model.base.BaseData;

/**
 * Only a carrier for BaseData; JsonUtil.baseDataType is read from it.
 */
final class BaseDataToken extends a_2<BaseData> {
}
