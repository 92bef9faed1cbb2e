/*
 * Backs an article editor whose body is an ordered list of EContent blocks, each holding either an
 * image or text. Rows only report moves, deletes and additions to the two listeners, which must
 * change the list themselves. Edits happen here instead: text through a dialog that writes back
 * immediately, and images through a picker whose result the host Activity must pass to
 * updateItemData. curClickItemIndex links the two halves of an image change, so the row tapped
 * before the picker opened is the one that gets replaced.
 */
package com.android.lelife.ui.circle.view.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.common.view.activity.SelectImagesFromLocalActivity;
import com.android.lelife.utils.StringUtils;
import com.bumptech.glide.Glide;
import com.huangdali.bean.EContent;

import java.util.List;

/**
 * 文章编辑器的条目列表：文字或图片，每条可上移、下移、删除，最后一条下面可继续添加文字或图片
 */
public class RichEditorAdapter extends RecyclerView.Adapter<RichEditorAdapter.ViewHolder> {

    /**
     * 换图时图片选择页的请求码和结果码，与 CircleArticleAddActivity 一致
     */
    private static final int REQUEST_CODE_CHOOSE_ITEM_IMG = 1002;

    private Context mContext;
    /**
     * The adapter writes text and image edits into this same list, so the host sees them without
     * copying anything back.
     */
    private List<EContent> datas;
    private OnDownUpChangeListener onDownUpChangeListener;
    private OnItemClickListener onItemClickListener;
    /**
     * 最近一次点击（换图/编辑文字）的条目位置
     */
    private int curClickItemIndex = 0;

    public RichEditorAdapter(Context context, List<EContent> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    /**
     * The adapter never reorders or removes blocks itself; these callbacks receive the tapped view
     * and the row's current adapter position and must change the list.
     */
    public interface OnDownUpChangeListener {
        void onDown(View view, int position);

        void onUp(View view, int position);

        void onDrop(View view, int position);
    }

    /**
     * Fired by the add buttons, which appear only on the last row, so position is the last row's
     * index.
     */
    public interface OnItemClickListener {
        /**
         * @param t 要添加的类型：txt、img
         */
        void onClick(String t, int position);
    }

    public void setOnDownUpChangeListener(OnDownUpChangeListener onDownUpChangeListener) {
        this.onDownUpChangeListener = onDownUpChangeListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_circle_rich_editor, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        EContent item = datas.get(position);
        // Any type other than "img", including null, is drawn as text.
        if ("img".equals(item.getType())) {
            holder.textView_content.setVisibility(View.GONE);
            holder.imageView_img.setVisibility(View.VISIBLE);
            String url = item.getUrl();
            if (!StringUtils.isEmpty(url) && !url.contains("http")) {
                url = "file://" + url;
            }
            Glide.with(mContext).load(url).into(holder.imageView_img);
        } else {
            holder.imageView_img.setVisibility(View.GONE);
            holder.textView_content.setVisibility(View.VISIBLE);
            holder.textView_content.setText(item.getContent());
        }
        // Up is hidden on the first row and down on the last, and the add buttons show only on the
        // last row. With three rows, row 0 shows down, row 1 shows both, and row 2 shows up plus
        // the add buttons; a single row shows neither arrow.
        holder.textView_up.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
        holder.textView_down.setVisibility(position < datas.size() - 1 ? View.VISIBLE : View.GONE);
        holder.linearLayout_addBelow.setVisibility(position == datas.size() - 1 ? View.VISIBLE : View.GONE);

        // Each listener reads getAdapterPosition at click time, so a row that has moved since
        // binding reports where it is now.
        holder.textView_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toTxtEditorPage(holder.getAdapterPosition());
            }
        });
        holder.imageView_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toChoiseItemPic(holder.getAdapterPosition());
            }
        });
        holder.textView_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDownUpChangeListener != null) {
                    onDownUpChangeListener.onUp(v, holder.getAdapterPosition());
                }
            }
        });
        holder.textView_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDownUpChangeListener != null) {
                    onDownUpChangeListener.onDown(v, holder.getAdapterPosition());
                }
            }
        });
        holder.textView_drop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDownUpChangeListener != null) {
                    onDownUpChangeListener.onDrop(v, holder.getAdapterPosition());
                }
            }
        });
        holder.textView_addTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick("txt", holder.getAdapterPosition());
                }
            }
        });
        holder.textView_addImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick("img", holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is ever bound from it.
        return datas == null ? 0 : datas.size();
    }

    /**
     * 选一张图片替换该条目，结果回到 Activity 的 onActivityResult（1002），再调 updateItemData
     */
    public void toChoiseItemPic(int position) {
        // Stored so that updateItemData later replaces this row when the picker result comes back.
        curClickItemIndex = position;
        Intent intent = new Intent(mContext, SelectImagesFromLocalActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("max", 1);
        // The picker is told to allow one image and to answer with 1002, the code the host checks
        // for.
        bundle.putInt("resultCode", REQUEST_CODE_CHOOSE_ITEM_IMG);
        intent.putExtras(bundle);
        ((Activity) mContext).startActivityForResult(intent, REQUEST_CODE_CHOOSE_ITEM_IMG);
    }

    /**
     * 编辑该条目的文字
     */
    public void toTxtEditorPage(final int position) {
        // Also stored here, so an updateItemData that arrives without a new image pick would
        // replace this text row.
        curClickItemIndex = position;
        final EditText editText = new EditText(mContext);
        editText.setText(datas.get(position).getContent());
        editText.setHint("请输入文字");
        new AlertDialog.Builder(mContext)
                .setTitle("编辑文字")
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Writes to the index captured when the dialog opened, then redraws that
                        // row.
                        datas.get(position).setContent(editText.getText().toString());
                        notifyItemChanged(position);
                    }
                })
                .show();
    }

    /**
     * 第一个可见条目的高度，用于上移/下移动画
     */
    public int getItemHight(LinearLayoutManager linearLayoutManager) {
        // Child 0 is the first view the layout manager currently holds; with no children the
        // height is 0.
        View child = linearLayoutManager.getChildAt(0);
        return child == null ? 0 : child.getHeight();
    }

    public int getCurClickItemIndex() {
        return curClickItemIndex;
    }

    /**
     * 用新内容替换最近点击的条目
     */
    public void updateItemData(EContent content) {
        // Replaces the row last tapped through toChoiseItemPic or toTxtEditorPage, or row 0 if
        // neither has run; that index must still be inside the list.
        datas.set(curClickItemIndex, content);
        notifyItemChanged(curClickItemIndex);
    }

    /**
     * Finds each row's views once at inflation, so binding only sets values and listeners.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView_content;
        ImageView imageView_img;
        TextView textView_up;
        TextView textView_down;
        TextView textView_drop;
        View linearLayout_addBelow;
        TextView textView_addTxt;
        TextView textView_addImg;

        ViewHolder(View itemView) {
            super(itemView);
            textView_content = itemView.findViewById(R.id.textView_content);
            imageView_img = itemView.findViewById(R.id.imageView_img);
            textView_up = itemView.findViewById(R.id.textView_up);
            textView_down = itemView.findViewById(R.id.textView_down);
            textView_drop = itemView.findViewById(R.id.textView_drop);
            linearLayout_addBelow = itemView.findViewById(R.id.linearLayout_addBelow);
            textView_addTxt = itemView.findViewById(R.id.textView_addTxt);
            textView_addImg = itemView.findViewById(R.id.textView_addImg);
        }
    }
}
