package com.torridex.voicechanger;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * Test helpers: voices made in the test, and waiting for background work while idling the main
 * looper.
 */
class TestAudio {
	/**
	 * Every test voice is mono at 16 kHz.
	 */
	static final int RATE = 16000;

	static short[] tone(double hz, double seconds) {
		// For example, 0.1 s gives 1600 samples. An amplitude of 8000 stays well inside the short
		// range.
		short[] samples = new short[(int) (RATE * seconds)];
		for (int i = 0; i < samples.length; i++) {
			samples[i] = (short) (8000 * Math.sin(2 * Math.PI * hz * i / RATE));
		}
		return samples;
	}

	/**
	 * A mono 16-bit WAV, written with the engine's own sample packing but its own header.
	 */
	static File writeWav(File file, short[] samples) throws Exception {
		file.getParentFile().mkdirs();
		byte[] pcm = JNIInterface.toBytes(samples);
		// 44-byte header: RIFF size 36 plus data bytes, 16-byte fmt chunk, PCM format 1, one
		// channel, byte rate 32000, block align 2, 16 bits.
		java.nio.ByteBuffer header = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN);
		header.put("RIFF".getBytes()).putInt(36 + pcm.length).put("WAVEfmt ".getBytes()).putInt(16)
				.putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE * 2)
				.putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(pcm.length);
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(header.array());
			out.write(pcm);
		}
		return file;
	}

	/**
	 * Frequency of the strongest sine in the middle of the signal, found by counting rising
	 * zero crossings.
	 */
	static double frequency(short[] x) {
		// Only the middle half is counted, so onset and tail do not skew it. For a one-second 440
		// Hz tone: about 220 crossings over 8000 samples gives 440.
		int crossings = 0, from = x.length / 4, to = 3 * x.length / 4;
		for (int i = from + 1; i < to; i++) {
			if (x[i - 1] < 0 && x[i] >= 0) {
				crossings++;
			}
		}
		return crossings * (double) RATE / (to - from);
	}

	static double energy(short[] x) {
		double sum = 0;
		for (short s : x) {
			sum += (double) s * s;
		}
		// Mean square. Math.max gives 0 for an empty array instead of dividing by zero.
		return sum / Math.max(1, x.length);
	}

	static void waitFor(Callable<Boolean> condition) throws Exception {
		// 20-second deadline. Idling each pass lets main-thread callbacks from background work
		// run.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
