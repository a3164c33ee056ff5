/*
 * Stand-in for the Bluetooth pulse device (脉诊仪), not the real one: it sits at the far end of Robolectric's shadow
 * Bluetooth socket, reads the command frames [cmd, len, data..., bcc] the app writes and, while ADC sampling is on
 * (0x15 until 0x16), answers with "A<value>B" samples, 78 per second of the emulated clock (SystemClock): the cuff
 * pressure set by 0x19 plus a pulse wave of the given rate whose height is greatest at middle pressures. Tests run
 * the emulated clock with runUntil, which lets the device catch up after each step.
 */
package com.uh.medicine.devices;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public class PulseDevice extends Thread {
    public static final double SAMPLE_MS = 1000.0 / 78;
    /** The commands received, in order (the cmd byte of each well-formed frame). */
    public final List<Integer> commands = Collections.synchronizedList(new ArrayList<Integer>());
    /** The pressures set with 0x19, in order. */
    public final List<Integer> pressures = Collections.synchronizedList(new ArrayList<Integer>());
    private final DataInputStream in;
    private final OutputStream out;
    private final InputStream appSide;
    private final int bpm;
    private volatile boolean running = true, sampling;
    private volatile int press;
    private volatile long startMs, sent;

    /** Grants the Bluetooth permission and pairs a pulse device "TCM-PULSE" with this address, as the only bonded one. */
    public static BluetoothDevice pair(String address) {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        Shadows.shadowOf(device).setName("TCM-PULSE");
        Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(device));
        return device;
    }

    public PulseDevice(BluetoothSocket socket, int bpm) throws IOException {
        ShadowBluetoothSocket shadow = Shadow.extract(socket);
        in = new DataInputStream(shadow.getOutputStreamSink());
        out = shadow.getInputStreamFeeder();
        appSide = socket.getInputStream();
        this.bpm = bpm;
        setDaemon(true);
    }

    public void shutdown() {
        running = false;
    }

    /** Whether every command the app wrote has been taken and every sample due by the clock sent and read. */
    public synchronized boolean caughtUp() throws IOException {
        return in.available() == 0 && (!sampling || sent >= due()) && appSide.available() == 0;
    }

    /** Runs the emulated clock in 50 ms steps, this device catching up after each, until the condition holds. */
    public void runUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 20000 && !condition.call(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(2);
            for (int wait = 0; wait < 500 && !caughtUp(); wait++) {
                Thread.sleep(1);
            }
        }
    }

    private long due() {
        return (long) ((SystemClock.uptimeMillis() - startMs) / SAMPLE_MS);
    }

    @Override
    public void run() {
        try {
            while (running) {
                synchronized (this) {
                    while (in.available() >= 2) {
                        readFrame();
                    }
                }
                if (sampling) {
                    long due = due();
                    StringBuilder samples = new StringBuilder();
                    for (; sent < due; sent++) {
                        samples.append('A').append(value(sent)).append('B');
                    }
                    if (samples.length() > 0) {
                        out.write(samples.toString().getBytes(StandardCharsets.US_ASCII));
                        out.flush();
                    }
                }
                Thread.sleep(1);
            }
        } catch (IOException | InterruptedException e) {
            running = false;
        }
    }

    private void readFrame() throws IOException {
        int cmd = in.readUnsignedByte(), len = in.readUnsignedByte();
        byte[] rest = new byte[Math.max(len - 2, 1)];
        in.readFully(rest);
        int bcc = cmd ^ len;
        for (int i = 0; i < rest.length - 1; i++) {
            bcc ^= rest[i];
        }
        if ((bcc & 0xff) != (rest[rest.length - 1] & 0xff)) {
            return;
        }
        commands.add(cmd);
        if (cmd == 0x19) {
            press = rest[0] * 100 + rest[1];
            pressures.add(press);
        } else if (cmd == 0x15) {
            startMs = SystemClock.uptimeMillis();
            sent = 0;
            sampling = true;
        } else if (cmd == 0x16 || cmd == 0x13 || cmd == 0x18) {
            sampling = false;
        }
    }

    /** Sample i: a quarter of each beat rising, the rest falling away, on top of the cuff pressure. */
    private int value(long i) {
        double beat = 60.0 / bpm, t = i * SAMPLE_MS / 1000;
        double phase = (t % beat) / beat;
        double height = 100 + 500 * Math.exp(-Math.pow((press - 110) / 30.0, 2));
        double wave = phase < 0.25 ? Math.sin(Math.PI / 2 * phase / 0.25) : Math.pow(1 - (phase - 0.25) / 0.75, 1.6);
        return (int) Math.round(1000 + press * 10 + height * wave);
    }
}
