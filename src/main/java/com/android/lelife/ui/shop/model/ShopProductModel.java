/*
 * Wraps a ShopProductApi, taken from RetrofitWrapper for Constant.url_root, behind a lazily
 * created shared instance. Each method forwards its arguments to an API method and returns the
 * Observable of JSONObject unchanged. Most methods keep the API's name, but category calls
 * productCategory. Paged calls put pageNum and pageSize first, then any id, sort or keyword.
 * productDetail is the only call that takes a token.
 */
package com.android.lelife.ui.shop.model;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.Constant;
import com.android.lelife.api.RetrofitWrapper;
import com.android.lelife.ui.shop.model.api.ShopProductApi;

import rx.Observable;

public class ShopProductModel {
    private ShopProductApi api;

    /**
     * Shared instance, created by the first getInstance call and reused after that.
     */
    private static ShopProductModel model;

    private ShopProductModel() {
        this.api = RetrofitWrapper.getInstance(Constant.url_root).create(ShopProductApi.class);
    }

    public static ShopProductModel getInstance() {
        if (model == null) {
            model = new ShopProductModel();
        }
        return model;
    }

    /**
     * Forwards to api.productCategory; the API method's name differs from this one.
     */
    public Observable<JSONObject> category() {
        return api.productCategory();
    }

    /**
     * parentId is a primitive long, so a null parent cannot be passed.
     */
    public Observable<JSONObject> productSubCategory(long parentId) {
        return api.productSubCategory(parentId);
    }


    /**
     * The keyword comes last, after paging, and is forwarded without trimming or null checks.
     */
    public Observable<JSONObject> productSearch(int pageNum, int pageSize, String keyword) {
        return api.productSearch( pageNum, pageSize,keyword);
    }


    public Observable<JSONObject> productList(int pageNum, int pageSize, long productCategoryId) {
        return api.productList( pageNum, pageSize,productCategoryId);
    }

    public Observable<JSONObject> brandList(int pageNum, int pageSize) {
        return api.brandList( pageNum, pageSize);
    }

    /**
     * brandId and sort follow paging in the order the API takes them; subjectProducts uses the
     * same layout with a subject id.
     */
    public Observable<JSONObject> brandProducts(int pageNum, int pageSize,long brandId,String sort) {
        return api.brandProducts( pageNum, pageSize,brandId,sort);
    }

    public Observable<JSONObject> subjectProducts(int pageNum, int pageSize,long subjectId,String sort) {
        return api.subjectProducts( pageNum, pageSize,subjectId,sort);
    }

    public Observable<JSONObject> subjectList(int pageNum, int pageSize) {
        return api.subjectList( pageNum, pageSize);
    }

    public Observable<JSONObject> productDetail(String token,long id) {
        return api.productDetail(token,id);
    }

    /**
     * 商家列表
     * @param pageNum
     * @param pageSize
     * @return
     */
    public Observable<JSONObject> storeList(int pageNum, int pageSize) {
        // Takes only paging; no token or filter is sent.
        return api.storeList( pageNum, pageSize);
    }

    /**
     * 商家商品
     *
     * @param pageNum
     * @param pageSize
     * @return
     */
    public Observable<JSONObject> storeProducts(int pageNum, int pageSize,long storeId,String sort,String keyWord) {
        // The search keyword is forwarded unchanged after sort.
        return api.storeProducts( pageNum, pageSize, storeId,sort,keyWord);
    }
    /**
     * 平台商品
     * @param pageNum
     * @param pageSize
     * @param deptId
     * @param sort
     * @param keyWord
     * @return
     */
    public Observable<JSONObject> unProducts(int pageNum, int pageSize,Long deptId,String sort,String keyWord) {
        // deptId is a boxed Long here, so it may be null, unlike the primitive storeId in
        // storeProducts.
        return api.unProducts( pageNum, pageSize, deptId,sort,keyWord);
    }

    /**
     * 商家详情
     *
     * @param id
     * @return
     */
    public Observable<JSONObject> storeDetail(long id) {
        // Looks up one store by a primitive long id, with no token or paging.
        return api.storeDetail(id);
    }

}
