/*
 * Replaces PdfRenderer under Robolectric. The constructor reads the whole descriptor into memory,
 * rejects input without the PDF header by throwing IOException, and counts page objects;
 * getPageCount then reports that count. openPage builds a real Page object, and its own shadow
 * answers fixed sizes and draws nothing. Nothing stays open after construction, so both close
 * methods have nothing to release.
 */
package com.uh.medicine.ui.activity.fenzhen.pdf;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Test stand-in for the device's PDF renderer (pdfium, which the host lacks): a document is a file that starts as a
 * PDF; its pages are its "/Type /Page" objects, A4-sized; rendering leaves the bitmap as it is.
 */
@Implements(PdfRenderer.class)
public class PdfRendererShadow {
    @RealObject
    private PdfRenderer real;
    private int pages;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        InputStream in = new FileInputStream(input.getFileDescriptor());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        // ISO-8859-1 maps each byte to exactly one char, so any binary content decodes without
        // error and the regex below scans the raw bytes as text.
        String text = new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            throw new IOException("file not in PDF format or corrupted");
        }
        // The trailing [^s] counts leaf "/Type /Page" objects but skips the "/Type /Pages" tree
        // node; for example "/Type /Page\n" counts, while "/Type /Pages" does not.
        Matcher m = Pattern.compile("/Type\\s*/Page[^s]").matcher(text);
        while (m.find()) {
            pages++;
        }
    }

    @Implementation
    protected int getPageCount() {
        return pages;
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        // Calls Page's hidden constructor by reflection with this shadow's real renderer, so
        // PageShadow's empty constructor runs in place of native page opening.
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, real), ClassParameter.from(int.class, index));
    }

    @Implementation
    protected void close() {
    }

    @Implements(PdfRenderer.Page.class)
    public static class PageShadow {
        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
        }

        @Implementation
        protected int getWidth() {
            return 595;
        }

        @Implementation
        protected int getHeight() {
            return 842;
        }

        /**
         * Leaves the destination pixels untouched, so a "rendered" page keeps whatever the bitmap
         * held before the call.
         */
        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
        }

        @Implementation
        protected void close() {
        }
    }
}
