/*
 * Shows image folders in a popup list and reports which one the user picks. The popup's content is
 * a ListView built in code. Its FolderAdapter reads the outer arrayList field directly, so
 * setArrayList only swaps that field and notifies the adapter. showPopupWindow toggles the popup
 * above an anchor view. A row click marks that folder as the only selected one, passes its folder
 * name to the FinishOnItemClickListener and dismisses the popup. Rows are built in code and reused
 * through a Holder kept in each row's tag.
 */
package com.android.lelife.utils.photo.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.lelife.utils.photo.DensityUtils;
import com.android.lelife.utils.photo.ScreenUtils;
import com.android.lelife.utils.photo.bean.ImageFolderBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 图片文件夹选择弹窗：列出文件夹（首图、名称、张数、是否选中），点击后回调文件夹名称并关闭
 */
public class ImagesFolderPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {

    /**
     * Kept for building row views and for dp conversion in the adapter.
     */
    private Context context;
    /**
     * Universal Image Loader options used for every folder thumbnail.
     */
    private DisplayImageOptions options;
    /**
     * Starts empty and is never null, because setArrayList replaces null with an empty list; the
     * adapter reads this field on every call.
     */
    private ArrayList<ImageFolderBean> arrayList = new ArrayList<ImageFolderBean>();
    private FolderAdapter adapter;
    /**
     * Optional; onItemClick checks for null before calling it.
     */
    private FinishOnItemClickListener listener;

    public ImagesFolderPopupWindow(Context context, DisplayImageOptions options) {
        super(context);
        this.context = context;
        this.options = options;
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        adapter = new FolderAdapter();
        listView.setAdapter(adapter);
        // The popup itself handles row clicks; see onItemClick.
        listView.setOnItemClickListener(this);
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 高度为屏幕宽度，约占屏幕的一半
        setHeight(ScreenUtils.getScreenWidth(context));
        // Focusable lets the popup take input while shown; together with outside-touchable and the
        // transparent background set below, a touch outside the window dismisses it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setFinishOnItemClickListener(FinishOnItemClickListener listener) {
        this.listener = listener;
    }

    public void setArrayList(ArrayList<ImageFolderBean> arrayList) {
        // The list is held by reference, not copied, so later changes to the caller's list show up
        // on the next notify.
        this.arrayList = arrayList == null ? new ArrayList<ImageFolderBean>() : arrayList;
        adapter.notifyDataSetChanged();
    }

    /**
     * 显示在 anchor 上方
     */
    public void showPopupWindow(View anchor) {
        // Calling again while shown acts as a toggle: it only dismisses.
        if (isShowing()) {
            dismiss();
            return;
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // y is the anchor's top on screen minus the popup height (the screen width set in the
        // constructor), so the popup's bottom edge sits on the anchor's top. For example, an
        // anchor top of 1500 and a height of 1080 give y = 420. x = 0 with NO_GRAVITY places the
        // popup at the screen's left edge.
        showAtLocation(anchor, Gravity.NO_GRAVITY, 0, location[1] - getHeight());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Exactly one folder ends up selected; position indexes arrayList directly because the
        // ListView has no header rows.
        for (int i = 0; i < arrayList.size(); i++) {
            arrayList.get(i).setIsSelected(i == position);
        }
        adapter.notifyDataSetChanged();
        if (listener != null) {
            // The name is sent before dismiss, so the listener runs while the popup is still
            // showing.
            listener.OnFinishedClick(arrayList.get(position).getFolderName());
        }
        dismiss();
    }

    /**
     * 选中文件夹后的回调，参数为文件夹名称
     */
    public interface FinishOnItemClickListener {
        void OnFinishedClick(String text);
    }

    private class FolderAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return arrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // On first use of a row, build it in code and remember its child views in a Holder
            // stored as the row's tag; recycled rows skip straight to binding below.
            if (convertView == null) {
                holder = new Holder();
                int padding = DensityUtils.dp2px(context, 10);
                int imageSize = DensityUtils.dp2px(context, 60);
                LinearLayout row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(padding, padding, padding, padding);
                holder.image = new ImageView(context);
                holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                row.addView(holder.image, new LinearLayout.LayoutParams(imageSize, imageSize));
                LinearLayout texts = new LinearLayout(context);
                texts.setOrientation(LinearLayout.VERTICAL);
                texts.setPadding(padding, 0, padding, 0);
                holder.name = new TextView(context);
                holder.name.setTextColor(Color.BLACK);
                holder.name.setTextSize(15);
                holder.name.setSingleLine(true);
                holder.name.setEllipsize(TextUtils.TruncateAt.END);
                holder.count = new TextView(context);
                holder.count.setTextColor(Color.GRAY);
                holder.count.setTextSize(13);
                texts.addView(holder.name);
                texts.addView(holder.count);
                // Width 0 with weight 1 makes the text column take all space left after the 60dp
                // image, pushing the radio button to the right end.
                row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                holder.selected = new RadioButton(context);
                // Not clickable or focusable, so the button does not take the touch or focus and
                // the ListView still fires onItemClick for the row; it only shows the state.
                holder.selected.setClickable(false);
                holder.selected.setFocusable(false);
                row.addView(holder.selected);
                row.setTag(holder);
                convertView = row;
            } else {
                holder = (Holder) convertView.getTag();
            }
            ImageFolderBean bean = arrayList.get(position);
            ImageLoader.getInstance().displayImage("file://" + bean.getFirstImage(), holder.image, options);
            holder.name.setText(bean.getFolderName());
            // Shows the getImages() value followed by the 张 unit.
            holder.count.setText(bean.getImages() + "张");
            holder.selected.setChecked(bean.isSelected());
            return convertView;
        }
    }

    /**
     * Child views of one row, kept in the row's tag so recycled rows need no lookup.
     */
    private static class Holder {
        private ImageView image;
        private TextView name;
        private TextView count;
        private RadioButton selected;
    }
}
