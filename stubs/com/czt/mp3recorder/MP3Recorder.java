// Stand-in for the MP3 recorder library (a native encoder that does not run on a JVM): a recording is a
// file of silent MP3 frames, one for each 26 ms between start and stop.
package com.czt.mp3recorder;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class MP3Recorder {
    private static Context appContext;
    private final File file;
    private long startedAt;

    public MP3Recorder(File file) {
        this.file = file;
    }

    /** Readies the recorder for the app. */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Only notes the time; the real recorder captures microphone audio from start until stop.
     */
    public void start() {
        startedAt = System.currentTimeMillis();
    }

    public void stop() throws IOException {
        long frames = Math.max(1, (System.currentTimeMillis() - startedAt) / 26);
        byte[] frame = new byte[417];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x90;
        frame[3] = (byte) 0x64;
        try (FileOutputStream out = new FileOutputStream(file)) {
            for (long i = 0; i < frames; i++) out.write(frame);
        }
    }
}
