/*
 * Persists banners in bjs_banner and reads them back in F_SORT order. saveBanners replaces all
 * rows at once. getBanners reads every row through readBanner and then sorts the list in memory
 * with BannerSortComparator.
 */
package com.galsatra.hami.dao2;

import android.content.Context;
import android.database.Cursor;

import com.galsatra.hami.db.DBHelper;
import com.galsatra.hami.entity.Banner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

    public class BannerDao {

        public static void saveBanners(Context context, List<Banner> banners) {
            // Null or empty input writes nothing, so the previously saved banners stay.
            if(banners != null && !banners.isEmpty()) {
                DBHelper dbHelper = DBHelper.getInstance(context);
                // 先删除所有
                dbHelper.delete("bjs_banner", null, null);
                // 再添加所有
                for(Banner banner : banners) {
                    dbHelper.insert("bjs_banner", banner.getContentValues());
                }
            }
        }

        public static List<Banner> getBanners(Context context) {
            DBHelper dbHelper = DBHelper.getInstance(context);
            // The query requests no ordering; the sort below sets the order.
            Cursor cursor = dbHelper.query("bjs_banner", null, null, null, null, null, null);
            List<Banner> banners = new ArrayList<Banner>();
            while(cursor.moveToNext()) {
                Banner banner = readBanner(cursor);
                banners.add(banner);
            }
            cursor.close();
            // Collections.sort is stable, so banners with equal F_SORT keep the order the query
            // returned.
            Collections.sort(banners, new BannerSortComparator());
            return banners;
        }

        private static Banner readBanner(Cursor cursor) {
            Banner banner = new Banner();
            long id = cursor.getLong(cursor.getColumnIndex("F_ID"));
            String bannerName = cursor.getString(cursor.getColumnIndex("F_BANNER_NAME"));
            String bannerImg = cursor.getString(cursor.getColumnIndex("F_BANNER_IMG"));
            String bannerLink = cursor.getString(cursor.getColumnIndex("F_BANNER_LINK"));
            String status = cursor.getString(cursor.getColumnIndex("F_STATUS"));
            int sort = cursor.getInt(cursor.getColumnIndex("F_SORT"));
            banner.setId(id);
            banner.setBannerName(bannerName);
            banner.setBannerLink(bannerLink);
            banner.setBannerImg(bannerImg);
            banner.setStatus(status);
            banner.setSort(sort);
            return banner;
        }

        /**
         * A raw Comparator that casts both arguments to Banner, so any other element type raises
         * ClassCastException.
         */
        private static class BannerSortComparator implements Comparator {

            @Override
            public int compare(Object obj1, Object obj2) {
                return compareBySort((Banner) obj1, (Banner) obj2);
            }

            public int compareBySort(Banner banner1, Banner banner2) {
                // Sorts ascending by sort value. Example: sort 1 against 3 gives -2, so the first
                // banner comes first.
                return banner1.getSort() - banner2.getSort();
            }
        }
    }
