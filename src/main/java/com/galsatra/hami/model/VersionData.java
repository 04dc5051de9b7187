package com.galsatra.hami.model;

import com.galsatra.hami.model.base.BaseData;
import com.galsatra.hami.model.base.ObjData;

/**
 * 最新版本实体
 * 
 */
public class VersionData extends BaseData<ObjData<Integer>> {

}
