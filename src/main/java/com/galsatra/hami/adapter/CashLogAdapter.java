/*
 * Fills the shared log row for cash entries. It shows the amount and balance under their resource
 * labels and turns the entry's type code into a fixed display label.
 */
package com.galsatra.hami.adapter;

import android.content.Context;

import com.galsatra.hami.R;
import com.galsatra.hami.entity.CashLog;

public class CashLogAdapter extends AbstractLogAdapter<CashLog> {

    public CashLogAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindView(int pos, LogViewHolder holder) {
        CashLog log = items.get(pos);

        holder.amountLabel.setText(R.string.log_balance_label);
        holder.amount.setText(log.getAmount() + "");

        holder.balanceLabel.setText(R.string.log_account_balance_label);
        holder.balance.setText(log.getBalance() + "");

        // Codes "10" to "14" each map to one label. Any other code, including null, leaves the
        // type text empty, because equals is called on the literal rather than on the value.
        String typeStr = "";
        if ("10".equals(log.getType())) {
            typeStr = "订单消费";
        } else if ("11".equals(log.getType())) {
            typeStr = "充值";
        } else if ("12".equals(log.getType())) {
            typeStr = "一次性提成";
        }else if ("13".equals(log.getType())) {
            typeStr = "单笔提成";
        }else if ("14".equals(log.getType())) {
            typeStr = "管理津贴";
        }
        holder.type.setText(typeStr);
        holder.time.setText(log.getDate());
    }
}
