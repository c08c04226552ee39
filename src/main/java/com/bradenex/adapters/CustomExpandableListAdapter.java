/*
 * Backs the my-orders expandable list. Each group is one order, drawn with its purchase date and
 * total, and its children are the ordered products. The children are looked up in a map whose key
 * is the order's purchase date joined to its user e-mail, so the caller must build the map with
 * that same key for every order. Group and child views are reused when the list offers them.
 */
package com.bradenex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.bradenex.R;
import com.bradenex.model.MyOrderChildPojo;
import com.bradenex.model.MyOrdersResponse;

import java.util.HashMap;
import java.util.List;

/**
 * My orders: a group per order (date and total) whose children are its products. The children are
 * keyed by the order's purchase date followed by its user e-mail.
 */
public class CustomExpandableListAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final List<MyOrdersResponse.Message> orders;
    /**
     * Expected to hold a list for each order's date-plus-e-mail key, because the child count and
     * child views read it without a check.
     */
    private final HashMap<String, ? extends List<MyOrderChildPojo>> products;

    public CustomExpandableListAdapter(Context context, List<MyOrdersResponse.Message> orders,
                                       HashMap<String, ? extends List<MyOrderChildPojo>> products) {
        this.context = context;
        this.orders = orders;
        this.products = products;
    }

    @Override
    public int getGroupCount() {
        return orders.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the size of that order's product list.
        return getChildren(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return orders.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildren(groupPosition).get(childPosition);
    }

    private List<MyOrderChildPojo> getChildren(int groupPosition) {
        MyOrdersResponse.Message order = orders.get(groupPosition);
        // The key is the two strings joined with no separator: date D and e-mail E give the key
        // DE.
        return products.get(order.getPurchaseDate() + order.getUserEmail());
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions serve as ids, which matches hasStableIds returning false.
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
        if (convertView == null) {
            // A view is inflated only when none is offered for reuse; a reused view has its texts
            // overwritten below.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_group, parent, false);
        }
        MyOrdersResponse.Message order = orders.get(groupPosition);
        ((TextView) convertView.findViewById(R.id.tv_date)).setText(order.getPurchaseDate());
        ((TextView) convertView.findViewById(R.id.tv_price)).setText("Total Rs " + order.getProductTotalAmount());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item, parent, false);
        }
        MyOrderChildPojo product = getChildren(groupPosition).get(childPosition);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(product.getProductname());
        ((TextView) convertView.findViewById(R.id.tv_quantity)).setText("x" + product.getQuantity());
        ((TextView) convertView.findViewById(R.id.tv_price)).setText("Rs " + product.getPrice());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Product rows cannot be selected.
        return false;
    }
}
