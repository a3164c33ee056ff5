/*
 * Computes magnitude spectra of real frames with an iterative radix-2 transform. The constructor
 * fixes the frame size and allocates the result array once. Each forward call overwrites that
 * array, which getBand and specSize then read.
 */
package com.uh.medicine.entity.voice.fft;

/**
 * 实数采样的快速傅里叶变换（基2），得到 timeSize/2+1 个频带的幅值
 */
public class FFT {
    private final int timeSize;
    private final float[] spectrum;

    /**
     * @param timeSize   每帧采样数，须为2的幂
     * @param sampleRate 采样率
     */
    public FFT(int timeSize, float sampleRate) {
        // A bitCount of 1 means exactly one bit is set, so 1024 passes while 1000 and 0 throw.
        if (Integer.bitCount(timeSize) != 1) {
            throw new IllegalArgumentException("FFT: timeSize must be a power of two");
        }
        this.timeSize = timeSize;
        // Real input gives a mirrored spectrum, so bins 0 to n/2 are enough: 1024 samples give 513
        // bands.
        this.spectrum = new float[timeSize / 2 + 1];
    }

    public int specSize() {
        return spectrum.length;
    }

    /** 第i个频带的幅值，其频率为 i*sampleRate/timeSize */
    public float getBand(int i) {
        return spectrum[i];
    }

    public void forward(float[] buffer) {
        int n = timeSize;
        double[] re = new double[n];
        double[] im = new double[n];
        // 位反转重排
        for (int i = 0, j = 0; i < n; i++) {
            re[j] = buffer[i];
            // j is the bit-reversed index of i, advanced by a reversed increment that clears the
            // high ones and then sets the first zero. For n=8, i=1 lands at j=4.
            int bit = n >> 1;
            while (bit > 0 && (j & bit) != 0) {
                j ^= bit;
                bit >>= 1;
            }
            j |= bit;
        }
        for (int len = 2; len <= n; len <<= 1) {
            // Each pass merges pairs of half-size transforms using a twiddle angle of -2πk/len.
            double angle = -2 * Math.PI / len;
            for (int start = 0; start < n; start += len) {
                for (int k = 0; k < len / 2; k++) {
                    double c = Math.cos(angle * k), s = Math.sin(angle * k);
                    int a = start + k, b = a + len / 2;
                    // t is the second half rotated by the twiddle; the butterfly then writes a+t
                    // and a-t back in place.
                    double tr = re[b] * c - im[b] * s, ti = re[b] * s + im[b] * c;
                    re[b] = re[a] - tr;
                    im[b] = im[a] - ti;
                    re[a] += tr;
                    im[a] += ti;
                }
            }
        }
        for (int i = 0; i < spectrum.length; i++) {
            // Magnitudes are not normalised, so a unit sine that falls exactly on a bin gives
            // about n/2 there.
            spectrum[i] = (float) Math.sqrt(re[i] * re[i] + im[i] * im[i]);
        }
    }
}
