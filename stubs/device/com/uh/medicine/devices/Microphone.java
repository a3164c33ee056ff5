/*
 * Stand-in for the microphone, not a real one: through Robolectric's AudioRecord shadow each new recording hears
 * the next of the given voices, 16-bit samples at the rate asked for. A voice is half a second of quiet, then a
 * steady tone of the given base frequency with its second and fourth harmonics (0 Hz: quiet throughout).
 */
package com.uh.medicine.devices;

import android.media.AudioRecord;

import org.robolectric.shadows.ShadowAudioRecord;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.Map;

public final class Microphone {
    private Microphone() {
    }

    public static void voices(final int sampleRate, double... baseHz) {
        final Deque<Double> next = new ArrayDeque<Double>();
        for (double f : baseHz) {
            next.add(f);
        }
        final Map<AudioRecord, ShadowAudioRecord.AudioRecordSource> sources =
                Collections.synchronizedMap(new IdentityHashMap<AudioRecord, ShadowAudioRecord.AudioRecordSource>());
        ShadowAudioRecord.setSourceProvider(record -> sources.computeIfAbsent(record, r -> voice(sampleRate, next.poll())));
    }

    private static ShadowAudioRecord.AudioRecordSource voice(final int sampleRate, final Double baseHz) {
        return new ShadowAudioRecord.AudioRecordSource() {
            private int n;

            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
                System.arraycopy(samples(sampleRate, baseHz == null ? 0 : baseHz, n, size), 0, buffer, offset, size);
                n += size;
                return size;
            }
        };
    }

    /** Samples from..from+count of a voice (see above). */
    public static short[] samples(int sampleRate, double baseHz, int from, int count) {
        short[] out = new short[count];
        for (int i = 0; i < count; i++) {
            double t = (double) (from + i) / sampleRate, v = 0;
            if (t >= 0.5) {
                v = 8000 * Math.sin(2 * Math.PI * baseHz * t) + 6000 * Math.sin(4 * Math.PI * baseHz * t)
                        + 4000 * Math.sin(8 * Math.PI * baseHz * t);
            }
            out[i] = (short) Math.round(v);
        }
        return out;
    }
}
