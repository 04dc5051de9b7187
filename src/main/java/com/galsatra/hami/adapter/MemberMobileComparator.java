/*
 * Orders members by comparing their mobile strings lexicographically. A null mobile on either side
 * throws.
 */
package com.galsatra.hami.adapter;

import com.galsatra.hami.entity.Member;

import java.util.Comparator;

class MemberMobileComparator implements Comparator<Member> {
	@Override
	public int compare(Member lhs, Member rhs) {
		return lhs.getMobile().compareTo(rhs.getMobile());
	}
}
