/*
 * Stores delivery addresses in bjs_address, where F_TYPE 0 marks the default address and 1 any
 * other. Saving a type-0 address or calling setDefaultAddress first demotes the current default
 * through clearDefaultAddress. The first address inserted into an empty table becomes the default.
 * Lists are ordered by F_TYPE so the default comes first, and readAddress rebuilds only the id,
 * name and type of a row.
 */
package com.galsatra.hami.dao2;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.galsatra.hami.db.DBHelper;
import com.galsatra.hami.entity.Address;
import com.galsatra.hami.util.IdGenerator;

import java.util.ArrayList;

    public class AddressDao {

        /**
         * 获取用户默认的地址信息
         */
        public static Address getDefaultAddress(Context context) {
            // Returns null when no row has F_TYPE 0; when several rows do, only the first is read.
            Address address = null;
            DBHelper dbHelper = DBHelper.getInstance(context);
            Cursor cursor = dbHelper.query("bjs_address", null, "F_TYPE=?", new String[]{"0"}, null, null, null);
            if (cursor.getCount() != 0) {
                cursor.moveToFirst();
                address = readAddress(cursor);
            }
            cursor.close();
            return address;
        }

        /**
         * 保存或添加收货地址
         */
        public static void saveAddress(Context context, Address newAddress) {
            DBHelper dbHelper = DBHelper.getInstance(context);
            // Demoting the old default first keeps the saved address from sharing type 0 with it.
            if(newAddress.getType() == 0) {
                clearDefaultAddress(dbHelper);
            }
            // An empty id marks a new address, which gets a generated id before it is inserted.
            if(TextUtils.isEmpty(newAddress.getId())) {
                newAddress.setId(IdGenerator.generate());
                // Only the row count matters here. Example: the first address saved with type 1
                // into an empty table is stored with type 0.
                Cursor cursor = dbHelper.query("bjs_address", null, null, null, null, null, "F_TYPE");
                if(cursor.getCount() == 0) { // 如果没有地址，设为默认地址
                    newAddress.setType(0);
                }
                cursor.close();
                dbHelper.insert("bjs_address", newAddress.getContentValues());
            }else { // 更新原地址
                // An existing address is rewritten in full by id, including its type.
                dbHelper.update("bjs_address", newAddress.getContentValues(), "F_ID=?", new String[] {newAddress.getId()});
            }
        }

        /**
         * 设置默认地址
         */
        public static void setDefaultAddress(Context context, String addressId) {
            DBHelper dbHelper = DBHelper.getInstance(context);
            // The selected row is read again after the demotion, so only its type changes when it
            // is written back.
            clearDefaultAddress(dbHelper);
            Cursor cursor = dbHelper.query("bjs_address", null, "F_ID=?", new String[] {addressId}, null, null, null);
            cursor.moveToFirst();
            Address address = readAddress(cursor);
            cursor.close();
            address.setType(0);
            dbHelper.update("bjs_address", address.getContentValues(), "F_ID=?", new String[]{address.getId()});
        }

        /**
         * Demotes only the first row with F_TYPE 0, setting it to type 1.
         */
        private static void clearDefaultAddress(DBHelper dbHelper) {
            Cursor cursor = dbHelper.query("bjs_address", null, "F_TYPE=?", new String[] {"0"}, null, null, null);
            if(cursor.getCount() != 0) {
                cursor.moveToFirst();
                Address address = readAddress(cursor);
                address.setType(1);
                dbHelper.update("bjs_address", address.getContentValues(), "F_ID=?", new String[]{address.getId()});
            }
            cursor.close();
        }

        /**
         * 删除地址
         */
        public static void deleteAddress(Context context, String addressId) {
            DBHelper dbHelper = DBHelper.getInstance(context);
            // Deleting the default leaves no default, and getDefaultAddress then returns null.
            dbHelper.delete("bjs_address", "F_ID=?", new String[]{addressId});
        }

        public static ArrayList<Address> getAllAddresses(Context context) {
            DBHelper dbHelper = DBHelper.getInstance(context);
            // Ascending F_TYPE puts the type-0 default before type-1 rows.
            Cursor cursor = dbHelper.query("bjs_address", null, null, null, null, null, "F_TYPE");
            ArrayList<Address> addresses = new ArrayList<Address>();
            while(cursor.moveToNext()) {
                Address address = readAddress(cursor);
                addresses.add(address);
            }
            cursor.close();
            return addresses;
        }

        /**
         * Maps only F_ID, F_NAME and F_TYPE of the row the cursor is on; the caller positions the
         * cursor.
         */
        private static Address readAddress(Cursor cursor) {
            String addressId = cursor.getString(cursor.getColumnIndex("F_ID"));
            String addressName = cursor.getString(cursor.getColumnIndex("F_NAME"));
            int type = cursor.getInt(cursor.getColumnIndex("F_TYPE"));
            Address address = new Address();
            address.setId(addressId);
            address.setName(addressName);
            address.setType(type);
            return address;
        }
    }
