/*
 * Checks the engine's effects by writing a tone as WAV, saving it through JNIInterface.saveSound
 * with an effect number, then reading the output by fixed header offsets and measuring its length,
 * frequency or energy. It also decodes an OGG resource and a SimpleLame MP3 with VoiceDecoder.
 */
package com.torridex.voicechanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.torridex.voicechanger.lame.SimpleLame;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The effects measured on tones, saved through JNIInterface.saveSound, and SimpleLame's MP3.
 */
public class VoiceEffectsTest {
	/**
	 * Each test gets its own temporary folder, removed after the test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Saves the voice through the effect and reads the WAV back with its own parse.
	 */
	short[] save(short[] voice, int effect) throws Exception {
		File in = TestAudio.writeWav(folder.newFile("in.wav"), voice), out = new File(folder.getRoot(), "out.wav");
		JNIInterface engine = JNIInterface.getJniInterface();
		// initFmod is called before saveSound, and finishSave after it.
		engine.initFmod();
		assertEquals(0, engine.saveSound(in.getPath(), out.getPath(), effect));
		engine.finishSave();
		ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(out.toPath())).order(ByteOrder.LITTLE_ENDIAN);
		// Reads a 44-byte header: the RIFF size at offset 4 equals the file length minus 8,
		// channels sit at 22 and the rate at 24. The data byte count at 40, halved, gives the
		// sample count, and the samples start at 44.
		assertEquals(wav.capacity() - 8, wav.getInt(4));
		assertEquals(1, wav.getShort(22));
		assertEquals(TestAudio.RATE, wav.getInt(24));
		short[] samples = new short[wav.getInt(40) / 2];
		wav.position(44);
		wav.asShortBuffer().get(samples);
		// Deleting in.wav lets a second save in the same test call newFile("in.wav") again, which
		// throws if the file already exists.
		in.delete();
		return samples;
	}

	@Test
	public void normalKeepsTheVoice() throws Exception {
		short[] voice = TestAudio.tone(440, 0.5);
		assertTrue(Arrays.equals(voice, save(voice, 0)));
	}

	@Test
	public void pitchLowersTheFrequencyAndKeepsTheLength() throws Exception {
		short[] out = save(TestAudio.tone(440, 1), 2);
		// One second at 16 kHz is 16000 samples; the expected tone is 440 * 0.6 = 264 Hz, within
		// 15 Hz.
		assertEquals(TestAudio.RATE, out.length);
		assertEquals(440 * 0.6, TestAudio.frequency(out), 15);
	}

	@Test
	public void speedShortensAndRaises() throws Exception {
		short[] out = save(TestAudio.tone(440, 1), 11);
		// 16000 / 1.4 is about 11429 samples, within 2, and 440 * 1.4 = 616 Hz.
		assertEquals(TestAudio.RATE / 1.4, out.length, 2);
		assertEquals(440 * 1.4, TestAudio.frequency(out), 15);
	}

	@Test
	public void echoRepeatsAndRingsOut() throws Exception {
		// One second of input holding 0.1 s of tone followed by silence.
		short[] voice = new short[TestAudio.RATE];
		System.arraycopy(TestAudio.tone(440, 0.1), 0, voice, 0, TestAudio.RATE / 10);
		short[] out = save(voice, 10);
		int delay = TestAudio.RATE / 4;
		// delay is 4000 samples (0.25 s); ten repeats add 40000, so 56000 samples are expected.
		assertEquals(voice.length + delay * 10, out.length);
		double first = TestAudio.energy(Arrays.copyOfRange(out, 0, delay / 2));
		double repeat = TestAudio.energy(Arrays.copyOfRange(out, delay, delay + delay / 2));
		// Compares the windows 0 to 2000 and 4000 to 6000. An energy ratio of 0.25 means the first
		// repeat has half the original amplitude.
		assertEquals(0.25, repeat / first, 0.02);
	}

	@Test
	public void telephoneCutsALowTone() throws Exception {
		// A 100 Hz tone must keep under 20% of its energy, while a 1000 Hz tone keeps over half.
		assertTrue(TestAudio.energy(save(TestAudio.tone(100, 0.5), 14)) < 0.2 * TestAudio.energy(TestAudio.tone(100, 0.5)));
		assertTrue(TestAudio.energy(save(TestAudio.tone(1000, 0.5), 14)) > 0.5 * TestAudio.energy(TestAudio.tone(1000, 0.5)));
	}

	@Test
	public void unreadableVoiceSavesNothing() throws Exception {
		File text = folder.newFile("voice.mp3"), wav = new File(folder.getRoot(), "out.wav");
		Files.write(text.toPath(), "not a voice".getBytes());
		JNIInterface.getJniInterface().initFmod();
		assertNotEquals(0, JNIInterface.getJniInterface().saveSound(text.getPath(), wav.getPath(), 0));
		// A failed save returns nonzero and leaves no output file.
		assertFalse(wav.exists());
	}

	/**
	 * voice.ogg: "hello there" spoken by espeak-ng, 0.97 s of mono Vorbis at 16 kHz (sox).
	 */
	@Test
	public void oggVoiceIsRead() throws Exception {
		// The copy is named with an upper-case extension.
		File ogg = folder.newFile("voice.OGG");
		Files.copy(getClass().getResourceAsStream("/voice.ogg"), ogg.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		VoiceDecoder voice = new VoiceDecoder(ogg.getPath());
		assertEquals(16000, voice.sampleRate);
		// 15448 samples, within 1024, is about 0.97 s at 16 kHz.
		assertEquals(15448, voice.samples.length, 1024);
		assertTrue(TestAudio.energy(voice.samples) > 1000);
	}

	@Test
	public void mp3DecodesToAboutTheInputLength() throws Exception {
		File wav = TestAudio.writeWav(folder.newFile("voice.wav"), TestAudio.tone(440, 2)), mp3 = new File(folder.getRoot(), "voice.mp3");
		SimpleLame.encodeFile(wav.getPath(), mp3.getPath());
		VoiceDecoder decoded = new VoiceDecoder(mp3.getPath());
		assertEquals(TestAudio.RATE, decoded.sampleRate);
		// Two seconds is 32000 samples, allowing three 1152-sample MP3 frames of difference.
		assertEquals(2 * TestAudio.RATE, decoded.samples.length, 3 * 1152);
		assertEquals(440, TestAudio.frequency(decoded.samples), 10);
	}
}
