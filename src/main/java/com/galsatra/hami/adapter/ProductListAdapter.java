/*
 * Lists products with image, name, summary and a price, a point value, or both, depending on
 * product type. Instead of reusing the list's recycled convertView, it keeps one inflated row per
 * position in viewCache and returns that same view whenever the position comes back. For type "1"
 * products, the pointType given at construction chooses which of three point fields on Product is
 * shown.
 */
package com.galsatra.hami.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsatra.hami.MyApplication;
import com.galsatra.hami.R;
import com.galsatra.hami.adapter.base.AbstractBaseAdapter;
import com.galsatra.hami.constants.ApiEndpoints;
import com.galsatra.hami.entity.Product;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

public class ProductListAdapter extends AbstractBaseAdapter<Product> {
    /**
     * Set at construction: "0", "1" or "2" selects the sx, yw or zr point field, and any other
     * value shows 0.
     */
    private String pointType;
    // Row views are kept per position instead of being recycled
    private HashMap<Integer, View> viewCache = new HashMap<Integer, View>();
    private ImageLoader imageLoader;


    public ProductListAdapter(Context context, String pointType) {
        super(context);
        this.pointType = pointType;
        this.imageLoader = ImageLoader.getInstance();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductViewHolder viewHolder;
        // A position is inflated only the first time it is shown. The convertView argument is
        // overwritten, so the cache ends up holding one view for every position ever displayed.
        if (viewCache.get(position) == null) {
            convertView = inflater.inflate(R.layout.product_item, null);
            viewHolder = new ProductViewHolder();
            viewHolder.image = (ImageView) convertView.findViewById(R.id.img);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.desc = (TextView) convertView.findViewById(R.id.desc);
            viewHolder.point = (TextView) convertView.findViewById(R.id.point);
            viewHolder.price = (TextView) convertView.findViewById(R.id.price);
            convertView.setTag(viewHolder);
            viewCache.put(position, convertView);
        } else {
            convertView = viewCache.get(position);
            viewHolder = (ProductViewHolder) convertView.getTag();
        }


        Product product = items.get(position);
        imageLoader.displayImage(ApiEndpoints.PRODUCT_IMAGE_URL + product.getImg(), viewHolder.image, MyApplication.pictureOptions);
        viewHolder.name.setText(product.getProductName());
        viewHolder.desc.setText(product.getSummaryDesc());

        // a row once shown for a type "2" product is reused: back to the point line's colour
        viewHolder.price.setTextColor(viewHolder.point.getTextColors());
        // Type "2" shows only the price line, with the point label and the text_green_1 colour.
        // Type "0" shows only the amount-labelled price, and type "1" shows both lines. Any other
        // type leaves this cached row's visibility and price text as they were.
        if (product.getType().equals("2")) {
            viewHolder.point.setVisibility(View.GONE);
            viewHolder.price.setText(getString(R.string.point_label) + product.getPrice());
            viewHolder.price.setTextColor(context.getResources().getColor(R.color.text_green_1));
        } else if ("0".equals(product.getType())) {
            viewHolder.point.setVisibility(View.GONE);
            viewHolder.price.setVisibility(View.VISIBLE);
            viewHolder.price.setText(getString(R.string.amount_label) + product.getPrice());
        } else if ("1".equals(product.getType())) {
            viewHolder.point.setVisibility(View.VISIBLE);
            viewHolder.price.setVisibility(View.VISIBLE);
            viewHolder.price.setText(getString(R.string.amount_label) + product.getPrice());
            // Example: with pointType "1" and a product whose yw point is 12, points becomes 12.0.
            // Because points is a double, the line shows the point label followed by "12.0".
            double points = 0d;
            if ("0".equals(pointType)) {
                points = product.getSxPoint();
            } else if ("1".equals(pointType)) {
                points = product.getYwPoint();
            } else if ("2".equals(pointType)) {
                points = product.getZrPoint();
            }
            viewHolder.point.setText(getString(R.string.point_label) + points);
        }

        return convertView;
    }

    private class ProductViewHolder {
        ImageView image;
        TextView name;
        TextView desc;
        TextView price;
        TextView point;
    }
}
