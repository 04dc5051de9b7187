package com.galsatra.hami.util;

import com.google.gson.reflect.TypeToken;
import com.galsatra.hami.model.ListMemberData;

/**
 * Only a carrier for ListMemberData; JsonUtil.LIST_MEMBER_DATA_TYPE is read from it.
 */
final class ListMemberDataToken extends TypeToken<ListMemberData> {
}
