/*
 * Records the five voice tones of a combined exam with a simulated microphone and checks the
 * stored result. recorded queues one voice per tone, then for each tone clicks record, builds the
 * chart screen that was started, waits for it to finish and passes its result code and intent back
 * to the recording screen. After the fifth tone, it waits for the recording screen itself to
 * finish. It is public and static so other tests can run it with their own starting intent.
 */
package com.uh.medicine.ui.activity.analyze.hecan.voiceui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.uh.medicine.AppTestRunner;
import com.uh.medicine.R;
import com.uh.medicine.Waits;
import com.uh.medicine.devices.Microphone;
import com.uh.medicine.entity.voice.AudioFileReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import static com.uh.medicine.ui.activity.analyze.hecan.HecanViews.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class HecanVoiceTest {

    /** The five tones recorded on the screen started with this intent, each named by the chart; returns the screen. */
    public static VoiceNewSampleActivity recorded(Intent started) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Five voices at the reader's sample rate, one per record click, used in order.
        Microphone.voices(AudioFileReader.sampleRate, 18 * 7.8125, 20 * 7.8125, 22 * 7.8125, 26 * 7.8125, 30 * 7.8125);
        VoiceNewSampleActivity activity = start(VoiceNewSampleActivity.class, started);
        for (int tone = 1; tone <= 5; tone++) {
            activity.findViewById(R.id.tv_voice_record).performClick();
            Intent chart = Waits.nextStarted(activity);
            assertEquals(VoiceAnalyzeChartActivity.class.getName(), chart.getComponent().getClassName());
            VoiceAnalyzeChartActivity analyze = Robolectric.buildActivity(VoiceAnalyzeChartActivity.class, chart).setup().get();
            Waits.until(analyze::isFinishing);
            // Separately built activities do not pass results to each other here, so the chart's
            // result is delivered to the recording screen by hand.
            shadowOf(activity).receiveResult(chart, shadowOf(analyze).getResultCode(), shadowOf(analyze).getResultIntent());
        }
        Waits.until(activity::isFinishing);
        return activity;
    }

    @Test
    public void theFiveTonesAreNamedByTheCombinedChartAndAnalysedForTheExam() {
        Context app = RuntimeEnvironment.getApplication();
        Waits.signIn(app);
        Bundle bundle = new Bundle();
        bundle.putString("patno", "186309021022P108");
        VoiceNewSampleActivity activity = recorded(new Intent().putExtra("archivesno", "186309021022").putExtras(bundle));

        // The screen finishes with 104, and the wizard step moves to analyze.
        assertEquals(104, shadowOf(activity).getResultCode());
        assertEquals("analyze", app.getSharedPreferences("hecan", Context.MODE_PRIVATE).getString("hecanstep", ""));
        JsonObject voice = JsonParser.parseString(Waits.server().hecan.exams.get("186309021022P108").voice).getAsJsonObject();
        // Each tone is named in the exam's voice result, as the gong and yu entries show.
        assertEquals("加宫-脾实证", voice.get("gong").getAsString());
        assertEquals("桎羽-肾虚证", voice.get("yu").getAsString());
    }
}
