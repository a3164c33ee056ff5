/*
 * Declares a doctor information fetch that feeds a Subscriber and returns a Subscription.
 */
package com.uh.medicine.manager;

import rx.Subscriber;
import rx.Subscription;

public interface UserManager  {
    // 获取医生信息
    Subscription getDoctor(Subscriber subscriber) ;

}
