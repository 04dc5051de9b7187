package com.galsatra.hami.util;

import com.a.a.c.a_2;
import com.galsatra.hami.model.LoginData;

/**
 * Only a carrier for LoginData; JsonUtil.loginDataType is read from it.
 */
final class LoginDataToken extends a_2<LoginData> {
}
