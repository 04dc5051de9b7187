/*
 * Fills the shared log row for point entries, using point labels for the amount and balance. Type
 * codes "20" to "25" map to fixed labels, and any unrecognised code leaves the type text empty.
 */
package com.galsatra.hami.adapter;

import android.content.Context;

import com.galsatra.hami.R;
import com.galsatra.hami.entity.PointLog;

public class PointLogAdapter extends AbstractLogAdapter<PointLog> {

    public PointLogAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindView(int pos, LogViewHolder holder) {
        PointLog log = items.get(pos);

        // Labels are resolved from resource ids, while the amount and balance become text through
        // string concatenation with no formatting.
        holder.amountLabel.setText(R.string.log_point_label);
        holder.amount.setText(log.getAmount() + "");

        holder.balanceLabel.setText(R.string.log_account_point_label);
        holder.balance.setText(log.getBalance() + "");

        String typeStr = "";
        if ("20".equals(log.getType())) {
            typeStr = "订单消费";
        } else if ("21".equals(log.getType())) {
            typeStr = "签到";
        } else if ("22".equals(log.getType())) {
            typeStr = "完善信息";
        } else if ("23".equals(log.getType())) {
            typeStr = "推荐人完善信息";
        } else if ("24".equals(log.getType())) {
            typeStr = "拨打电话";
        } else if ("25".equals(log.getType())) {
            typeStr = "接听电话";
        }

        holder.type.setText(typeStr);
        holder.time.setText(log.getDate());
    }
}
