package com.galsatra.hami.util;

import com.a.a.c.a_2;
import com.galsatra.hami.model.VersionData;

/**
 * Only a carrier for VersionData; JsonUtil.versionDataType is read from it.
 */
final class VersionDataToken extends a_2<VersionData> {
}
