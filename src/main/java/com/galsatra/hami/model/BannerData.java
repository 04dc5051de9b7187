package com.galsatra.hami.model;

import com.galsatra.hami.entity.BannerVO;
import com.galsatra.hami.model.base.BaseData;

/**
 * 幻灯片实体
 * 
 */
public class BannerData extends BaseData<BannerVO>{

}
