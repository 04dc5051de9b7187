package com.galsatra.hami.model;

import com.galsatra.hami.entity.SystemConfigVO;
import com.galsatra.hami.model.base.BaseData;

/**
 * 系统配置实体
 * 
 */
public class SystemConfigData extends BaseData<SystemConfigVO> {

}
