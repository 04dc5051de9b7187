package com.galsatra.hami.model;

import com.galsatra.hami.entity.PointLog;
import com.galsatra.hami.model.base.BaseData;
import com.galsatra.hami.model.base.ListObjData;

/**
 * 积分记录实体
 * 
 */
public class PointLogData extends BaseData<ListObjData<PointLog>> {

}
