/*
 * Binds a home view to the shared presenter base without adding behavior.
 */
package com.uh.medicine.presenter;

import com.uh.medicine.base.BasePresenter;
import com.uh.medicine.view.IHomeView;

public class HomePresenter extends BasePresenter<IHomeView> {

    public HomePresenter(IHomeView mvpView) {
        super(mvpView);
    }
}
