package com.galsatra.hami.util;

import com.a.a.c.a_2;
import com.galsatra.hami.model.VerifyCodeData;

/**
 * Only a carrier for VerifyCodeData; JsonUtil.verifyCodeDataType is read from it.
 */
final class VerifyCodeDataToken extends a_2<VerifyCodeData> {
}
