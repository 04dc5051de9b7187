package com.galsatra.hami.util;

import com.google.gson.reflect.TypeToken;
import com.galsatra.hami.model.MemberData;

/**
 * Only a carrier for MemberData; JsonUtil.MEMBER_DATA_TYPE is read from it.
 */
final class MemberDataToken extends TypeToken<MemberData> {
}
