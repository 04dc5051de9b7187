/*
 * Product requests: a paged, type-filtered list and a single product's detail. Both pass a
 * caller-chosen cache flag through BaseDao.execute to RequestCacheUtil.
 */
package com.galsatra.hami.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.galsatra.hami.dao.base.BaseDao;
import com.galsatra.hami.model.ListProductData;
import com.galsatra.hami.model.ProductData;
import com.galsatra.hami.util.JsonUtil;

public class ProductDao extends BaseDao {
    public ProductDao(Context context, SharedPreferences sharedPreferences) {
        super(context, sharedPreferences);
    }

    /**
     * For example, prodType "A", pageNo 1 and pageSize 20 give "type=A&pageNo=1&pageSize=20";
     * prodType is not encoded.
     */
    public ListProductData listProducts(String prodType, int pageNo,int pageSize,boolean useCache) {
       return (ListProductData) execute("/rest/product/list",
               "type=" + prodType+"&pageNo="+pageNo+"&pageSize="+pageSize, JsonUtil.LIST_PRODUCT_DATA_TYPE,useCache);

    }

    /**
     * onCache is forwarded unchanged.
     */
    public ProductData getProduct(String productId,boolean onCache) {
        return (ProductData) execute("/rest/product/getDetail",
                "productId=" + productId,
                JsonUtil.PRODUCT_DATA_TYPE,onCache);
    }
}
