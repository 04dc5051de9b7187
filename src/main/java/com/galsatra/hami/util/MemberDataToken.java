package com.galsatra.hami.util;

import com.a.a.c.a_2;
import com.galsatra.hami.model.MemberData;

/**
 * Only a carrier for MemberData; JsonUtil.memberDataType is read from it.
 */
final class MemberDataToken extends a_2<MemberData> {
}
