/*
 * Callbacks a parent row fires when its expand control opens or closes its child row.
 */
package com.uh.medicine.tworecyclerview.test.adapter;

import com.uh.medicine.tworecyclerview.test.model.TestBingBean;

public interface TestItemClickListener {

    void onExpandChildren(TestBingBean testBingBean);

    void onHideChildren(TestBingBean testBingBean);
}
