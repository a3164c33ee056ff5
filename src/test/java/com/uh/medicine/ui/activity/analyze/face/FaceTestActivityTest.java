/*
 * Tests the face diagnosis screens. The first test serialises a face result into the launch intent
 * of FaceTestActivity and checks the list and the server-side submission that follow. It then
 * reuses the intent that activity started to build FaceJieguoActivity, and checks that its two
 * rows expand to the face type and its explanation. The second test checks that FaceHelpActivity
 * picks its title from the crop_type extra and loads the given url into its WebView.
 */
package com.uh.medicine.ui.activity.analyze.face;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.uh.medicine.AppTestRunner;
import com.uh.medicine.R;
import com.uh.medicine.Waits;
import com.uh.medicine.entity.SmellAnswerEntity;
import com.uh.medicine.entity.SubmitFaceEntity;
import com.uh.medicine.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class FaceTestActivityTest {

    /**
     * Reads a TextView's text inside a list row; an id that is missing from the row gives a
     * NullPointerException, and an id that is not a TextView gives a ClassCastException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theFaceColourIsShownSubmittedAndItsResultExplained() {
        // Sign-in happens before setup(), so the submission the activity makes while starting runs
        // with a signed-in session.
        Waits.signIn(RuntimeEnvironment.getApplication());
        SubmitFaceEntity face = new SubmitFaceEntity();
        face.setFaceResult("面色萎黄");
        face.setFacePhoto("face/P4501.jpg");
        // The patno extra "P4501" is also the key under which the submitted face exam is looked up
        // on the server in the assertion at 51.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaceTestActivity.class)
                .putExtra("json", new Gson().toJson(face)).putExtra("patno", "P4501").putExtra("archivesno", "A105");
        FaceTestActivity test = Robolectric.buildActivity(FaceTestActivity.class, intent).setup().get();
        // The intent the activity started during setup is kept here and becomes the launch intent
        // of the result screen at 53.
        Intent next = Waits.nextStarted(test);
        ListView types = (ListView) test.findViewById(R.id.activity_face_test_lv);
        // Row 0 is the face-colour entry, and its selection echoes the faceResult placed on the
        // entity.
        SmellAnswerEntity colour = (SmellAnswerEntity) types.getAdapter().getItem(0);
        assertEquals("面色", colour.getType());
        assertEquals("面色萎黄", colour.getSelection());
        StandInServer server = Waits.server();
        // Only the most recent call to submit_physiexam_data.php is inspected, and its
        // physiexamtype must be "2" for this face submission.
        assertEquals("2", server.last("submit_physiexam_data.php").param("physiexamtype"));
        // The server stores the face exam as a JSON string, so it is parsed before its typename is
        // compared with the face result that was sent.
        assertEquals("面色萎黄", JsonParser.parseString(server.exam.exams.get("P4501").face).getAsJsonObject().get("typename").getAsString());

        FaceJieguoActivity result = Robolectric.buildActivity(FaceJieguoActivity.class, next).setup().get();
        ListView list = (ListView) result.findViewById(R.id.face_jieguo_lv);
        // The result list gets its adapter only after loading, so the test waits for a non-null
        // adapter before counting rows.
        Waits.until(() -> list.getAdapter() != null);
        ListAdapter rows = list.getAdapter();
        assertEquals(2, rows.getCount());
        // With a null convertView each getView call inflates a new row, so the click and the
        // content read must use this same row object.
        View type = rows.getView(0, null, list);
        assertEquals("面诊类型", text(type, R.id.wenzhen_jieguo_show_title));
        // The content text is read only after clicking the toggle on the same row.
        type.findViewById(R.id.wenzhen_jieguo_show_tocontent).performClick();
        assertEquals("面色萎黄", text(type, R.id.wenzhen_jieguo_show_content));
        View symptoms = rows.getView(1, null, list);
        assertEquals("现症状", text(symptoms, R.id.wenzhen_jieguo_show_title));
        symptoms.findViewById(R.id.wenzhen_jieguo_show_tocontent).performClick();
        assertEquals("多见于脾胃气虚，气血生化不足。", text(symptoms, R.id.wenzhen_jieguo_show_content));
    }

    @Test
    public void theHelpPageShowsTheGuideOfItsTest() {
        // The url is passed through unchanged and later compared with the last url the WebView
        // loaded.
        String url = "http://www.health-app.example/tcm/help/tongue.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaceHelpActivity.class)
                .putExtra("crop_type", "tongue").putExtra("url", url);
        FaceHelpActivity help = Robolectric.buildActivity(FaceHelpActivity.class, intent).setup().get();
        // A crop_type of "tongue" selects the tongue guide title.
        assertEquals("舌诊使用说明", ((TextView) help.findViewById(R.id.title_bar_text)).getText().toString());
        assertEquals(url, shadowOf((WebView) help.findViewById(R.id.web_test)).getLastLoadedUrl());
    }
}
