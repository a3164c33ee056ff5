/*
 * Holds a result as an error flag plus a list of StoreBean entries, kept in storeclasslist but
 * read and written only through getResults and setResults.
 */
package com.uh.medicine.tworecyclerview.entity.store;

import com.uh.medicine.tworecyclerview.bean.store.StoreBean;

import java.io.Serializable;
import java.util.List;

public class StoreDataResult implements Serializable {
    private boolean error;
    private List<StoreBean> storeclasslist;

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    /**
     * Returns the held list itself, which stays null until setResults is called.
     */
    public List<StoreBean> getResults() {
        return storeclasslist;
    }

    public void setResults(List<StoreBean> storeclasslist) {
        this.storeclasslist = storeclasslist;
    }
}
