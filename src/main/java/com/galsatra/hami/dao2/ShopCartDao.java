/*
 * Manages the shopping cart in bjs_shop_cart_product, with one row per product id and the quantity
 * in F_NUM. addProduct inserts a product with quantity 1 or adds 1 to an existing row. A product
 * of type "2" that is already in the cart is refused. getTotalNum sums quantities over all rows,
 * and the remaining methods check, update, list or delete rows by id, using readProduct to turn a
 * row into a ShopCartProduct.
 */
package com.galsatra.hami.dao2;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.galsatra.hami.db.DBHelper;
import com.galsatra.hami.entity.Product;
import com.galsatra.hami.entity.ShopCartProduct;

import java.util.ArrayList;
import java.util.List;

    public class ShopCartDao {

        /**
         * 添加产品到购物车
         *
         * @param product 待添加的产品
         * @return true 添加成功, false 添加失败
         */
        public static boolean addProduct(Context context, Product product) {
            // Only the two branches that write to the table set this to true.
            boolean added = false; // true 添加成功, false 添加失败
            if(product == null) {
                // Null input fails before any database access.
                throw new IllegalArgumentException("ShopCartProduct is not null");
            }
            DBHelper dbHelper = DBHelper.getInstance(context);
            Cursor cursor = dbHelper.query("bjs_shop_cart_product", null, "F_ID=? ", new String[] {product.getId() + ""}, null, null, null);
            if(cursor.getCount() > 0) { // 产品已经存在
                if("2".equals(product.getType())) { // 类型为2的产品不叠加数量
                    // The row is left unchanged and the caller gets false.
                    added = false;
                }else { // 叠加数量
                    cursor.moveToFirst();
                    // The stored row is rebuilt and written back, so its price and other fields
                    // stay as stored rather than being refreshed from the product passed in.
                    // Example: F_NUM 2 becomes 3.
                    ShopCartProduct shopCartProduct = readProduct(cursor);
                    shopCartProduct.setNum(shopCartProduct.getNum() + 1);
                    dbHelper.update("bjs_shop_cart_product", shopCartProduct.getContentValues(), "F_ID=?", new String[] {shopCartProduct.getId() + ""});
                    added = true;
                }
            }else { // 增加产品
                ShopCartProduct shopCartProduct = new ShopCartProduct();
                // Copies the product's fields and starts the quantity at 1.
                shopCartProduct.setProperties(product);
                shopCartProduct.setNum(1);
                dbHelper.insert("bjs_shop_cart_product", shopCartProduct.getContentValues());
                added = true;
            }
            cursor.close();
            return added;
        }

        /**
         * 获取产品总数
         */
        public static int getTotalNum(Context context) {
            DBHelper dbHelper = DBHelper.getInstance(context);
            // Sums F_NUM across every row. Example: rows holding 2 and 3 give 5.
            Cursor cursor = dbHelper.rawQuery("select sum(F_NUM) as F_NUM from bjs_shop_cart_product", null);
            int totalNum = 0;
            // When no result row comes back, moveToFirst returns false and the method returns 0.
            if(cursor.moveToFirst()) {
                totalNum = cursor.getInt(cursor.getColumnIndex("F_NUM"));
            }
            cursor.close();
            return totalNum;
        }

        /**
         * 该产品是否已经存在购物车中
         */
        public static boolean containsProduct(Context context, String productId) {
            boolean contain = false;
            DBHelper dbHelper = DBHelper.getInstance(context);
            Cursor cursor = dbHelper.query("bjs_shop_cart_product", null, "F_ID=? ", new String[] {productId}, null, null, null);
            // Any row with the id makes the result true.
            if(cursor.getCount() > 0) {
                contain = true;
                cursor.close();
            }else {
                cursor.close();
            }
            return contain;
        }

        /**
         * 删除购物车中的指定产品
         */
        public static void deleteProduct(Context context, String productId) {
            // A null or empty id is refused with an exception instead of running a delete.
            if(TextUtils.isEmpty(productId)) {
                throw new IllegalArgumentException("id is not empty");
            }
            DBHelper dbHelper = DBHelper.getInstance(context);
            dbHelper.delete("bjs_shop_cart_product", "F_ID=?", new String[] {productId});
        }

        /**
         * 批量删除购物车中的指定产品
         */
        public static void deleteProducts(Context context, List<ShopCartProduct> products) {
            // A null or empty list throws, so the IN clause always has at least one id.
            if(products == null || products.isEmpty()) {
                throw new IllegalArgumentException("ids is not empty");
            }
            DBHelper dbHelper = DBHelper.getInstance(context);
            StringBuilder ids = new StringBuilder();
            ids.append("(");
            for(ShopCartProduct shopCartProduct : products) {
                // Each id is quoted and followed by a comma. Example: ids 5 and 7 give ('5','7',
                // and the substring below drops the last comma before appending ), giving
                // ('5','7').
                ids.append("'" + shopCartProduct.getId() + "',");
            }
            String deleteIds = ids.substring(0, ids.length() - 1) + ")";
            String sql = "delete from bjs_shop_cart_product where F_ID IN " + deleteIds;
            // One statement removes all listed rows.
            dbHelper.execSql(sql);
        }

        /**
         * 更新跌购物车中产品信息
         */
        public static void updateProduct(Context context, ShopCartProduct shopCartProduct) {
            if(shopCartProduct == null) {
                throw new IllegalArgumentException("shopCartProduct is not null");
            }
            DBHelper dbHelper = DBHelper.getInstance(context);
            // Overwrites the row with the same id using all values of the object.
            dbHelper.update("bjs_shop_cart_product", shopCartProduct.getContentValues(), "F_ID=?", new String[] {shopCartProduct.getId() + ""});
        }

        public static List<ShopCartProduct> getAllProducts(Context context) {
            DBHelper dbHelper = DBHelper.getInstance(context);
            // No ordering is requested, so rows come back in whatever order the database returns.
            Cursor cursor = dbHelper.query("bjs_shop_cart_product", null, null, null, null, null, null);
            List<ShopCartProduct> shopCartProducts = new ArrayList<ShopCartProduct>();
            while(cursor.moveToNext()) {
                ShopCartProduct shopCartProduct = readProduct(cursor);
                shopCartProducts.add(shopCartProduct);
            }
            cursor.close();
            return shopCartProducts;
        }

        /**
         * Maps the row the cursor is on into a ShopCartProduct; the caller positions the cursor.
         */
        private static ShopCartProduct readProduct(Cursor cursor) {
            ShopCartProduct shopCartProduct = new ShopCartProduct();
            shopCartProduct.setId(cursor.getLong(cursor.getColumnIndex("F_ID")));
            shopCartProduct.setProductName(cursor.getString(cursor.getColumnIndex("F_PRODUCT_NAME")));
            shopCartProduct.setImg(cursor.getString(cursor.getColumnIndex("F_IMG")));
            shopCartProduct.setDesc(cursor.getString(cursor.getColumnIndex("F_DESC")));
            shopCartProduct.setType(cursor.getString(cursor.getColumnIndex("F_TYPE")));
            shopCartProduct.setPrice(cursor.getDouble(cursor.getColumnIndex("F_PRICE")));
            shopCartProduct.setSxPoint(cursor.getDouble(cursor.getColumnIndex("F_SX_POINT")));
            shopCartProduct.setYwPoint(cursor.getDouble(cursor.getColumnIndex("F_YW_POINT")));
            shopCartProduct.setZrPoint(cursor.getDouble(cursor.getColumnIndex("F_ZR_POINT")));
            shopCartProduct.setNum(cursor.getInt(cursor.getColumnIndex("F_NUM")));
            return shopCartProduct;
        }
    }
