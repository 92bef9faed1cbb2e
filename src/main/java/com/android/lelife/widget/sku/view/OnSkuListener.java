package com.android.lelife.widget.sku.view;

import com.android.lelife.widget.sku.bean.Sku;
import com.android.lelife.widget.sku.bean.SkuAttribute;

/**
 * 规格选择回调
 */
public interface OnSkuListener {

    /**
     * 选中了一个属性值，但还有属性没选
     */
    void onSelect(SkuAttribute selectAttribute);

    /**
     * 取消了一个属性值
     */
    void onUnselected(SkuAttribute unselectedAttribute);

    /**
     * 所有属性都已选，得到对应的规格
     */
    void onSkuSelected(Sku sku);
}
