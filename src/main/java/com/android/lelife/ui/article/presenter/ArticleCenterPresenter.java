/*
 * Fetches article categories and paged article lists through ArticleModel and pushes the results
 * to the view. Each request subscribes on a new thread and delivers its callbacks on the Android
 * main thread. A reply counts only when its code field is 0. Article rows then get an image list
 * and a display genre derived from how many URLs their images field holds. Errors inside onNext
 * are only logged.
 */
package com.android.lelife.ui.article.presenter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.api.Constant;
import com.android.lelife.bean.ArticleBean;
import com.android.lelife.ui.article.contract.ArticleCenterContract;
import com.android.lelife.ui.article.model.ArticleModel;
import com.android.lelife.ui.article.model.bean.ArticleCategory;
import com.android.lelife.ui.home.model.bean.ImageUrl;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ArticleCenterPresenter implements ArticleCenterContract.Presenter {
    /**
     * The view is supplied at construction and called from the main thread by every request below.
     */
    ArticleCenterContract.View mView;

    public ArticleCenterPresenter(ArticleCenterContract.View mView){
        this.mView = mView;
    }


    @Override
    public void loadArticleTypes() {
        // Of the two observeOn calls, the later main-thread one decides where the subscriber runs,
        // so view calls happen on the UI thread.
        ArticleModel.getInstance().categoryList(ApiUtils.getAuthorization())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed category request only writes a log line; the view gets neither
                        // tabs nor an error state.
                        LogUtils.e(e.getMessage());

                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try{
                            // getInteger returns an Integer, so a missing code field unboxes null
                            // into int and throws, which the catch below logs.
                            int code = jsonObject.getInteger("code");
                            if(code ==0){
                                // Here data is read as a JSON array of categories, while the
                                // article calls read data.rows.
                                List<ArticleCategory> dataList =JSONObject.parseArray(jsonObject.getString("data"),ArticleCategory.class);
                                mView.addArticleTabs(dataList);
                            }
                        }catch (Exception e){
                            LogUtils.e(e.getMessage());
                        }
                    }
                });

    }

    @Override
    public void loadNetArticleList(int pageNo, int pageSize, Long categoryId) {
        // cancelLoading is called only from onCompleted, so after a network error the view
        // receives showError instead.
        mView.showLoading();
        ArticleModel.getInstance().articleActivityList(ApiUtils.getAuthorization(),pageNo, pageSize, categoryId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        mView.cancelLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        mView.showError();

                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try{
                            int code = jsonObject.getInteger("code");
                            if(code ==0){
                                // A reply without data throws inside the try and is only logged,
                                // so the view gets no list, though onCompleted still cancels
                                // loading.
                                List<ArticleBean> dataList =JSONObject.parseArray(jsonObject.getJSONObject("data").getString("rows"),ArticleBean.class);
                                for(ArticleBean sub_item:dataList) {
                                    sub_item.article_genre = Constant.ARTICLE_GENRE_ARTICLE;// 默认为文章
                                    // images holds a JSON array string; each element becomes an
                                    // ImageUrl through its string form.
                                    if(!StringUtils.isEmpty(sub_item.getImages())){
                                        JSONArray images = JSONObject.parseArray(sub_item.getImages());
                                        List<ImageUrl> imageUrlList = new ArrayList<>();
                                        for(Object itemInSet :images) {
                                            imageUrlList.add(new ImageUrl(itemInSet.toString()));
                                        }
                                        sub_item.image_list = imageUrlList;
                                        // By image count, 1 or 2 images give GALLERY and 3 give
                                        // ARTICLE; any other count keeps the ARTICLE default, so
                                        // four URLs, for example, stay ARTICLE.
                                        if(images.size() ==1)
                                            sub_item.article_genre = Constant.ARTICLE_GENRE_GALLERY;
                                        if(images.size() ==2)
                                            sub_item.article_genre = Constant.ARTICLE_GENRE_GALLERY;
                                        if(images.size() ==3)
                                            sub_item.article_genre = Constant.ARTICLE_GENRE_ARTICLE;
                                    }
                                }
                                mView.addNetArticleList(dataList);
                            }
                        }catch (Exception e){
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    /**
     * The body is empty, so this overload starts no request and never touches the view.
     */
    @Override
    public void loadArticleList(Long categoryId) {

    }

    @Override
    public void loadArticleList(int pageNo,int pageSize,Long categoryId) {
        mView.showLoading();
        // Follows the same flow as loadNetArticleList but uses the list endpoint that sends no
        // Authorization header, and treats single-image rows differently.
        ArticleModel.getInstance().articleList(pageNo, pageSize, categoryId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        mView.cancelLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        mView.showError();
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try{
                            int code = jsonObject.getInteger("code");
                            if(code ==0){
                                List<ArticleBean> dataList =JSONObject.parseArray(jsonObject.getJSONObject("data").getString("rows"),ArticleBean.class);
                                for(ArticleBean sub_item:dataList) {
                                    // Each row is reset to ARTICLE before its images are examined,
                                    // so any genre value from parsing is overwritten.
                                    sub_item.article_genre = Constant.ARTICLE_GENRE_ARTICLE;// 默认为文章
                                    if(!StringUtils.isEmpty(sub_item.getImages())){
                                        JSONArray images = JSONObject.parseArray(sub_item.getImages());

                                        List<ImageUrl> imageUrlList = new ArrayList<>();
                                        for(Object itemInSet :images) {
                                            imageUrlList.add(new ImageUrl(itemInSet.toString()));
                                        }
                                        sub_item.image_list = imageUrlList;
                                        if(images.size() ==1) {
                                            // 单图时随机展示为图集或单图文章
                                            if (new Random().nextInt(10) % 2 == 0) {
                                                sub_item.article_genre = Constant.ARTICLE_GENRE_GALLERY;
                                            } else {
                                                // The ARTICLE branch empties the image list and
                                                // moves the single URL into imgUrl.
                                                sub_item.image_list = new ArrayList<>();
                                                sub_item.article_genre = Constant.ARTICLE_GENRE_ARTICLE;
                                                sub_item.setImgUrl(imageUrlList.get(0).url);
                                            }
                                        }
                                        if(images.size() ==2)
                                            sub_item.article_genre = Constant.ARTICLE_GENRE_GALLERY;
                                        if(images.size() ==3)
                                            sub_item.article_genre = Constant.ARTICLE_GENRE_ARTICLE;
                                    }

                                }
                                // Like the other list call, this one reports through
                                // addNetArticleList.
                                mView.addNetArticleList(dataList);
                            }
                        }catch (Exception e){
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }


}
