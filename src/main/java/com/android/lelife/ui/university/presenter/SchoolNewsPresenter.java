/*
 * Loads a page of news articles for one school and prepares each ArticleBean for display before
 * handing the list to the view. Unlike the authorized loaders, it sends only the school id and
 * paging values, and it shows the loading indicator before subscribing. For a response with code 0
 * it parses data.rows, decodes each article's images JSON into ImageUrl entries and picks a
 * display genre from the image count; other codes are ignored. A failure logs the error and calls
 * showError().
 */
package com.android.lelife.ui.university.presenter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.Constant;
import com.android.lelife.bean.ArticleBean;
import com.android.lelife.ui.home.model.bean.ImageUrl;
import com.android.lelife.ui.university.contract.SchoolNewsContract;
import com.android.lelife.ui.university.model.UniversityModel;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SchoolNewsPresenter implements SchoolNewsContract.Presenter {

    SchoolNewsContract.View mView;

    public SchoolNewsPresenter(SchoolNewsContract.View view){
        this.mView =view;
    }


    @Override
    public void loadDataList(int page, int pageSize,long schoolId) {

        // Shown before subscribing; onCompleted clears it, while the onError path calls
        // showError() rather than cancelLoading.
        mView.showLoading();
        UniversityModel.getInstance().schoolNews(schoolId,page,pageSize)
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

                                   try {
                                       // Only code 0 is acted on; any other code leads to no view
                                       // call besides cancelLoading on completion.
                                       int code = jsonObject.getInteger("code");
                                       if (code==0){
                                           JSONObject objectData = jsonObject.getJSONObject("data");
                                           List<ArticleBean> articleBeanList = JSONObject.parseArray(objectData.getString("rows"),ArticleBean.class);
                                           for(ArticleBean bean : articleBeanList){
                                               // Every article starts with the article genre and
                                               // the image checks below may change it; an article
                                               // with empty images keeps this genre and its
                                               // image_list is not set here.
                                               bean.article_genre = Constant.ARTICLE_GENRE_ARTICLE;
                                               if(!StringUtils.isEmpty(bean.getImages())){
                                                   // images is itself a JSON array string; for example,
                                                   // two URLs give a two-element array, and toString
                                                   // turns each element into an ImageUrl.
                                                   JSONArray jsonArray = JSONObject.parseArray(bean.getImages());
                                                   List<ImageUrl> imageUrlList = new ArrayList<ImageUrl>();
                                                   for(Object object : jsonArray){
                                                       imageUrlList.add(new ImageUrl(object.toString()));
                                                   }
                                                   bean.image_list = imageUrlList;
                                                   // a single image is shown at random either as gallery or as article thumbnail
                                                   if(jsonArray.size() == 1){
                                                       // nextInt(10) yields 0 to 9, five of which are even,
                                                       // so the split is even: 4 keeps the single image as
                                                       // a gallery, while 7 clears image_list and moves the
                                                       // URL into imgUrl as a thumbnail. A new Random per
                                                       // article lets the choice differ on each load.
                                                       if(new Random().nextInt(10)%2==0){
                                                           bean.article_genre = Constant.ARTICLE_GENRE_GALLERY;
                                                       }else{
                                                           bean.image_list = new ArrayList<>();
                                                           bean.article_genre = Constant.ARTICLE_GENRE_ARTICLE;
                                                           bean.setImgUrl(imageUrlList.get(0).url);

                                                       }
                                                   }

                                                   // Two images always make a gallery entry with both
                                                   // URLs in image_list.
                                                   if(jsonArray.size() == 2){
                                                       bean.article_genre = Constant.ARTICLE_GENRE_GALLERY;
                                                   }

                                                   // Three images stay an article with all three in
                                                   // image_list; four or more, or an empty array, keep
                                                   // the default article genre set above.
                                                   if(jsonArray.size() == 3){
                                                       bean.article_genre = Constant.ARTICLE_GENRE_ARTICLE;
                                                   }
                                               }
                                           }

                                           // The page is passed whole only after every bean is
                                           // adjusted, so an exception midway means none of the
                                           // page reaches the view.
                                           mView.addDataList(articleBeanList);
                                       }
                                   } catch (Exception e){
                                       LogUtils.e(e.getMessage());

                                   }

                               }
                           }
                );
    }
}
