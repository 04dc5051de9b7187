package com.galsatra.hami.model;

import com.galsatra.hami.entity.LoginVO;
import com.galsatra.hami.model.base.BaseData;

/**
 * 登陆实体
 * 
 */
public class LoginData extends BaseData<LoginVO> {

}
