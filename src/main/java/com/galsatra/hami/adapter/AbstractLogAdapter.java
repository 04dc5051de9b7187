/*
 * List rows for log entries share one layout. getView inflates log_item once for each new row and
 * keeps its six TextViews in a LogViewHolder stored as the view's tag. It then passes the position
 * and holder to the subclass's bindView, which fills in the labels, values, type and time.
 */
package com.galsatra.hami.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsatra.hami.R;
import com.galsatra.hami.adapter.base.AbstractBaseAdapter;

public abstract class AbstractLogAdapter<T> extends AbstractBaseAdapter<T> {

    public AbstractLogAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LogViewHolder viewHolder;
        // A null convertView means the list has no recycled row to offer, so a new one is built.
        // Otherwise the holder tagged on the recycled row is reused, which avoids repeating the
        // findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.log_item, null);
            viewHolder = new LogViewHolder();
            viewHolder.amountLabel = (TextView) convertView.findViewById(R.id.amount_label);
            viewHolder.amount = (TextView) convertView.findViewById(R.id.amount);
            viewHolder.balanceLabel = (TextView) convertView.findViewById(R.id.balance_label);
            viewHolder.balance = (TextView) convertView.findViewById(R.id.balance);
            viewHolder.type = (TextView) convertView.findViewById(R.id.type);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (LogViewHolder) convertView.getTag();
        }

        bindView(position, viewHolder);

        return convertView;
    }

    /**
     * Runs on every getView call, for new and recycled rows alike. Implementations should set
     * every holder field, or text from an earlier position stays visible.
     */
    protected abstract void bindView(int pos, LogViewHolder holder);

    protected class LogViewHolder {
        TextView amountLabel;
        TextView amount;
        TextView balanceLabel;
        TextView balance;
        TextView type;
        TextView time;
    }
}
