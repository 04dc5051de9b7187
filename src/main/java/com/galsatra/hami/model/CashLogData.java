package com.galsatra.hami.model;

import com.galsatra.hami.entity.CashLog;
import com.galsatra.hami.model.base.BaseData;
import com.galsatra.hami.model.base.ListObjData;

/**
 * 余额记录实体
 * 
 */
public class CashLogData extends BaseData<ListObjData<CashLog>> {

}
