/*
 * Backs a grid of shop module tiles from a list of ModuleItem, each tile showing the item's icon
 * and name and opening that item's activity class when tapped. getView binds a recycled or newly
 * inflated tile and attaches a click listener whose extras depend on the item name. One name is
 * started for a result, two names pass a fixed category name and id, one passes a newly built item
 * with a fixed code, and every other item passes itself as a serializable extra.
 */
package com.android.lelife.ui.home.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.home.model.bean.ModuleItem;

import java.util.List;

public class ShopModuleAdapter extends BaseAdapter {
    private List<ModuleItem> menuItems;
    private Context context;

    /**
     * The list is kept by reference, so getCount and getView read whatever it holds at call time;
     * a null list makes getCount throw.
     */
    public ShopModuleAdapter(Context context, List<ModuleItem> menuItems) {
        this.menuItems = menuItems;
        this.context = context;
    }

    @Override
    public int getCount() {
        return menuItems.size();
    }

    @Override
    public Object getItem(int position) {
        return menuItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means there is no recycled tile, so a new one is inflated; otherwise
        // an old tile is rebound, which is why the image, text and click listener are all set on
        // every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_module, null);
        }
        TextView itemName = (TextView) convertView.findViewById(R.id.tv_gridView_item);
        ImageView itemimg = (ImageView) convertView.findViewById(R.id.iv_gridView_item);
        // Declared final so the click listener captures the item for this position; the listener
        // is replaced on each rebind, so a recycled tile never opens its previous item.
        final ModuleItem menuItem = menuItems.get(position);
        itemimg.setImageResource(menuItem.getIconRes());
        itemName.setText(menuItem.getItemName());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Items are matched by exact display name, so renaming an item in the list changes
                // which branch it takes.
                if (menuItem.getItemName().equals("网上报名")) {
                    // Started for a result with request code 10086; context must be an Activity
                    // here, or the cast throws ClassCastException.
                    Intent intent = new Intent(context, menuItem.getActivityClass());
                    ((Activity) context).startActivityForResult(intent, 10086);
                } else {
                    Intent intent;
                    if (menuItem.getItemName().equals("通知公告")) {
                        intent = new Intent(context, menuItem.getActivityClass());
                        Bundle bundle = new Bundle();
                        bundle.putString("categoryName", menuItem.getItemName());
                        // Receivers read categoryName and categoryId from the extras; this id and
                        // the one in the next branch are fixed values passed as they stand.
                        bundle.putLong("categoryId", 967230294480396289l);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if (menuItem.getItemName().equals("活动集锦")) {
                        intent = new Intent(context, menuItem.getActivityClass());
                        Bundle bundle = new Bundle();
                        bundle.putString("categoryName", menuItem.getItemName());
                        bundle.putLong("categoryId", 967230418061369345l);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if (menuItem.getItemName().equals("乐游")) {
                        Intent intent1 = new Intent(context, menuItem.getActivityClass());
                        Bundle bundle1 = new Bundle();
                        // A new ModuleItem carrying only the name and the code A004 is sent
                        // instead of menuItem, so the target sees no other fields of the tapped
                        // item.
                        ModuleItem item = new ModuleItem();
                        item.setItemName(menuItem.getItemName());
                        item.setCode("A004");
                        bundle1.putSerializable("objkey", item);
                        intent1.putExtras(bundle1);
                        context.startActivity(intent1);
                    } else {
                        // Default route: the tapped item itself goes under objkey, which requires
                        // ModuleItem to stay Serializable.
                        Intent intent2 = new Intent(context, menuItem.getActivityClass());
                        Bundle bundle2 = new Bundle();
                        bundle2.putSerializable("objkey", menuItem);
                        intent2.putExtras(bundle2);
                        context.startActivity(intent2);
                    }
                }
            }
        });
        return convertView;
    }
}
