/*
 * Writes one synthetic beat into the shared static BtPusleAnalyzeThread.pulse_data_result and runs
 * BtNewMaiWave.maipara on it. It then checks the pulse type named for beats just slower than, near
 * and faster than 72 a minute.
 */
package com.uh.medicine.ui.activity.analyze.uinew.pusle;

import com.uh.medicine.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class BtNewMaiWaveTest {

    /** One beat of `samples` samples at 78 per second: a quarter rising, the rest falling away. */
    private static BtNewMaiWave beat(int samples) {
        int peak = samples / 4;
        for (int i = 0; i <= samples; i++) {
            // The value rises along a sine from 0 to 1 over the first quarter, then falls as a
            // power of 1.6 back to 0 at the last sample. It is scaled to 1000..1500 below.
            double v = i <= peak ? Math.sin(Math.PI / 2 * i / peak) : Math.pow((double) (samples - i) / (samples - peak), 1.6);
            BtPusleAnalyzeThread.pulse_data_result[i] = (int) Math.round(1000 + 500 * v);
        }
        // 0.012820513 is 1 / 78, the seconds per sample at 78 samples a second.
        BtNewMaiWave wave = new BtNewMaiWave(0, samples, peak, 0.012820513f);
        wave.maipara();
        return wave;
    }

    @Test
    public void pulseRatesAreNamedOnBothSidesOfSeventyTwo() {
        BtNewMaiWave slow = beat(65);   // 60 / (65 / 78 s) = 72 a minute
        assertTrue(slow.pulse_rate >= 71 && slow.pulse_rate <= 72);
        assertEquals("缓脉", slow.pusle_type);
        // 80 samples give 60 / (80 / 78) ≈ 58.5 a minute, named 迟脉. 60 samples give 78 a minute,
        // named 平脉.
        assertEquals("迟脉", beat(80).pusle_type);
        assertEquals("平脉", beat(60).pusle_type);
    }
}
