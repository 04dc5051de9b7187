package com.galsatra.hami.model;

import com.galsatra.hami.entity.Member;
import com.galsatra.hami.model.base.BaseData;
import com.galsatra.hami.model.base.ObjData;

/**
 * 成员实体
 * 
 */
public class MemberData extends BaseData<ObjData<Member>> {
	
}
