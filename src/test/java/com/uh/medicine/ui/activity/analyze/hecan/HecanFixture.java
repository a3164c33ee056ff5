package com.uh.medicine.ui.activity.analyze.hecan;

import android.content.Context;

import com.uh.medicine.Replies;
import com.uh.medicine.data._impl.Ask3DataImpl;
import com.uh.medicine.ui.activity.analyze.hecan.utils.HecanProcessUtil;
import com.uh.medicine.utils.hecan.HttpUtils;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** Combined exams made through the app's own HTTP classes and the stand-in server. */
public final class HecanFixture {
    /**
     * Only static helpers; never instantiated.
     */
    private HecanFixture() {
    }

    /** A new exam of the archive, kept in the "hecan" prefs as the wizard keeps it (its message 106); returns its patno. */
    public static String newExam(String archivesno) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Replies replies = new Replies();
        new HttpUtils(app, replies).hecanpatnonew(Collections.singletonMap("archivesno", archivesno));
        // Blocks until the reply for message 106 arrives; its JSON must hold both "patno" and
        // "baidutoken".
        JSONObject exam = new JSONObject(replies.await(106));
        HecanProcessUtil hecan = new HecanProcessUtil(app);
        // Same order as the wizard: patno and archive first, then the cache cleared, then the
        // token.
        hecan.Set_Hecan_Patno(exam.getString("patno"), archivesno);
        hecan.clear_pusle_cache();
        hecan.Set_Hecan_baidutoken(exam.getString("baidutoken"));
        return exam.getString("patno");
    }

    /** The Ask3 inquiry of a disease with the symptoms of these menu ids chosen, submitted as Ask3ChoseQuestionActivity does. */
    public static void inquiry(String patno, String ask2, String... menuIds) {
        StringBuilder list = new StringBuilder();
        for (String id : menuIds) {
            // Commas go only between entries, so ids "1001","1002" give
            // {"menu_id":"1001"},{"menu_id":"1002"}, and no ids give an empty list.
            list.append(list.length() == 0 ? "" : ",").append("{\"menu_id\":\"").append(id).append("\"}");
        }
        Replies replies = new Replies();
        new Ask3DataImpl(RuntimeEnvironment.getApplication(), replies)
                .subAsk3Select(patno, ask2, "{\"ask2\":\"" + ask2 + "\",\"ask2list\":[" + list + "]}");
        replies.await(604);
    }

    /** The inquiry, then the combined analysis as Ask3AnalyzeResultActivity asks for it. */
    public static void analysed(String patno, String ask2, String... menuIds) {
        // The analysis is asked for only after the inquiry of that patno has been answered (604).
        inquiry(patno, ask2, menuIds);
        Replies replies = new Replies();
        new HttpUtils(RuntimeEnvironment.getApplication(), replies).Ask3AnalyzeResult(Collections.singletonMap("patno", patno));
        replies.await(111);
    }
}
