/*
 * Keeps member records in bjs_member, keyed by F_ID. saveMember checks for a row with the member's
 * id and inserts or updates accordingly. getMember loads one member by id string, and readMember
 * copies every listed column of a row into a Member.
 */
package com.galsatra.hami.dao2;

import android.content.Context;
import android.database.Cursor;

import com.galsatra.hami.db.DBHelper;
import com.galsatra.hami.entity.Member;

    public class MemberDao {

        public static void saveMember(Context context, Member member) {
            DBHelper dbHelper = DBHelper.getInstance(context);
            // The numeric id becomes a selection string by concatenation; for example, 42 becomes
            // "42".
            Cursor cursor = dbHelper.query("bjs_member", null, "F_ID=?", new String[] {member.getId() + ""}, null, null, null);
            // The row count alone decides between insert and update; the cursor contents are not
            // read.
            if(cursor.getCount() == 0) { // 新增会员
                dbHelper.insert("bjs_member", member.getContentValues());
            }else { // 更新会员
                dbHelper.update("bjs_member", member.getContentValues(), "F_ID=?", new String[]{member.getId() + ""});
            }
            // The lookup cursor stays open across the write and is closed afterwards.
            cursor.close();
        }

        public static Member getMember(Context context, String memberId) {
            // Stays null when no row has the given id.
            Member member = null;
            DBHelper dbHelper = DBHelper.getInstance(context);
            Cursor cursor = dbHelper.query("bjs_member", null, "F_ID=?", new String[]{memberId}, null, null, null);
            if(cursor.getCount() != 0) {
                // Only the first matching row is read.
                cursor.moveToFirst();
                member = readMember(cursor);
            }
            cursor.close();
            return member;
        }

        /**
         * Reads all nineteen listed columns from the row the cursor is on; the caller positions
         * the cursor.
         */
        private static Member readMember(Cursor cursor) {
            Member member = new Member();
            member.setId(cursor.getLong(cursor.getColumnIndex("F_ID")));
            member.setName(cursor.getString(cursor.getColumnIndex("F_NAME")));
            member.setMobile(cursor.getString(cursor.getColumnIndex("F_MOBILE")));
            member.setPassword(cursor.getString(cursor.getColumnIndex("F_PASSWORD")));
            member.setCreateDate(cursor.getString(cursor.getColumnIndex("F_CREATE_DATE")));
            member.setCardNum(cursor.getString(cursor.getColumnIndex("F_CARD_NUM")));
            member.setEmail(cursor.getString(cursor.getColumnIndex("F_EMAIL")));
            member.setRole(cursor.getString(cursor.getColumnIndex("F_ROLE")));
            member.setStatus(cursor.getString(cursor.getColumnIndex("F_STATUS")));
            member.setAmount(cursor.getDouble(cursor.getColumnIndex("F_AMOUNT")));
            member.setPoints(cursor.getDouble(cursor.getColumnIndex("F_POINTS")));
            member.setYlPoint(cursor.getDouble(cursor.getColumnIndex("F_YL_POINT")));
            member.setGqPoint(cursor.getDouble(cursor.getColumnIndex("F_GQ_POINT")));
            member.setReferee(cursor.getString(cursor.getColumnIndex("F_REFEREE")));
            member.setOrderCnt(cursor.getInt(cursor.getColumnIndex("F_ORDER_CNT")));
            member.setCostAmount(cursor.getDouble(cursor.getColumnIndex("F_COST_AMOUNT")));
            member.setCostPoint(cursor.getDouble(cursor.getColumnIndex("F_COST_POINT")));
            member.setRank(cursor.getLong(cursor.getColumnIndex("F_RANK")));
            member.setTotal(cursor.getLong(cursor.getColumnIndex("F_TOTAL")));
            return member;
        }
    }
