/*
 * Declares the generic AsyncTask base that subclasses extend to share the SUCCESS and FAIL codes
 * and a msg string.
 */
package com.uh.medicine.data.zz.common.task;

import android.os.AsyncTask;

public abstract class BaseAsyncTask<T, J, K> extends AsyncTask<T, J, K> {
    protected static final int SUCCESS = 1;
    protected static final int FAIL = 2;
    protected String msg;

}
