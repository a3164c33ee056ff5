/*
 * Callbacks a parent row fires so its owner can show or hide that row's detail row.
 */
package com.uh.medicine.tworecyclerview.ask3question.adapter;

import com.uh.medicine.tworecyclerview.ask3question.model.Ask3BingBean;

public interface Ask3ItemClickListener {
    void onExpandChildren(Ask3BingBean bean);

    void onHideChildren(Ask3BingBean bean);
}
