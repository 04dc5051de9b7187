package com.galsatra.hami.model;

import com.galsatra.hami.entity.Address;
import com.galsatra.hami.model.base.BaseData;
import com.galsatra.hami.model.base.ListObjData;

/**
 * 地址列表返回实体
 * 
 */
public class ListAddressData extends BaseData<ListObjData<Address>> {

}
