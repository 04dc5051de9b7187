package com.galsatra.hami.model;

import com.galsatra.hami.entity.Product;
import com.galsatra.hami.model.base.BaseData;
import com.galsatra.hami.model.base.ListObjData;

/**
 * 产品列表实体
 * 
 */
public class ListProductData extends BaseData<ListObjData<Product>> {

}
