package com.galsatra.hami.util;

import com.google.gson.reflect.TypeToken;
import com.galsatra.hami.model.VersionData;

/**
 * Only a carrier for VersionData; JsonUtil.VERSION_DATA_TYPE is read from it.
 */
final class VersionDataToken extends TypeToken<VersionData> {
}
