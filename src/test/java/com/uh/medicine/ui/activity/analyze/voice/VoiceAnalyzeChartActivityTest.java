/*
 * Checks the older analysis chart screen, which judges a recording only against the tone type
 * named by wuyintype. A three-second recording of one tone at FFT bin 26 (26 × 7.8125 = 203.125
 * Hz) is written as 16-bit PCM. It is analysed twice: asked for type 4 it must be named, and asked
 * for type 1 it must give the no-result text.
 */
package com.uh.medicine.ui.activity.analyze.voice;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.uh.medicine.AppTestRunner;
import com.uh.medicine.R;
import com.uh.medicine.Waits;
import com.uh.medicine.devices.Microphone;
import com.uh.medicine.entity.voice.AudioFileReader;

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

    /** The older analysis screen judges only the tone it is asked for (wuyintype). */
    private String analyse(String path, int wuyintype) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoiceAnalyzeChartActivity.class)
                .putExtra("voicefilepath", path).putExtra("wuyintype", wuyintype);
        VoiceAnalyzeChartActivity activity = Robolectric.buildActivity(VoiceAnalyzeChartActivity.class, intent).setup().get();
        // The screen finishes itself once the analysis is done, so the test polls for that before
        // reading the result.
        Waits.until(activity::isFinishing);
        // The screen shows in its frameno view the same name it returns, so the view and the
        // result extra must match, including when there is no result.
        assertEquals(((TextView) activity.findViewById(R.id.frameno)).getText().toString(),
                shadowOf(activity).getResultIntent().getStringExtra("wuyinname"));
        return shadowOf(activity).getResultIntent().getStringExtra("wuyinname");
    }

    @Test
    public void aRecordedZhiToneIsNamedOnlyWhenZhiIsAskedFor() throws Exception {
        File pcm = new File(Environment.getExternalStorageDirectory(), "zyvoice/zhi.pcm");
        pcm.getParentFile().mkdirs();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(pcm))) {
            // The third argument is 0 here, so no half second is skipped as in the newer screen's
            // test. The 3 × sampleRate samples fill the file.
            for (short s : Microphone.samples(AudioFileReader.sampleRate, 26 * 7.8125, 0, 3 * AudioFileReader.sampleRate)) {
                out.writeShort(s);
            }
        }
        assertEquals("判徵-心虚证", analyse(pcm.getPath(), 4));
        // The same file asked for type 1 gives the no-result text, so a tone is named only when it
        // matches the type asked for.
        assertEquals("没有分析出结果", analyse(pcm.getPath(), 1));
    }
}
