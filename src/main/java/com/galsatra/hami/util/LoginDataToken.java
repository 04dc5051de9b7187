package com.galsatra.hami.util;

import com.google.gson.reflect.TypeToken;
import com.galsatra.hami.model.LoginData;

/**
 * Only a carrier for LoginData; JsonUtil.LOGIN_DATA_TYPE is read from it.
 */
final class LoginDataToken extends TypeToken<LoginData> {
}
