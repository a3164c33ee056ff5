package com.uh.medicine.ui.activity.analyze.uinew.reportui.Inquiry;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import com.uh.medicine.AppTestRunner;
import com.uh.medicine.R;
import com.uh.medicine.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class ReportInquiryChartActivityTest {

    @Test
    public void theConstitutionScoresAreDrawnHighestFirst() throws Exception {
        String ss = Waits.signIn(RuntimeEnvironment.getApplication());
        // qiyu (20) is the highest raw score and tanshi (12) the next, so they should be drawn
        // first and second.
        String data = "{\"version\":0,\"inquiryscore\":{\"pinghe\":7,\"qixu\":4,\"yangxu\":4,\"yinxu\":4,\"tanshi\":12,"
                + "\"shire\":4,\"xueyu\":4,\"qiyu\":20,\"tebing\":4},\"inquirydata\":{\"pinghedata\":\"1111111\",\"qixudata\":\"1111\","
                + "\"yangxudata\":\"1111\",\"yinxudata\":\"1111\",\"tanshidata\":\"3333\",\"shiredata\":\"1111\",\"xueyudata\":\"1111\","
                + "\"qiyudata\":\"5555\",\"tebingdata\":\"1111\"}}";
        FormBody form = new FormBody.Builder().add("ss", ss).add("patno", "P4701").add("physiexamtype", "1")
                .add("physiexamdata", data).build();
        try (Response r = new OkHttpClient().newCall(new Request.Builder()
                .url("http://app.clinic-api.example:8183/tcmapionline/submit_inquiry_data.php").post(form).build()).execute()) {
            // The server's reply must already name 气郁质 from these scores before the chart is
            // opened.
            assertTrue(r.body().string().contains("气郁质"));
        }

        Bundle bundle = new Bundle();
        bundle.putString("patno", "P4701");
        bundle.putString("inquiryresult", "气郁质");
        ReportInquiryChartActivity chart = Robolectric.buildActivity(ReportInquiryChartActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReportInquiryChartActivity.class).putExtras(bundle)).setup().get();
        View view = chart.findViewById(R.id.report_inquiry_new_chart);
        Canvas canvas = new Canvas(Bitmap.createBitmap(720, 1200, Bitmap.Config.ARGB_8888));
        // Layout and drawing are repeated on each poll because the chart's data arrives
        // asynchronously and nothing is drawn before it does.
        Waits.until(() -> {
            view.layout(0, 0, 720, 1200);
            view.draw(canvas);
            return shadowOf(canvas).getTextHistoryCount() > 0;
        });
        ShadowCanvas drawn = shadowOf(canvas);
        assertEquals(16, drawn.getTextHistoryCount());   // eight names (no 平和 in the result) and eight scores
        assertEquals("气郁", drawn.getDrawnTextEvent(0).text);
        assertEquals("痰湿", drawn.getDrawnTextEvent(1).text);
        // The drawn scores match (raw − 4) / 16 × 100 for these four-question groups: qiyu (20 −
        // 4) / 16 × 100 = 100 and tanshi (12 − 4) / 16 × 100 = 50.
        assertEquals("100", drawn.getDrawnTextEvent(8).text);
        assertEquals("50", drawn.getDrawnTextEvent(9).text);
    }
}
