/*
 * Shows group members as rows of avatar, display name and role name, all three derived through
 * MemberHelper from the Member at the given position. Rows are recycled through a MemberViewHolder
 * kept in each view's tag, so each getView call only rebinds data.
 */
package com.galsatra.hami.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsatra.hami.R;
import com.galsatra.hami.adapter.base.AbstractBaseAdapter;
import com.galsatra.hami.entity.Member;
import com.galsatra.hami.util.MemberHelper;

public class GroupAdapter extends AbstractBaseAdapter<Member> {
    public GroupAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MemberViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.member_item, null);
            viewHolder = new MemberViewHolder();
            viewHolder.image = (ImageView) convertView.findViewById(R.id.img);
            viewHolder.memberInfo = (TextView) convertView.findViewById(R.id.memberInfo);
            viewHolder.level = (TextView) convertView.findViewById(R.id.level);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MemberViewHolder) convertView.getTag();
        }

        Member member = items.get(position);
        // All three fields are set on every call, so a recycled row never shows the previous
        // member's avatar or text.
        viewHolder.image.setImageResource(MemberHelper.getRoleAvatarRes(member));
        viewHolder.memberInfo.setText(MemberHelper.getMemberDisplayName(member));
        viewHolder.level.setText(MemberHelper.getRoleName(member.getRole()));

        return convertView;
    }

    private class MemberViewHolder {
        ImageView image;
        TextView memberInfo;
        TextView level;
    }
}
