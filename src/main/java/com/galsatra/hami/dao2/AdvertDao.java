/*
 * Caches adverts in bjs_advert and reads them back by type. saveAdverts replaces the whole table
 * with the given list. getAdvertsByType returns the adverts of one type ordered by F_INDEX. The
 * deprecated getCurrentAdvert picks one advert whose date and time windows contain the current
 * moment, and readAdvert maps a row for both lookups.
 */
package com.galsatra.hami.dao2;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.galsatra.hami.db.DBHelper;
import com.galsatra.hami.entity.Advert;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

    public class AdvertDao {

        public static void saveAdverts(Context context, List<Advert> adverts) {
            DBHelper dbHelper = DBHelper.getInstance(context);
            // A null or empty list returns before the delete, so the stored adverts are kept.
            if(adverts == null || adverts.isEmpty()) { // 如果广告为空
                return;
            }
            // 先删除所有广告
            dbHelper.delete("bjs_advert", null, null);
            // 再添加所有广告
            for(Advert advert : adverts) {
                // Rows are inserted in list order.
                dbHelper.insert("bjs_advert", advert.getContentValues());
            }
        }

        /**
         * @param type 广告类型
         */
        @Deprecated
        public static Advert getCurrentAdvert(Context context, String type) {
            Advert advert = null;
            // One Date feeds both formats, so the day and the time describe the same instant.
            Date now = new Date();
            SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
            String today = sdfDate.format(now);
            SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss");
            String currentTime = sdfTime.format(now);
            DBHelper dbHelper = DBHelper.getInstance(context);
            // Dates and times are compared as strings, which follows time order when stored values
            // use the same fixed-width yyyy-MM-dd and HH:mm:ss formats. The bounds are strict, so
            // an advert starting at 08:00:00 does not match at exactly 08:00:00.
            Cursor cursor = dbHelper.query("bjs_advert", null, "F_START_DATE<? and F_END_DATE>? and F_START_TIME<? and F_END_TIME>? and F_TYPE=? ", new String[] {today, today, currentTime, currentTime, type}, null, null, null);
            if(cursor.getCount() != 0) { // 如果有满足条件的广告
                // Only the first matching row is checked; if it lacks an image, the result is null
                // even when a later row has one.
                cursor.moveToFirst();
                Advert ad = readAdvert(cursor);
                if(!TextUtils.isEmpty(ad.getImg())) { // 广告必须有图片才能算有广告
                    advert = ad;
                }
            }
            cursor.close();
            return advert;
        }

        /**
         * 依据广告类型获取广告
         * @param type 广告类型
         */
        public static LinkedList<Advert> getAdvertsByType(Context context, String type) {
            // Stays null when no row matches, so callers get null rather than an empty list.
            LinkedList<Advert> advertLinkedList = null;
            DBHelper dbHelper = DBHelper.getInstance(context);
            LinkedList<Advert> adverts = new LinkedList<Advert>();
            // Rows come back in ascending F_INDEX order.
            Cursor cursor = dbHelper.query("bjs_advert", null, "F_TYPE=?", new String[] {type}, null, null, "F_INDEX ASC");
            if(cursor.getCount() != 0) { // 如果有满足条件的广告
                while(cursor.moveToNext()) {
                    adverts.add(readAdvert(cursor));
                }
                advertLinkedList = adverts;
            }
            cursor.close();
            return advertLinkedList;
        }

        /**
         * Public so other callers can map a bjs_advert row; the cursor must already be on a row.
         */
        public static Advert readAdvert(Cursor cursor) {
            long advertId = cursor.getLong(cursor.getColumnIndex("F_ID"));
            String advertName = cursor.getString(cursor.getColumnIndex("F_ADVERT_NAME"));
            String start_date = cursor.getString(cursor.getColumnIndex("F_START_DATE"));
            String end_date = cursor.getString(cursor.getColumnIndex("F_END_DATE"));
            String start_time = cursor.getString(cursor.getColumnIndex("F_START_TIME"));
            String end_time = cursor.getString(cursor.getColumnIndex("F_END_TIME"));
            long duration = cursor.getLong(cursor.getColumnIndex("F_DURATION"));
            String status = cursor.getString(cursor.getColumnIndex("F_STATUS"));
            String img = cursor.getString(cursor.getColumnIndex("F_IMG"));
            String type = cursor.getString(cursor.getColumnIndex("F_TYPE"));
            String index = cursor.getString(cursor.getColumnIndex("F_INDEX"));
            Advert advert = new Advert();
            advert.setId(advertId);
            advert.setStartDate(start_date);
            advert.setEndDate(end_date);
            advert.setStartTime(start_time);
            advert.setEndTime(end_time);
            advert.setDuration(duration);
            advert.setStatus(status);
            advert.setImg(img);
            advert.setType(type);
            advert.setIndex(index);
            advert.setAdvertName(advertName);
            return advert;
        }
    }
