/*
 * Fills a grid with home menu items, each showing an icon and a name, and opens a screen when a
 * cell is tapped. The target screen always comes from the item's activity class. The item's name
 * decides which extras are sent and whether the screen is started for a result.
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

/**
 * 首页模块
 */

public class ModuleAdapter extends BaseAdapter {
    private List<ModuleItem> menuItems;
    private Context context;

    public ModuleAdapter(Context context, List<ModuleItem> menuItems) {
        this.menuItems = menuItems;
        this.context = context;
    }

    public int getCount() {
        return menuItems.size();
    }

    public Object getItem(int position) {
        return menuItems.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // item_modules is inflated only when no recycled view is offered; the icon, text and click
        // are bound again on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_modules, null);
        }

        TextView gridview_item_text = (TextView) convertView.findViewById(R.id.tv_gridView_item);
        ImageView gridview_item_img = (ImageView) convertView.findViewById(R.id.iv_gridView_item);

        // final so that the click listener below can read this position's item.
        final ModuleItem menuItem = menuItems.get(position);
        gridview_item_img.setImageResource(menuItem.getIconRes());
        gridview_item_text.setText(menuItem.getItemName());

        // The listener is replaced each time, so a recycled cell opens its current item.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branches compare the exact display name, so an item with any other name
                // falls through to the default branch.
                if (menuItem.getItemName().equals("网上报名")) {
                    // This branch starts the screen for a result with request code 10086, which
                    // needs context to be an Activity; any other Context type makes the cast
                    // throw.
                    Intent detailIntent = new Intent(context, menuItem.getActivityClass());
                    ((Activity) context).startActivityForResult(detailIntent, 10086);
                }else if(menuItem.getItemName().equals("通知公告")){
                    // Category screens receive the display name and a fixed category id under
                    // categoryName and categoryId.
                    Intent detailIntent = new Intent(context, menuItem.getActivityClass());
                    Bundle bundle = new Bundle();
                    bundle.putString("categoryName", menuItem.getItemName());
                    bundle.putLong("categoryId",967230294480396289l);//通知公告
                    detailIntent.putExtras(bundle);
                    context.startActivity(detailIntent);
                }else if(menuItem.getItemName().equals("活动集锦")){
                    Intent detailIntent = new Intent(context, menuItem.getActivityClass());
                    Bundle bundle = new Bundle();
                    bundle.putString("categoryName", menuItem.getItemName());
                    bundle.putLong("categoryId",967230418061369345l);//活动集锦
                    detailIntent.putExtras(bundle);
                    context.startActivity(detailIntent);
                } else if(menuItem.getItemName().equals("乐游")){
                    Intent detailIntent = new Intent(context, menuItem.getActivityClass());
                    Bundle bundle = new Bundle();
                    // A new ModuleItem holding only the name and the code A004 is sent, not the
                    // tapped item itself.
                    ModuleItem item = new ModuleItem();
                    item.setItemName(menuItem.getItemName());
                    item.setCode("A004");
                    bundle.putSerializable("objkey", item);
                    detailIntent.putExtras(bundle);
                    context.startActivity(detailIntent);
                } else {
                    // Every other item is passed whole under objkey, so ModuleItem must stay
                    // Serializable.
                    Intent detailIntent = new Intent(context, menuItem.getActivityClass());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("objkey", menuItem);
                    detailIntent.putExtras(bundle);
                    context.startActivity(detailIntent);
                }
            }
        });
        return convertView;
    }
}
