/*
 * Holds one analysed frame. Amplitudes and frequencies are parallel arrays, so index i of one
 * pairs with index i of the other. The raw signal samples are stored but have no getter, and all
 * three arrays are kept by reference.
 */
package com.uh.medicine.entity.voice;

/**
 * 一帧音频的频谱：各频率(Hz)的幅值及原始采样
 */
public class Spectrum {
    private float[] amplitudes;
    private int[] frequencies;
    private short[] signalSamples;

    public void setAmplitudes(float[] amplitudes) {
        this.amplitudes = amplitudes;
    }

    public float[] getAmplitudes() {
        return amplitudes;
    }

    public void setFrequencies(int[] frequencies) {
        this.frequencies = frequencies;
    }

    public int[] getFrequencies() {
        return frequencies;
    }

    public void setSignalSamples(short[] signalSamples) {
        this.signalSamples = signalSamples;
    }
}
