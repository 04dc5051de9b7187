package com.galsatra.hami.model;

import com.galsatra.hami.entity.AdvertVO;
import com.galsatra.hami.model.base.BaseData;

/**
 * 广告实体
 * 
 */
public class AdvertData extends BaseData<AdvertVO> {

}
