/*
 * Declares a fetch of all provinces and cities that takes an RxJava Subscriber and returns an
 * Observable.
 */
package com.uh.medicine.manager;

import com.uh.medicine.model.doctor.ListProResult;
import com.uh.medicine.model.doctor.ProvinceCity;

import rx.Observable;
import rx.Subscriber;

public interface FirstPagerMager {
    // 取所有省、市
    Observable<ListProResult<ProvinceCity>> get_prvince_city(Subscriber subscriber);
}
