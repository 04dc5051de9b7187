package com.galsatra.hami.model;

import com.galsatra.hami.entity.Product;
import com.galsatra.hami.model.base.BaseData;
import com.galsatra.hami.model.base.ObjData;

/**
 * 产品实体
 * 
 */
public class ProductData extends BaseData<ObjData<Product>> {

}
