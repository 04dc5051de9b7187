package com.galsatra.hami.model;

import com.galsatra.hami.model.base.BaseData;
import com.galsatra.hami.model.base.ObjData;

/**
 * 验证码实体
 * 
 */
public class VerifyCodeData extends BaseData<ObjData<String>> {

}
