/*
 * All five calls are void, so any results must come back through some channel other than return
 * values.
 */
package com.uh.medicine.data._interface;

public interface Ask3Data {

    void getAsk3QuestionDataList(String zhengzhuang);

    void getAsk3Ask2DataList(String ask1);

    void getAsk3Questionask2DataList(String ask2);

    void subAsk3Select(String patno, String ask2, String ask3_question);

    void getHecanResult(String patno);
}
