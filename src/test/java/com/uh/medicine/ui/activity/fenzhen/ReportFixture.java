package com.uh.medicine.ui.activity.fenzhen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.uh.medicine.Waits;
import com.uh.medicine.standin.StandInServer;
import com.uh.medicine.utils.improve.HttpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** An exam with the four tests done, made through the stand-in server's endpoints; the report opened on it. */
public final class ReportFixture {
    private static final String API = "http://app.clinic-api.example:8183/tcmapionline/";

    private ReportFixture() {
    }

    /**
     * Takes alternating name and value pairs. An odd count throws on the last name, and a repeated
     * name keeps its later value.
     */
    private static String post(String url, String... params) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < params.length; i += 2) {
            map.put(params[i], params[i + 1]);
        }
        return HttpUtils.getResultByPost(url, map);
    }

    /** A new exam of the archive (created as the hub creates it); returns its patno. */
    public static String exam(String ss, String archivesno) {
        // This endpoint sits on a different host from API, so its address is written out in full.
        String reply = post("http://app.health-records.example:8183/tcmapionline/create_physiexam_record.php",
                "ss", ss, "archivesno", archivesno);
        // A reply without result.patno throws here rather than returning null.
        return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("result").get("patno").getAsString();
    }

    /**
     * The four tests of an exam as the test screens submit them: a questionnaire with 气虚 answered 总是, a red tongue
     * with a white coating, a left pulse 细脉 at 95 and a right 平脉 at 72, and the tones 少宫-脾虚证 and 上商-肺实证.
     */
    public static void allTests(StandInServer server, String ss, String patno) throws Exception {
        // Both JSON objects are built by hand in the array's order, with a comma before every
        // entry but the first. The first two entries give "pinghe":8,"qixu":20 and
        // "pinghedata":"2222","qixudata":"5555".
        StringBuilder score = new StringBuilder(), data = new StringBuilder();
        for (String t : new String[]{"pinghe", "qixu", "yangxu", "yinxu", "tanshi", "shire", "xueyu", "qiyu", "tebing"}) {
            boolean qixu = t.equals("qixu");
            score.append(score.length() == 0 ? "" : ",").append('"').append(t).append("\":").append(qixu ? 20 : 8);
            data.append(data.length() == 0 ? "" : ",").append('"').append(t).append("data\":\"").append(qixu ? "5555" : "2222").append('"');
        }
        // The questionnaire goes in as type 1 and the tongue photo below as type 3.
        post(API + "submit_inquiry_data.php", "ss", ss, "patno", patno, "physiexamtype", "1",
                "physiexamdata", "{\"version\":0,\"inquiryscore\":{" + score + "},\"inquirydata\":{" + data + "}}");

        // Every pixel is one colour, so any point sampled from the photo reads the same value.
        BufferedImage red = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                red.setRGB(x, y, 0xC85050);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(red, "png", png);
        // The file is put on the server before the submit names it. The stored
        // "/tongue/<patno>.png" is the submitted relative path "tongue/<patno>.png" with a leading
        // slash.
        server.files.put("/tongue/" + patno + ".png", png.toByteArray());
        post(API + "submit_physiexam_data.php", "ss", ss, "patno", patno, "physiexamtype", "3",
                "physiexamdata", "{\"tonguephoto\":\"tongue/" + patno + ".png\"}");

        // The path is "/pusle/" plus date_dir plus the file name. These must match the date_dir
        // and file names in the submit below. Each file is a start marker line, then type, rate
        // and percent run together up to the end marker.
        server.files.put("/pusle/2024/01/01/" + patno + "_left.txt",
                "maiwholestart\nmaitype:细脉mairate:95percent0.8maiwholeend\n".getBytes(StandardCharsets.UTF_8));
        server.files.put("/pusle/2024/01/01/" + patno + "_right.txt",
                "maiwholestart\nmaitype:平脉mairate:72percent0.9maiwholeend\n".getBytes(StandardCharsets.UTF_8));
        // Pulse results go to a different path (tcmpusle) from the other tests.
        post("http://app.clinic-api.example:8183/tcmpusle/submit_physexam_pusle_result_V2.php", "ss", ss, "patno", patno,
                "mac", "00:11:22:33:44:55", "date_dir", "2024/01/01",
                "left_result_filename", patno + "_left.txt", "right_result_filename", patno + "_right.txt");

        // Only the gong and shang tones carry a result; the other three names are empty.
        post(API + "submit_voice_data_pang.php", "ss", ss, "patno", patno, "voicedata",
                "{\"gongname\":\"少宫-脾虚证\",\"shangname\":\"上商-肺实证\",\"juename\":\"\",\"zhiname\":\"\",\"yuname\":\"\",\"voicename\":\"20240101-120000\"}");
    }

    /** The report as the hub and the history open it. */
    public static FenzhenReportActivity open(String patno) {
        Bundle bundle = new Bundle();
        bundle.putString("basepath", "http://www.health-app.example/tcm/xml/");
        bundle.putString("patno", patno);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FenzhenReportActivity.class).putExtras(bundle);
        // setup() runs the activity up to resumed and returns before the exam's data has arrived;
        // use tab() to wait for it.
        return Robolectric.buildActivity(FenzhenReportActivity.class, intent).setup().get();
    }

    /** The tab's fragment of the given class, once the exam's data has made the report's pages. */
    public static <T extends Fragment> T tab(FragmentActivity report, Class<T> type) {
        // Refilled on every poll, so the result holds only the matches from the last check. The
        // list from the manager can be null, hence the guard.
        List<Fragment> shown = new ArrayList<>();
        Waits.until(() -> {
            shown.clear();
            if (report.getSupportFragmentManager().getFragments() != null) {
                for (Fragment f : report.getSupportFragmentManager().getFragments()) {
                    if (type.isInstance(f)) {
                        shown.add(f);
                    }
                }
            }
            return !shown.isEmpty();
        });
        // With several matches, the first in the manager's order is returned.
        return type.cast(shown.get(0));
    }

    /** Lays the list out and returns its rows, each as the texts it shows joined by '|', rows ended by ';'. */
    public static String rows(RecyclerView rv) {
        // A fixed 480×4000 layout lets the list bind its children without a window. Rows that fall
        // below 4000 px are not created and not returned.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        if (rv.getItemAnimator() != null) {
            // Finishing animations at once makes the children read below reflect the settled list.
            rv.getItemAnimator().endAnimations();
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            texts(rv.getChildAt(i), row);
            // substring(1) drops the leading '|'. A row showing "A" and "B" gives "A|B;", and a
            // row with no text gives ";".
            out.append(row.length() > 0 ? row.substring(1) : "").append(';');
        }
        return out.toString();
    }

    /**
     * Depth first. Views that are not VISIBLE are skipped with their whole subtree, and so are
     * TextViews with empty text.
     */
    private static void texts(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append('|').append(((TextView) v).getText());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Taps the row of the list at the position. */
    public static void click(RecyclerView rv, int position) {
        // Lays the list out first so the holder for the position exists. A position outside the
        // laid-out rows gives null and throws.
        rows(rv);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
