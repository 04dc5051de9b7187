package com.galsatra.hami.util;

import com.google.gson.reflect.TypeToken;
import com.galsatra.hami.model.VerifyCodeData;

/**
 * Only a carrier for VerifyCodeData; JsonUtil.VERIFY_CODE_DATA_TYPE is read from it.
 */
final class VerifyCodeDataToken extends TypeToken<VerifyCodeData> {
}
