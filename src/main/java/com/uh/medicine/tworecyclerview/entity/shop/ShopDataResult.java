/*
 * Holds a result as an error flag plus a list of ShopBean entries, kept in storeclasslist but read
 * and written only through getResults and setResults.
 */
package com.uh.medicine.tworecyclerview.entity.shop;

import com.uh.medicine.tworecyclerview.bean.store.ShopBean;

import java.io.Serializable;
import java.util.List;

public class ShopDataResult implements Serializable {
    private boolean error;
    private List<ShopBean> storeclasslist;

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    /**
     * Returns the held list itself, which stays null until setResults is called.
     */
    public List<ShopBean> getResults() {
        return storeclasslist;
    }

    public void setResults(List<ShopBean> storeclasslist) {
        this.storeclasslist = storeclasslist;
    }
}
