/*
 * Writes 2 × sampleRate samples of one tone at FFT bin 20 (20 × 7.8125 = 156.25 Hz) into the shang
 * recording path as 16-bit PCM. It then opens the newer analysis chart screen on that file with
 * wuyintype 2 and waits for the screen to finish. The screen's result must carry the expected tone
 * name and a WuYinFrequence whose frame index is 0.
 */
package com.uh.medicine.ui.activity.analyze.uinew.voiceui;

import android.content.Intent;
import android.os.Environment;

import com.uh.medicine.AppTestRunner;
import com.uh.medicine.Waits;
import com.uh.medicine.devices.Microphone;
import com.uh.medicine.entity.voice.AudioFileReader;
import com.uh.medicine.entity.voice.WuYinFrequence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class VoiceAnalyzeChartActivityTest {

    @Test
    public void aVoiceFromTheFirstSampleIsAnalysedFromTheFirstFrame() throws Exception {
        File pcm = new File(Environment.getExternalStorageDirectory(), "zyvoice/shang.pcm");
        pcm.getParentFile().mkdirs();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(pcm))) {
            int voiced = AudioFileReader.sampleRate / 2;   // skip the microphone's half second of quiet
            for (short s : Microphone.samples(AudioFileReader.sampleRate, 20 * 7.8125, voiced, 2 * AudioFileReader.sampleRate)) {
                // DataOutputStream.writeShort writes each sample high byte first, two bytes per
                // sample.
                out.writeShort(s);
            }
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoiceAnalyzeChartActivity.class)
                .putExtra("voicefilepath", pcm.getPath()).putExtra("wuyintype", 2);
        // setup() runs the lifecycle through resume. Waits.until then polls isFinishing until the
        // screen ends itself with its result.
        VoiceAnalyzeChartActivity activity = Robolectric.buildActivity(VoiceAnalyzeChartActivity.class, intent).setup().get();
        Waits.until(activity::isFinishing);
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("上商-肺实证", result.getStringExtra("wuyinname"));
        // Frame index 0 means the analysis used the very first frame. That holds because the
        // written samples begin past the quiet lead-in.
        assertEquals(0, ((WuYinFrequence) result.getSerializableExtra("wuyinresult")).getframeindex());
    }
}
