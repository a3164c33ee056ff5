/*
 * Pairs each report endpoint with an int code: every URL is BATH_PATH_REPORTLAB_PDF plus a report_
 * script name, and the codes run 201 through 206 in declaration order.
 */
package com.uh.medicine.utils.pdf;

public class PdfReportUrl {

    public static final String BATH_PATH = "http://api.clinic-service.example:8183/tcmapionline/";
    public static final String BATH_PATH_REPORTLAB_PDF = "http://api.clinic-service.example:8183/tcmzj/reportlab_api/";
    public static final String PDF_GET_ZANGFU_URL=BATH_PATH_REPORTLAB_PDF + "report_zangfu.php";
    public static final int PDF_GET_ZANGFU=201;

    public static final String PDF_GET_JINGLUO_URL=BATH_PATH_REPORTLAB_PDF + "report_jingluo.php";
    public static final int PDF_GET_JINGLUO=202;

    public static final String PDF_GET_TONGUE_URL=BATH_PATH_REPORTLAB_PDF + "report_tongue.php";
    public static final int PDF_GET_TONGUE=203;

    public static final String PDF_GET_PUSLE_URL=BATH_PATH_REPORTLAB_PDF + "report_pusle.php";
    public static final int PDF_GET_PUSLE=204;

    public static final String PDF_GET_TIZHI_URL=BATH_PATH_REPORTLAB_PDF + "report_tizhi.php";
    public static final int PDF_GET_TIZHI=205;

    /**
     * A new report keeps codes distinct within this class by taking the same base and the next
     * code, 207.
     */
    public static final String PDF_GET_HECAN_URL=BATH_PATH_REPORTLAB_PDF + "report_hecan.php";
    public static final int PDF_GET_HECAN=206;

}
