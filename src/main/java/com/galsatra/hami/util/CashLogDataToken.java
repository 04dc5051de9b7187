package com.galsatra.hami.util;

import com.a.a.c.a_2;
import com.galsatra.hami.model.CashLogData;

/**
 * Only a carrier for CashLogData; JsonUtil.cashLogDataType is read from it.
 */
final class CashLogDataToken extends a_2<CashLogData> {
}
