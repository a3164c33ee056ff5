/*
 * Stand-in for PdfViewPager's FileUtil (es.voghdev.pdfviewpager, not on Maven Central): the file name of a URL.
 */
package es.voghdev.pdfviewpager.library.util;

public class FileUtil {
    public static String extractFileNameFromURL(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }
}
