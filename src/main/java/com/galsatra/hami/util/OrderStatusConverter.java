/*
 * Turns a numeric status string into its OrderStatus label: codes 0 to 4 map, in that order, to
 * CREATE, PAY, SEND, OVER and CANCEL.
 */
package com.galsatra.hami.util;

import com.galsatra.hami.status.OrderStatus;

public class OrderStatusConverter {

    public static String toOrderStatusText(String status) {
        // parseInt throws NumberFormatException for null, empty or non-numeric input such as "1a".
        int statusCode = Integer.parseInt(status);
        OrderStatus orderStatus = null;
        switch (statusCode) {
            case 0:
                orderStatus = OrderStatus.CREATE;
                break;
            case 1:
                orderStatus = OrderStatus.PAY;
                break;
            case 2:
                orderStatus = OrderStatus.SEND;
                break;
            case 3:
                orderStatus = OrderStatus.OVER;
                break;
            case 4:
                orderStatus = OrderStatus.CANCEL;
                break;
            default:
        }

        return orderStatus.getLabel();
    }

}
