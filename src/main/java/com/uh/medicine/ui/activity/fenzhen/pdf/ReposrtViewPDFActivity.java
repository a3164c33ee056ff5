/*
 * Downloads the PDF named by the reporturl extra into the cache folder, using the last part of the
 * URL as the file name. It then renders every page with PdfRenderer into a bitmap at screen width
 * and stacks the bitmaps in a vertical layout. The download callbacks drive the title text:
 * progress while downloading, then page rendering on success or an error message on failure. An
 * IOException during rendering goes down the same failure path.
 */
package com.uh.medicine.ui.activity.fenzhen.pdf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uh.medicine.R;
import com.uh.medicine.ui.activity.fenzhen.filedown.remote.DownloadFile;

import java.io.File;
import java.io.IOException;

import es.voghdev.pdfviewpager.library.remote.DownloadFileUrlConnectionImpl;
import es.voghdev.pdfviewpager.library.util.FileUtil;

/**
 * 查看报告pdf：下载到缓存目录后逐页显示
 */
public class ReposrtViewPDFActivity extends Activity implements DownloadFile.Listener {

    private TextView tv_pdf_title;
    private LinearLayout ll_pdf_pages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_view_pdf);
        tv_pdf_title = (TextView) findViewById(R.id.tv_pdf_title);
        ll_pdf_pages = (LinearLayout) findViewById(R.id.ll_pdf_pages);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String reporturl = getIntent().getExtras().getString("reporturl");
        tv_pdf_title.setText("正在下载报告...");
        // The Handler is created here on the main thread, and this activity is the listener that
        // receives the progress, success and failure callbacks.
        new DownloadFileUrlConnectionImpl(this, new Handler(), this)
                .download(reporturl, new File(getCacheDir(), FileUtil.extractFileNameFromURL(reporturl)).getAbsolutePath());
    }

    @Override
    public void onSuccess(String url, String destinationPath) {
        try {
            PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(new File(destinationPath), ParcelFileDescriptor.MODE_READ_ONLY));
            int width = getResources().getDisplayMetrics().widthPixels;
            for (int i = 0; i < renderer.getPageCount(); i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                // The height keeps the page's aspect ratio: a 595×842 page at 1080 px wide gives
                // 1080*842/595 = 1528 px after integer division.
                Bitmap bitmap = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(), Bitmap.Config.ARGB_8888);
                // The bitmap is filled white first, because PdfRenderer draws only the page
                // content onto the bitmap.
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                // PdfRenderer allows only one open page at a time, so each page is closed before
                // the next is opened.
                page.close();
                ImageView iv = new ImageView(this);
                iv.setImageBitmap(bitmap);
                ll_pdf_pages.addView(iv);
            }
            // The page count is read before the renderer is closed.
            tv_pdf_title.setText(FileUtil.extractFileNameFromURL(url) + "（共" + renderer.getPageCount() + "页）");
            renderer.close();
        } catch (IOException e) {
            onFailure(e);
        }
    }

    @Override
    public void onFailure(Exception e) {
        tv_pdf_title.setText("报告下载失败");
    }

    @Override
    public void onProgressUpdate(int progress, int total) {
        tv_pdf_title.setText("正在下载报告..." + progress + "/" + total);
    }
}
