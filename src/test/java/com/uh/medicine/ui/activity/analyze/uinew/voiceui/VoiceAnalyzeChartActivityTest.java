/*
 * Robolectric tests of the voice analysis screen. A synthetic PCM recording is written to
 * zyvoice/shang.pcm on external storage, and the screen is started with that path and a requested
 * tone type. The result intent is read once the screen finishes. Both tests expect the tone 上商-肺实证
 * of type 2 whatever type was asked for, and the first also expects the match at frame 0.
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

    /** Analyses a voice of 156.25 Hz (its second harmonic lies in 上商) as the sample screen asks for the given tone. */
    private static Intent analysed(int wuyintype) throws Exception {
        File pcm = new File(Environment.getExternalStorageDirectory(), "zyvoice/shang.pcm");
        // The folder may not exist yet, so it is created before the file is opened.
        pcm.getParentFile().mkdirs();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(pcm))) {
            int voiced = AudioFileReader.sampleRate / 2;   // skip the microphone's half second of quiet
            // The tone is 20 × 7.8125 = 156.25 Hz. DataOutputStream writes each short sample
            // big-endian.
            for (short s : Microphone.samples(AudioFileReader.sampleRate, 20 * 7.8125, voiced, 2 * AudioFileReader.sampleRate)) {
                out.writeShort(s);
            }
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoiceAnalyzeChartActivity.class)
                .putExtra("voicefilepath", pcm.getPath()).putExtra("wuyintype", wuyintype);
        VoiceAnalyzeChartActivity activity = Robolectric.buildActivity(VoiceAnalyzeChartActivity.class, intent).setup().get();
        Waits.until(activity::isFinishing);
        return shadowOf(activity).getResultIntent();
    }

    @Test
    public void aVoiceFromTheFirstSampleIsAnalysedFromTheFirstFrame() throws Exception {
        Intent result = analysed(2);
        assertEquals("上商-肺实证", result.getStringExtra("wuyinname"));
        assertEquals(0, ((WuYinFrequence) result.getSerializableExtra("wuyinresult")).getframeindex());
    }

    @Test
    public void aVoiceIsTypedByTheToneItMatchesNotTheOneAskedFor() throws Exception {
        // Asking for tone 1 still yields type 2, since the type follows the voice analysed and not
        // the tone requested.
        Intent result = analysed(1);
        assertEquals("上商-肺实证", result.getStringExtra("wuyinname"));
        assertEquals(2, ((WuYinFrequence) result.getSerializableExtra("wuyinresult")).getwuyin_type());
    }
}
