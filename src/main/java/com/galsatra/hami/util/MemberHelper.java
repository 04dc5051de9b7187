/*
 * Maps a member's role code, a string compared with "2", "1" and "0", to an avatar drawable, a
 * product point value and a display label, and builds a display name.
 */
package com.galsatra.hami.util;

import android.text.TextUtils;

import com.galsatra.hami.R;
import com.galsatra.hami.entity.Member;
import com.galsatra.hami.entity.Product;

public class MemberHelper {

	/**
	 * Any role other than "2" or "1", null included, falls to the last branch; equals is called on
	 * the literal, so null gives no exception.
	 */
	public static int getRoleAvatarRes(Member member){
		String role = member.getRole();
		if("2".equals(role)) return R.drawable.avatar_zr;
		if("1".equals(role)) return R.drawable.avatar_yw;
		return R.drawable.avatar_sx;
	}
	
	public static double getRolePoint(Member member,Product product){
		String role = member.getRole();
		if("2".equals(role)) return product.getZrPoint();
		if("1".equals(role)) return product.getYwPoint();
		return product.getSxPoint();
	}
	
	/**
	 * A null or empty name gives only the mobile; name A with mobile 123 gives "A / 123".
	 */
	public static String getMemberDisplayName(Member member) {
		
		String displayName = "";
		if (TextUtils.isEmpty(member.getName())) {
			displayName = member.getMobile();
		} else {
			displayName = member.getName() + " / " + member.getMobile();
		}

		return displayName;
	}
	
	/**
	 * Unknown roles return an empty string here.
	 */
	public static String getRoleName(String role) {
		if ("2".equals(role)) {
			return "业务主管";
		} else if ("1".equals(role)) {
			return "业务员";
		} else if ("0".equals(role)) {
			return "实习业务员";
		}
		return "";
	}
}
