/*
 * Member-related requests: profile filling, member list, cash and point logs, comments and member
 * detail. Each one builds a query string and hands it to BaseDao.execute with the matching
 * JsonUtil type. Free-text values are URL-encoded first. Because the prefs constructor is used,
 * every request carries the stored key parameter.
 */
package com.galsatra.hami.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.galsatra.hami.dao.base.BaseDao;
import com.galsatra.hami.model.CashLogData;
import com.galsatra.hami.model.ListMemberData;
import com.galsatra.hami.model.MemberData;
import com.galsatra.hami.model.PointLogData;
import com.galsatra.hami.model.base.BaseData;
import com.galsatra.hami.util.JsonUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MemberDao extends BaseDao{

    public MemberDao(Context context, SharedPreferences sharedPreferences){
        super(context,sharedPreferences);
    }

    public BaseData fillMember(String name, String card, String email) {
       try {
          // Encoding keeps spaces, '&' and non-ASCII text in name and email from breaking the
          // query string; card is appended unencoded.
          name = URLEncoder.encode(name, "utf-8");
          email = URLEncoder.encode(email, "utf-8");
       }catch (UnsupportedEncodingException ex){

       }
        // If encoding throws, name and email keep the values they had on entry.
        return (BaseData) execute("/rest/fillMember",
                "name=" + name + "&card=" + card + "&email=" + email,
                JsonUtil.BASE_DATA_TYPE,false);
    }


    /**
     * The query is empty, so only the common version and key parameters reach the server, whatever
     * isSubmit holds.
     */
    public ListMemberData listMembers(boolean isSubmit) {
        return (ListMemberData) execute("/rest/member/list","",
                JsonUtil.LIST_MEMBER_DATA_TYPE,false);

    }

    /**
     * types is sent under the key "type", and onCache is passed through to RequestCacheUtil.
     */
    public CashLogData getAmountLog(String mobile, String types,boolean onCache) {
        return (CashLogData) execute("/rest/member/amountLog",
                "mobile=" + mobile+"&type="+types,
                JsonUtil.CASH_LOG_DATA_TYPE,onCache);
    }

    public PointLogData getPointLog(String mobile,boolean onCache){
        return (PointLogData) execute("/rest/member/pointLog",
                "mobile=" + mobile,
                JsonUtil.POINT_LOG_DATA_TYPE,onCache);
    }

    public BaseData addComment(String comment){
        try {
            // The comment is URL-encoded so that free text containing '&' or '=' stays a single
            // parameter value.
            comment = URLEncoder.encode(comment,"utf-8");
        }catch (UnsupportedEncodingException ex){

        }

        return (BaseData) execute("/rest/member/comment",
                "comment=" + comment,
                JsonUtil.BASE_DATA_TYPE,false);
    }

    /**
     * The query is empty, so the member is identified only by the key parameter that BaseDao adds.
     */
    public MemberData getMemberDetail() {
        return (MemberData) execute("/rest/loadMemberDetail", "",
                JsonUtil.MEMBER_DATA_TYPE, false);
    }
}
