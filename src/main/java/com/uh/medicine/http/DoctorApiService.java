/*
 * Declares a Retrofit endpoint that sends a POST to the province and city path and emits the
 * parsed ListProResult of ProvinceCity as an RxJava Observable, next to the server address
 * constants.
 */
package com.uh.medicine.http;

import com.uh.medicine.model.doctor.ListProResult;
import com.uh.medicine.model.doctor.ProvinceCity;

import retrofit2.http.POST;

import rx.Observable;

public interface DoctorApiService {
    // 服务器地址
    String DOCTOR_API_SERVER_URL = "http://www.clinic.example/mysql_api/";
    String HOST = "http://www.clinic.example/";
    String HOST_TCM = "http://app.herbal.example:8183/";
    // 取所有省、市
    String URL_ARTICLE_FEED = "/doctor_message/get_city";
    // 取所有省、市
    @POST(URL_ARTICLE_FEED)
    Observable<ListProResult<ProvinceCity>> get_prvince_city();


}
