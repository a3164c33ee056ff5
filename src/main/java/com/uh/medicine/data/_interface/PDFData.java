/*
 * Declares six void report requests, each taking a session and the result text for one test type.
 * getPdf_Tizhi also takes an acquiry argument.
 */
package com.uh.medicine.data._interface;

public interface PDFData {

    void getPdf_Zangfu(String session, String zangfu);

    void getPdf_Jingluo(String session, String jingluo);

    void getPdf_Tongue(String session, String tongue);

    void getPdf_Pusle(String session, String pulse);

    void getPdf_Tizhi(String session, String tizhi_type, String acquiry);

    void getPdf_Hecan(String session, String hecan);
}
