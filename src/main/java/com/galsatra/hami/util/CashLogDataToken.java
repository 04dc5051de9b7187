package com.galsatra.hami.util;

import com.google.gson.reflect.TypeToken;
import com.galsatra.hami.model.CashLogData;

/**
 * Only a carrier for CashLogData; JsonUtil.CASH_LOG_DATA_TYPE is read from it.
 */
final class CashLogDataToken extends TypeToken<CashLogData> {
}
