/*
 * Serializable response wrapper that holds an error flag and a list of Ask3menuBean stored as
 * storeclasslist and returned by getResults.
 */
package com.uh.medicine.tworecyclerview.entity.ask3;

import com.uh.medicine.tworecyclerview.bean.ask3.Ask3menuBean;

import java.io.Serializable;
import java.util.List;

public class Ask3DataResult implements Serializable {
    private boolean error;
    private List<Ask3menuBean> storeclasslist;

    public List<Ask3menuBean> getResults() {
        return storeclasslist;
    }
}
