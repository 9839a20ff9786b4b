/*
 * Encodes 16-bit samples to MP3 with jump3r, keeping one encoder in static fields. init creates
 * that encoder, encode and flush use it, and close drops it. encodeFile runs the whole sequence on
 * a file decoded by VoiceDecoder, feeding it in chunks and writing each chunk's MP3 bytes to the
 * output as they come.
 */
package com.torridex.voicechanger.lame;

import com.torridex.voicechanger.VoiceDecoder;

import de.sciss.jump3r.mp3.BitStream;
import de.sciss.jump3r.mp3.GainAnalysis;
import de.sciss.jump3r.mp3.ID3Tag;
import de.sciss.jump3r.mp3.Lame;
import de.sciss.jump3r.mp3.LameGlobalFlags;
import de.sciss.jump3r.mp3.MPEGMode;
import de.sciss.jump3r.mp3.Presets;
import de.sciss.jump3r.mp3.Quantize;
import de.sciss.jump3r.mp3.QuantizePVT;
import de.sciss.jump3r.mp3.Reservoir;
import de.sciss.jump3r.mp3.Takehiro;
import de.sciss.jump3r.mp3.VBRTag;
import de.sciss.jump3r.mp3.Version;
import de.sciss.jump3r.mpg.Common;
import de.sciss.jump3r.mpg.Interface;
import de.sciss.jump3r.mpg.MPGLib;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * MP3 encoder on jump3r, the Java port of LAME (the native LAME library can't be had here). One
 * encoder at a time: init, encode as often as needed, flush, close.
 */
public class SimpleLame {

	/**
	 * Static and shared by every call, null before init and after close, so encode or flush
	 * without init fails on a null reference.
	 */
	private static Lame lame = null;
	private static LameGlobalFlags flags = null;

	public static void init(int inSampleRate, int outChannels, int outSampleRate, int outBitrate) {
		lame = new Lame();
		GainAnalysis gain = new GainAnalysis();
		BitStream bitStream = new BitStream();
		Presets presets = new Presets();
		QuantizePVT quantizePVT = new QuantizePVT();
		Quantize quantize = new Quantize();
		VBRTag vbrTag = new VBRTag();
		Version version = new Version();
		ID3Tag id3 = new ID3Tag();
		Reservoir reservoir = new Reservoir();
		Takehiro takehiro = new Takehiro();
		MPGLib mpg = new MPGLib();
		Interface mpgInterface = new Interface();
		Common common = new Common();
		// Each jump3r module is handed the modules it calls before lame_init and the encoder below
		// use them.
		lame.setModules(gain, bitStream, presets, quantizePVT, quantize, vbrTag, version, id3, mpg);
		bitStream.setModules(gain, mpg, version, vbrTag);
		id3.setModules(bitStream, version);
		presets.setModules(lame);
		quantize.setModules(bitStream, reservoir, quantizePVT, takehiro);
		quantizePVT.setModules(takehiro, reservoir, lame.enc.psy);
		reservoir.setModules(bitStream);
		takehiro.setModules(quantizePVT);
		vbrTag.setModules(lame, bitStream, version);
		mpgInterface.setModules(vbrTag, common);
		mpg.setModules(mpgInterface, common);

		// lame_init gives default flags; the fields set next take effect only when
		// lame_init_params runs at the end.
		flags = lame.lame_init();
		flags.in_samplerate = inSampleRate;
		flags.num_channels = outChannels;
		flags.out_samplerate = outSampleRate;
		flags.brate = outBitrate;
		flags.quality = 5;
		// One output channel selects mono, any other count joint stereo.
		flags.mode = outChannels == 1 ? MPEGMode.MONO : MPEGMode.JOINT_STEREO;
		id3.id3tag_init(flags);
		// No ID3 tag is written on its own, and no replay gain is computed.
		flags.write_id3tag_automatic = false;
		flags.findReplayGain = false;
		lame.lame_init_params(flags);
	}

	/**
	 * Returns the number of MP3 bytes written to mp3buf, negative on error.
	 */
	public static int encode(short[] left, short[] right, int samples, byte[] mp3buf) {
		int[] leftInt = new int[samples], rightInt = new int[samples];
		for (int i = 0; i < samples; i++) {
			// The int entry point takes full-scale 32-bit samples, so each 16-bit sample is
			// shifted up: 1 becomes 65536 and -1 becomes -65536.
			leftInt[i] = left[i] << 16;
			rightInt[i] = right[i] << 16;
		}
		return lame.lame_encode_buffer_int(flags, leftInt, rightInt, samples, mp3buf, 0, mp3buf.length);
	}

	public static int flush(byte[] mp3buf) {
		return lame.lame_encode_flush(flags, mp3buf, 0, mp3buf.length);
	}

	public static void close() {
		lame.lame_close(flags);
		lame = null;
		flags = null;
	}

	/**
	 * Encodes a 16-bit PCM WAV (rate from its header, channels mixed to one) to a 64 kbps MP3.
	 * Nothing is left at mp3Path when the WAV can't be read or the MP3 can't be written.
	 */
	public static void encodeFile(String wavPath, String mp3Path) {
		VoiceDecoder wav;
		try {
			wav = new VoiceDecoder(wavPath);
		} catch (IOException e) {
			// An unreadable WAV returns before init, so no encoder is built and no file is made.
			return;
		}
		short[] samples = wav.samples;
		int chunk = 4096;
		// Room for 1.25 bytes per sample plus 7200: 7200 + 4096 * 2 * 1.25 = 17440 bytes.
		byte[] mp3buf = new byte[(int) (7200 + chunk * 2 * 1.25)];
		short[] buffer = new short[chunk];
		init(wav.sampleRate, 1, wav.sampleRate, 64);
		try {
			OutputStream out = new FileOutputStream(mp3Path);
			try {
				for (int offset = 0; offset < samples.length; offset += chunk) {
					int count = Math.min(chunk, samples.length - offset);
					System.arraycopy(samples, offset, buffer, 0, count);
					// The mono samples go in as both channels.
					int encoded = encode(buffer, buffer, count, mp3buf);
					if (encoded < 0) {
						throw new IOException("Encoder error " + encoded);
					}
					out.write(mp3buf, 0, encoded);
				}
				// A negative flush result writes nothing.
				out.write(mp3buf, 0, Math.max(0, flush(mp3buf)));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			// Removes a partial MP3.
			new File(mp3Path).delete();
		} finally {
			// Runs whether or not writing failed, so the static encoder never outlives this call.
			close();
		}
	}
}
