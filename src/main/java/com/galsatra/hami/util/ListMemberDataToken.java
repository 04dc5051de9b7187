package com.galsatra.hami.util;

import com.a.a.c.a_2;
import com.galsatra.hami.model.ListMemberData;

/**
 * Only a carrier for ListMemberData; JsonUtil.listMemberDataType is read from it.
 */
final class ListMemberDataToken extends a_2<ListMemberData> {
}
