/*
 * Holds a result as an error flag plus a list of GoodsTuijianBean categories, kept in
 * storeclasslist but read and written only through getResults and setResults.
 */
package com.uh.medicine.tworecyclerview.entity.tuijian;

import com.uh.medicine.tworecyclerview.bean.tuijian.GoodsTuijianBean;

import java.io.Serializable;
import java.util.List;

public class GoodTuijianDataResult implements Serializable {
    private boolean error;
    private List<GoodsTuijianBean> storeclasslist;

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    /**
     * Returns the held list itself, which stays null until setResults is called.
     */
    public List<GoodsTuijianBean> getResults() {
        return storeclasslist;
    }

    public void setResults(List<GoodsTuijianBean> storeclasslist) {
        this.storeclasslist = storeclasslist;
    }
}
