/*
 * Loads the university home page in one request and splits the response into the parts the view
 * draws: school info, banners, news articles, education courses and a school calendar. The request
 * carries the current authorization, starts on a new thread and reports on the Android main
 * thread. On code 0, every part except the calendar is parsed before any view call. The view then
 * receives the banners, the course list, the news once each article's images have decided its
 * genre, the school, and the calendar last. Completion or failure clears loading, and a non-zero
 * code reaches the view only through that.
 */
package com.android.lelife.ui.university.presenter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.api.Constant;
import com.android.lelife.bean.ArticleBean;
import com.android.lelife.bean.SchoolInfo;
import com.android.lelife.ui.common.model.bean.BannerBean;
import com.android.lelife.ui.edu.model.bean.EduCourse;
import com.android.lelife.ui.home.model.bean.ImageUrl;
import com.android.lelife.ui.university.contract.UniversityMainContract;
import com.android.lelife.ui.university.model.UniversityModel;
import com.android.lelife.ui.university.model.bean.UnCalendar;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UniversityMainPresenter implements UniversityMainContract.Presenter {

    /**
     * Set once in the constructor; every section callback below goes through it.
     */
    UniversityMainContract.View mView;

    public UniversityMainPresenter(UniversityMainContract.View view){
        this.mView = view;
    }

    @Override
    public void loadSchoolIndex(long collegeId, int page, int pageSize) {
        // collegeId and the paging values are forwarded, and the news section is the only one read
        // from a rows array.
        UniversityModel.getInstance().schoolIndex(ApiUtils.getAuthorization(),collegeId,page,pageSize).
                subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        mView.cancelLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only one terminal callback runs, so loading is cleared here as well; the
                        // error is just logged.
                        mView.cancelLoading();
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {

                        try {
                            int code = jsonObject.getInteger("code");
                            if(code==0){
                                // All strings come from data, and the news rows sit one level
                                // deeper, so a response without news throws here before any view
                                // call and the catch only logs it.
                                String schoolJson = jsonObject.getJSONObject("data").getString("school");
                                String bannerJson = jsonObject.getJSONObject("data").getString("banners");
                                String newsJson = jsonObject.getJSONObject("data").getJSONObject("news").getString("rows");
                                String calendarJson = jsonObject.getJSONObject("data").getString("schoolCalendar");
                                // Parsing is done up front, so a malformed school, banner, news or
                                // course section stops the whole update before the view sees any
                                // of it.
                                SchoolInfo schoolInfo = JSONObject.parseObject(schoolJson,SchoolInfo.class);
                                List<BannerBean> bannerBeanList = JSONObject.parseArray(bannerJson,BannerBean.class);
                                List<ArticleBean> articleBeanList = JSONObject.parseArray(newsJson,ArticleBean.class);
                                List<EduCourse> eduCourseList = JSONObject.parseArray(jsonObject.getJSONObject("data").getString("eduList"),EduCourse.class);



                                // Banners and courses are sent before the news loop, so they stay
                                // shown even if an article's images fail to parse later.
                                mView.addBanners(bannerBeanList);
                                mView.initEduList(eduCourseList);
                                for(ArticleBean bean : articleBeanList){
                                    // Each article defaults to the article genre; an empty images
                                    // string leaves it that way with image_list untouched.
                                    bean.article_genre = Constant.ARTICLE_GENRE_ARTICLE;
                                    if(!StringUtils.isEmpty(bean.getImages())){
                                        JSONArray jsonArray = JSONObject.parseArray(bean.getImages());
                                        List<ImageUrl> imageUrlList = new ArrayList<ImageUrl>();
                                        for(Object object : jsonArray){
                                            imageUrlList.add(new ImageUrl(object.toString()));
                                        }
                                        bean.image_list = imageUrlList;
                                        // a single image is shown at random either as gallery or as article thumbnail
                                        if(jsonArray.size() == 1){
                                            // nextInt(10) gives 0 to 9 with five even values, so
                                            // for example 2 yields a gallery and 9 turns the
                                            // single URL into imgUrl with an empty image_list.
                                            if(new Random().nextInt(10)%2==0){
                                                bean.article_genre = Constant.ARTICLE_GENRE_GALLERY;
                                            }else{
                                                bean.image_list = new ArrayList<>();
                                                bean.article_genre = Constant.ARTICLE_GENRE_ARTICLE;
                                                bean.setImgUrl(imageUrlList.get(0).url);

                                            }
                                        }

                                        if(jsonArray.size() == 2){
                                            bean.article_genre = Constant.ARTICLE_GENRE_GALLERY;
                                        }

                                        // Three images keep the article genre with all of them in
                                        // image_list, and larger arrays keep the default genre.
                                        if(jsonArray.size() == 3){
                                            bean.article_genre = Constant.ARTICLE_GENRE_ARTICLE;
                                        }
                                    }
                                }

                                // News is sent only after every article's genre is settled; an
                                // exception inside the loop skips the news, school and calendar
                                // calls.
                                mView.addNews(articleBeanList);

                                mView.initSchool(schoolInfo);

                                // The calendar is parsed only after the other view calls, so a bad
                                // calendar section leaves the banners, courses, news and school
                                // shown and only skips addCalendar.
                                UnCalendar calendar = JSONObject.parseObject(calendarJson,UnCalendar.class);
                                mView.addCalendar(calendar);

                            }
                        }catch (Exception e){
                            LogUtils.e(e.getMessage());
                        }
                    }
                });

    }
}
