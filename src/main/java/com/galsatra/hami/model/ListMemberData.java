package com.galsatra.hami.model;

import com.galsatra.hami.entity.Member;
import com.galsatra.hami.model.base.BaseData;
import com.galsatra.hami.model.base.ListObjData;

/**
 * 成员列表实体
 * 
 */
public class ListMemberData extends BaseData<ListObjData<Member>> {

}
