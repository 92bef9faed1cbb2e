/*
 * Loads the veteran home screen. initMainPage fetches banners and hot articles in one call, and
 * loadHotArticles fetches further pages of articles. Both parse the reply on the Android main
 * thread and tag each article with a display genre by counting its image URLs. Articles from both
 * paths go to the same view through addArticles. initMainPage runs silently, with no loading state
 * and only logging on failure, while loadHotArticles shows and ends a loading state and reports
 * failures with a toast.
 */
package com.android.lelife.ui.veteran.presenter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.api.Constant;
import com.android.lelife.bean.ArticleBean;
import com.android.lelife.ui.article.model.ArticleModel;
import com.android.lelife.ui.home.model.bean.ImageUrl;
import com.android.lelife.ui.veteran.contract.HomeContract;
import com.android.lelife.ui.veteran.model.VeteranModel;
import com.android.lelife.ui.veteran.model.bean.BannerBean;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能：Home Presenter
 */
public class HomePresenter implements HomeContract.Presenter {

    /**
     * The only state; every callback in both methods reports to this view.
     */
    private HomeContract.View mView;

    public HomePresenter(HomeContract.View view) {
        mView = view;
    }

    @Override
    public void initMainPage() {
        // No loading state is started, and a failed request or a bad reply is only logged, so the
        // user sees nothing on failure.
        VeteranModel.getInstance().initHome()
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            int code = jsonObject.getInteger("code");
                            if (code == 0) {
                                // Both lists come from the same "data" object, under "banners" and
                                // "hots". A missing "data" throws and is only logged, so neither
                                // banners nor articles reach the view.
                                String bannerData = jsonObject.getJSONObject("data").getString("banners");
                                String hotData = jsonObject.getJSONObject("data").getString("hots");

                                List<BannerBean> banners = JSONObject.parseArray(bannerData, BannerBean.class);
                                List<ArticleBean> hots = JSONObject.parseArray(hotData, ArticleBean.class);

                                // Each article starts as ARTICLE_GENRE_ARTICLE and changes only
                                // when its "images" field is non-empty. One or two URLs give the
                                // gallery genre, and three keep the article genre. Four or more
                                // also keep it, since no branch matches. For example, images
                                // holding two URLs gives an image_list of two ImageUrl values and
                                // ARTICLE_GENRE_GALLERY.
                                for(ArticleBean bean:hots){
                                    bean.article_genre= Constant.ARTICLE_GENRE_ARTICLE;
                                    if (!StringUtils.isEmpty(bean.getImages())) {
                                        JSONArray images = JSONObject.parseArray(bean.getImages());
                                        List<ImageUrl> image_list = new ArrayList<>();
                                        // Each element is turned into a string with toString, so
                                        // non-string entries still become ImageUrl values.
                                        for (Object imageUrl : images) {
                                            image_list.add(new ImageUrl(imageUrl.toString()));
                                        }
                                        bean.image_list = image_list;
                                        if (images.size() == 1) {
                                            bean.article_genre=Constant.ARTICLE_GENRE_GALLERY;
                                        }
                                        if (images.size() == 2) {
                                            bean.article_genre=Constant.ARTICLE_GENRE_GALLERY;
                                        }
                                        if (images.size() == 3) {
                                            //三图
                                            bean.article_genre=Constant.ARTICLE_GENRE_ARTICLE;
                                        }
                                    }
                                }
                                // Banners are passed before articles, and both only on code 0; any
                                // other code leaves the view unchanged.
                                mView.initBanner(banners);
                                mView.addArticles(hots);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void loadHotArticles(int pageNum, int size) {
        mView.showLoading();
        // The last argument is passed as 0L unchanged. The loading state started above is ended in
        // onCompleted or onError.
        ArticleModel.getInstance().articleActivityList(ApiUtils.getAuthorization(),pageNum,size,0L)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        // There is no failure flag here, so loading ends whenever the stream
                        // completes, including after a reply that failed to parse.
                        mView.cancelLoading();
                    }

                    // A failed request shows a toast, ends loading and writes a log, but calls no
                    // error view.
                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort(Constant.ERROR_CONTEXT);
                        mView.cancelLoading();
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject result) {
                        try {
                            int code = result.getInteger("code");
                            if (code == 0) {
                                // Unlike initMainPage, this page of articles sits under "data" ->
                                // "rows".
                                String data = result.getJSONObject("data").getString("rows");
                                List<ArticleBean> list = JSONObject.parseArray(data, ArticleBean.class);
                                // Same genre rule as initMainPage: article by default, gallery for
                                // one or two image URLs, and article again for three or more.
                                for(ArticleBean bean:list){
                                    bean.article_genre=Constant.ARTICLE_GENRE_ARTICLE;
                                    if (!StringUtils.isEmpty(bean.getImages())) {
                                        JSONArray images = JSONObject.parseArray(bean.getImages());
                                        List<ImageUrl> image_list = new ArrayList<>();
                                        for (Object imageUrl : images) {
                                            image_list.add(new ImageUrl(imageUrl.toString()));
                                        }
                                        bean.image_list = image_list;
                                        if (images.size() == 1) {
                                            bean.article_genre=Constant.ARTICLE_GENRE_GALLERY;
                                        }
                                        if (images.size() == 2) {
                                            bean.article_genre=Constant.ARTICLE_GENRE_GALLERY;
                                        }
                                        if (images.size() == 3) {
                                            //三图
                                            bean.article_genre=Constant.ARTICLE_GENRE_ARTICLE;
                                        }
                                    }
                                }
                                // Only code 0 adds articles. Other codes add nothing and show no
                                // message, while loading still ends in onCompleted.
                                mView.addArticles(list);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                            // A parse failure shows the same toast as a failed request.
                            ToastUtils.showShort(Constant.ERROR_CONTEXT);
                        }
                    }
                });
    }
}
