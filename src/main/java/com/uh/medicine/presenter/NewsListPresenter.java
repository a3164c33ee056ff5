/*
 * Requests news for a title code and start index through the API service and hands the outcome to
 * the bound list view.
 */
package com.uh.medicine.presenter;

import com.orhanobut.logger.Logger;
import com.uh.medicine.base.AppClient;
import com.uh.medicine.base.BasePresenter;
import com.uh.medicine.base.SubscriberCallBack;
import com.uh.medicine.model.News;
import com.uh.medicine.view.INewsListView;

import java.util.List;

public class NewsListPresenter extends BasePresenter<INewsListView> {

    public NewsListPresenter(INewsListView mvpView) {
        super(mvpView);
    }

    /**
     * Passes both arguments straight to getNews and registers the call through the base
     * presenter's addSubscription; on success the list is logged before the view receives it.
     */
    public void getNewsList(String titleCode, String start_index) {
        addSubscription(AppClient.getApiService().getNews(titleCode, start_index), new SubscriberCallBack<List<News>>() {
            @Override
            protected void onSuccess(List<News> response) {
                Logger.i(response.toString());
                mvpView.onGetNewsListSuccess(response);
            }

            @Override
            protected void onError() {
                // Runs the base error handling first, then notifies the view.
                super.onError();
                mvpView.onError();
            }
        });
    }
}
