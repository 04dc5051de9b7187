/*
 * Builds a two-level team list for the member whose mobile is given at construction. Each member
 * referred directly by that mobile becomes a group, and the group's children are that member
 * followed by the members they referred. setMembers sorts the input by mobile and fills the group
 * list and a child map keyed by mobile. Every count, getter and view method then looks rows up by
 * position. Group and child rows reuse recycled views through holder objects stored as view tags.
 */
package com.galsatra.hami.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsatra.hami.R;
import com.galsatra.hami.entity.Member;
import com.galsatra.hami.util.MemberHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberExpandableAdapter extends BaseExpandableListAdapter {

	private LayoutInflater inflater;
	private Context context;
	private List<Member> groups;
	/**
	 * Maps a member's mobile to the list of that member plus the members whose referee is that
	 * mobile.
	 */
	private Map<String, List<Member>> childrenByMobile;

	private Comparator<Member> comparator;

	/**
	 * Must be non-null, because setMembers calls equals on it for every member.
	 */
	private String currentMobile;

	public MemberExpandableAdapter(Context context, String currentMobile) {
		this.context = context;
		this.currentMobile = currentMobile;
		this.comparator = new MemberMobileComparator();
		inflater = LayoutInflater.from(context);
		groups = new ArrayList<Member>();
		childrenByMobile = new HashMap<String, List<Member>>();
	}

	/**
	 * Rebuilds the groups and the child map from scratch and sends no change notification.
	 * Example: current mobile A; members B (referee A), C (referee B) and D (referee C). B becomes
	 * a group with children [B, C], and D is stored under C, which is not a group, so D is never
	 * shown.
	 */
	public void setMembers(List<Member> members) {
		if (!groups.isEmpty()) {
			groups.clear();
		}
		if (!childrenByMobile.isEmpty()) {
			childrenByMobile.clear();
		}
		if (members != null && !members.isEmpty()) {
			// Sorts the caller's list in place.
			Collections.sort(members, comparator);
			// Direct referrals become groups and head their own child list; others join their referee's list
			for (Member m : members) {
				if (currentMobile.equals(m.getReferee())) {
					groups.add(m);
					List<Member> children = childrenByMobile.get(m.getMobile());
					if (children == null) {
						children = new ArrayList<Member>();
						childrenByMobile.put(m.getMobile(), children);
					}
					// Inserting at index 0 keeps the group member first even when one of its
					// referrals was sorted ahead of it. If C comes before B, the list is [C] and
					// then becomes [B, C].
					children.add(0, m);
				} else {
					List<Member> children = childrenByMobile.get(m.getReferee());
					if (children == null) {
						children = new ArrayList<Member>();
						childrenByMobile.put(m.getReferee(), children);
					}
					children.add(m);
				}
			}
		}
	}

	@Override
	public int getGroupCount() {
		return groups == null ? 0 : groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The count includes the group member itself, so every group has at least one child.
		Member groupMember = groups.get(groupPosition);
		String groupMobile = groupMember.getMobile();
		List<Member> children = childrenByMobile.get(groupMobile);
		return children == null ? 0 : children.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		Member groupMember = groups.get(groupPosition);
		String groupMobile = groupMember.getMobile();
		List<Member> children = childrenByMobile.get(groupMobile);
		// This is never null for a valid group position, because setMembers creates a list for
		// every group.
		return children.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, which matches hasStableIds returning false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder vh = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.group_item, null);
			vh = new GroupViewHolder();
			vh.icon = (ImageView) convertView.findViewById(R.id.group_icon);
			vh.nameText = (TextView) convertView.findViewById(R.id.name);
			vh.countText = (TextView) convertView.findViewById(R.id.num);
			convertView.setTag(vh);
		} else {
			vh = (GroupViewHolder) convertView.getTag();
		}

		Member groupMember = groups.get(groupPosition);
		List<Member> children = childrenByMobile.get(groupMember.getMobile());

		int iconRes = isExpanded ? R.drawable.g_open_item : R.drawable.g_close_item;
		vh.icon.setBackgroundResource(iconRes);
		vh.nameText.setText(groupMember.getName() + "的团队");
		// The count shown is the child list size, so it includes the group member.
		vh.countText.setText(children.size() + "");

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		ChildViewHolder vh = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.member_item, null);
			vh = new ChildViewHolder();
			vh.avatar = (ImageView) convertView.findViewById(R.id.img);
			vh.infoText = (TextView) convertView.findViewById(R.id.memberInfo);
			vh.levelText = (TextView) convertView.findViewById(R.id.level);
			convertView.setTag(vh);
		} else {
			vh = (ChildViewHolder) convertView.getTag();
		}

		Member groupMember = groups.get(groupPosition);
		String groupMobile = groupMember.getMobile();
		Member member = childrenByMobile.get(groupMobile).get(childPosition);

		vh.avatar.setImageResource(MemberHelper.getRoleAvatarRes(member));

		// An empty name shows only the mobile. Otherwise it shows the name, two spaces, then the
		// mobile.
		String info = TextUtils.isEmpty(member.getName()) ? member.getMobile() : member.getName() + "  "
				+ member.getMobile();
		vh.infoText.setText(info);
		vh.levelText.setText(MemberHelper.getRoleName(member.getRole()));

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	private class ChildViewHolder {
		ImageView avatar;
		TextView infoText;
		TextView levelText;
	}

	private class GroupViewHolder {
		ImageView icon;
		TextView nameText;
		TextView countText;
	}

}
