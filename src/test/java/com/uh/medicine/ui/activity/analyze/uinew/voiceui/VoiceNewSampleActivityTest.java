/*
 * Drives the five-tone voice sampling screen from end to end. A scripted microphone supplies the
 * tones, and each click of the record view must start the analysis chart screen for the next tone
 * type. Each chart screen's result is handed back to the sampling screen by hand. After the fifth
 * tone the sampling screen shows a summary, submits the voice data and the recordings to
 * StandInServer, and finishes with result code 104. A second test checks that a recording with no
 * tone stops at a tip and starts no analysis.
 */
package com.uh.medicine.ui.activity.analyze.uinew.voiceui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.uh.medicine.AppTestRunner;
import com.uh.medicine.R;
import com.uh.medicine.Waits;
import com.uh.medicine.devices.Microphone;
import com.uh.medicine.entity.voice.AudioFileReader;
import com.uh.medicine.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class VoiceNewSampleActivityTest {
    /** Base frequencies on FFT bins 18, 20, 22, 26 and 30 (8000 Hz / 1024 per bin). */
    private static final double[] VOICES = {18 * 7.8125, 20 * 7.8125, 22 * 7.8125, 26 * 7.8125, 30 * 7.8125};

    @Before
    public void setUp() {
        // Recordings are written to external storage, so the mounted state is set before any
        // screen opens.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Each test runs with the test account signed in, because the submission goes to the
        // server under that session.
        Waits.signIn(RuntimeEnvironment.getApplication());
    }

    /** Started as the analysis hub starts it (tile item_voice). */
    private VoiceNewSampleActivity open(String patno) {
        // The patient number travels in a Bundle and the archive number as a plain extra, matching
        // how both extras are read.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoiceNewSampleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("patno", patno);
        intent.putExtras(bundle);
        intent.putExtra("archivesno", "A104");
        return Robolectric.buildActivity(VoiceNewSampleActivity.class, intent).setup().get();
    }

    @Test
    public void theFiveTonesAreRecordedNamedFromTheirSpectrumAndSubmitted() {
        // The five base frequencies are handed to the microphone. The assertions below expect tone
        // types 1 to 5 to be named from them in order: type 1 from bin 18, up to type 5 from bin
        // 30.
        Microphone.voices(AudioFileReader.sampleRate, VOICES);
        VoiceNewSampleActivity activity = open("P4401");
        // Each pass records once. The started intent's wuyintype must count up from 1 to 5, so the
        // sampling screen moves to the next tone only after it receives the previous result.
        for (int tone = 1; tone <= 5; tone++) {
            activity.findViewById(R.id.tv_voice_record).performClick();
            Intent chart = Waits.nextStarted(activity);
            assertEquals(tone, chart.getIntExtra("wuyintype", 0));
            VoiceAnalyzeChartActivity analyze = Robolectric.buildActivity(VoiceAnalyzeChartActivity.class, chart).setup().get();
            Waits.until(analyze::isFinishing);
            // Activities built separately with Robolectric do not pass results to each other, so
            // the chart screen's result code and intent are delivered by hand. Without this step
            // the sampling screen would never reach the next tone.
            shadowOf(activity).receiveResult(chart, shadowOf(analyze).getResultCode(), shadowOf(analyze).getResultIntent());
        }
        // The summary view lists the tones line by line, starting with the gong line.
        assertTrue(((TextView) activity.findViewById(R.id.tv_voice_result)).getText().toString().startsWith("宫音：加宫-脾实证\n"));
        Waits.until(activity::isFinishing);

        assertEquals(104, shadowOf(activity).getResultCode());
        StandInServer server = Waits.server();
        // The server stores the exam under its patient number. Its voice field is a JSON string
        // with one name per tone. voiceresult joins the part after the hyphen of each of the five
        // names with "、", in gong, shang, jue, zhi, yu order.
        JsonObject voice = JsonParser.parseString(server.exam.exams.get("P4401").voice).getAsJsonObject();
        assertEquals("加宫-脾实证", voice.get("gong").getAsString());
        assertEquals("上商-肺实证", voice.get("shang").getAsString());
        assertEquals("判角-肝虚证", voice.get("jue").getAsString());
        assertEquals("判徵-心虚证", voice.get("zhi").getAsString());
        assertEquals("桎羽-肾虚证", voice.get("yu").getAsString());
        assertEquals("脾实证、肺实证、肝虚证、心虚证、肾虚证", voice.get("voiceresult").getAsString());
        // The raw voicedata form parameter of the last submit request carries the measured
        // frequencies and the upload keys.
        JsonObject sent = JsonParser.parseString(server.last("submit_voice_data_pang.php").param("voicedata")).getAsJsonObject();
        // The asserted 281 equals twice the bin-18 frequency of 140.625 Hz, rounded down.
        assertEquals(281, sent.get("gongfrequence").getAsInt());
        // The yu recording is stored on the server under the key named by yupath. Its size, 8000 ×
        // 3 × 2 bytes, is three seconds of 2-byte samples at 8000 samples per second.
        assertEquals(8000 * 3 * 2, server.files.get("/" + sent.get("yupath").getAsString()).length);
    }

    @Test
    public void aQuietRecordingIsNotAnalysed() {
        // With 0 as the only voice, the recording holds no tone.
        Microphone.voices(AudioFileReader.sampleRate, 0);
        VoiceNewSampleActivity activity = open("P4402");
        activity.findViewById(R.id.tv_voice_record).performClick();
        // The tip text is polled because recording and checking finish after the click returns.
        Waits.until(() -> ((TextView) activity.findViewById(R.id.tv_voice_tip)).getText().toString().startsWith("没有录到有效的声音"));
        // Once the tip shows, no analysis screen may have been started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
