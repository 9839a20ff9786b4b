/*
 * Turns a voice file into one array of mono 16-bit samples plus its sample rate. The constructor
 * picks a reader by the path's ending. Each reader fills the shared samples, length and sampleRate
 * state through append, averaging the channels of every frame. The constructor then rejects an
 * empty result and trims the array to the samples read.
 */
package com.torridex.voicechanger;

import com.jcraft.jogg.Packet;
import com.jcraft.jogg.Page;
import com.jcraft.jogg.StreamState;
import com.jcraft.jogg.SyncState;
import com.jcraft.jorbis.Block;
import com.jcraft.jorbis.Comment;
import com.jcraft.jorbis.DspState;
import com.jcraft.jorbis.Info;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Locale;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.Decoder;
import javazoom.jl.decoder.Header;
import javazoom.jl.decoder.JavaLayerException;
import javazoom.jl.decoder.SampleBuffer;

/**
 * Reads a voice file, chosen by its ending in any letter case (.wav 16-bit PCM, .ogg Vorbis,
 * anything else MP3), into mono 16-bit samples at the file's own sample rate.
 */
public class VoiceDecoder {
	/**
	 * Set by whichever reader ran: the WAV fmt chunk, the Vorbis header, or each decoded MP3
	 * frame, so for MP3 the last frame's rate wins.
	 */
	public int sampleRate;
	/**
	 * Grows by doubling in append; only the first length entries are samples until the constructor
	 * trims it.
	 */
	public short[] samples = new short[4096];
	private int length = 0;

	/**
	 * Throws IOException when the file can't be read or holds no samples.
	 */
	public VoiceDecoder(String path) throws IOException {
		// Locale.US keeps the ending check from changing with the device language.
		String name = path.toLowerCase(Locale.US);
		InputStream in = new BufferedInputStream(new FileInputStream(path));
		try {
			if (name.endsWith(".wav")) {
				readWav(new DataInputStream(in));
			} else if (name.endsWith(".ogg")) {
				readOgg(in);
			} else {
				readMp3(in);
			}
		} finally {
			in.close();
		}
		// Zero samples or a missing rate both count as no voice, so a constructed decoder always
		// holds at least one sample.
		if (length == 0 || sampleRate <= 0) {
			throw new IOException("No voice in " + path);
		}
		samples = Arrays.copyOf(samples, length);
	}

	/**
	 * Doubles a full array, from 4096 to 8192, and clamps to the 16-bit range, so an average of
	 * 40000 is stored as 32767.
	 */
	private void append(int sample) {
		if (length == samples.length) {
			samples = Arrays.copyOf(samples, length * 2);
		}
		samples[length++] = (short) Math.max(-32768, Math.min(32767, sample));
	}

	/**
	 * WAV fields are little-endian while DataInputStream reads big-endian, hence the byte
	 * reversal.
	 */
	private static int readShort(DataInputStream in) throws IOException {
		return Short.reverseBytes(in.readShort());
	}

	private static int readInt(DataInputStream in) throws IOException {
		return Integer.reverseBytes(in.readInt());
	}

	private void readWav(DataInputStream in) throws IOException {
		byte[] id = new byte[4];
		in.readFully(id);
		// The RIFF size is read past and not checked.
		readInt(in);
		byte[] wave = new byte[4];
		in.readFully(wave);
		if (!"RIFF".equals(new String(id, "US-ASCII")) || !"WAVE".equals(new String(wave, "US-ASCII"))) {
			throw new IOException("Not a WAV file");
		}
		int channels = 0;
		// Chunks are walked until the data chunk; running out of file first is an EOFException.
		while (true) {
			in.readFully(id);
			// Masked to unsigned so a size above 2^31 stays positive.
			long size = readInt(in) & 0xffffffffL;
			String chunk = new String(id, "US-ASCII");
			if (chunk.equals("fmt ")) {
				int format = readShort(in);
				channels = readShort(in);
				sampleRate = readInt(in);
				// Skips the byte rate (4 bytes) and the block align (2 bytes).
				in.skipBytes(6);
				int bits = readShort(in);
				// An fmt chunk longer than 16 bytes, such as 18, has its 2 extra bytes skipped.
				in.skipBytes((int) size - 16);
				if (format != 1 || bits != 16 || channels < 1) {
					throw new IOException("Not 16-bit PCM");
				}
			} else if (chunk.equals("data")) {
				if (channels == 0) {
					throw new IOException("No fmt chunk");
				}
				byte[] frame = new byte[2 * channels];
				// A data size past the end of the file (as streaming writers leave it) reads to the end.
				for (long read = 0; read + frame.length <= size; read += frame.length) {
					try {
						in.readFully(frame);
					} catch (EOFException e) {
						break;
					}
					int sum = 0;
					for (int c = 0; c < channels; c++) {
						// Low byte then high byte; the short cast restores the sign.
						sum += (short) ((frame[2 * c] & 0xff) | (frame[2 * c + 1] << 8));
					}
					// Integer average across channels: stereo 1000 and -201 gives 399.
					append(sum / channels);
				}
				return;
			} else {
				// RIFF chunks are padded to an even length, so a 7-byte chunk skips 8.
				in.skipBytes((int) (size + (size & 1)));
			}
		}
	}

	private void readMp3(InputStream in) throws IOException {
		Bitstream bitstream = new Bitstream(in);
		Decoder decoder = new Decoder();
		try {
			Header header;
			while ((header = bitstream.readFrame()) != null) {
				SampleBuffer buffer = (SampleBuffer) decoder.decodeFrame(header, bitstream);
				sampleRate = decoder.getOutputFrequency();
				int channels = decoder.getOutputChannels();
				short[] pcm = buffer.getBuffer();
				// Output is interleaved, so each step takes one frame of channels samples.
				for (int i = 0; i + channels <= buffer.getBufferLength(); i += channels) {
					int sum = 0;
					for (int c = 0; c < channels; c++) {
						sum += pcm[i + c];
					}
					append(sum / channels);
				}
				// Each frame is closed before the next readFrame.
				bitstream.closeFrame();
			}
		} catch (JavaLayerException e) {
			// A damaged frame ends the voice; a file with no good frame is no voice.
			if (length == 0) {
				throw new IOException(e);
			}
		}
	}

	/**
	 * Feeds the Ogg sync layer; returns true at the end of the file.
	 */
	private static boolean feed(SyncState sync, InputStream in) throws IOException {
		// sync.buffer makes room for 4096 bytes and gives their offset in sync.data; read returns
		// -1 at end of file, which is passed to wrote as 0.
		int index = sync.buffer(4096);
		int bytes = in.read(sync.data, index, 4096);
		sync.wrote(Math.max(bytes, 0));
		return bytes <= 0;
	}

	private void readOgg(InputStream in) throws IOException {
		SyncState sync = new SyncState();
		StreamState stream = new StreamState();
		Page page = new Page();
		Packet packet = new Packet();
		Info info = new Info();
		Comment comment = new Comment();
		DspState dsp = new DspState();
		Block block = new Block(dsp);
		sync.init();
		info.init();
		comment.init();
		boolean end = false;
		// The first three packets are the Vorbis headers.
		int headers = 0;
		while (headers < 3) {
			int result = sync.pageout(page);
			// Zero means the sync layer needs more bytes; if the file has already ended, the
			// headers never completed.
			if (result == 0) {
				if (end) {
					throw new IOException("Not an Ogg Vorbis file");
				}
				end = feed(sync, in);
			} else if (result > 0) {
				if (headers == 0) {
					// The stream follows the serial number of the first page read.
					stream.init(page.serialno());
				}
				stream.pagein(page);
				while (headers < 3 && stream.packetout(packet) == 1) {
					if (info.synthesis_headerin(comment, packet) < 0) {
						throw new IOException("Not an Ogg Vorbis file");
					}
					headers++;
				}
			}
		}
		sampleRate = info.rate;
		dsp.synthesis_init(info);
		block.init(dsp);
		// Out parameters: synthesis_pcmout puts per-channel float arrays in pcm[0] and each
		// channel's start in offsets.
		float[][][] pcm = new float[1][][];
		int[] offsets = new int[info.channels];
		while (true) {
			int result = sync.pageout(page);
			if (result == 0) {
				if (end) {
					break;
				}
				end = feed(sync, in);
				continue;
			} else if (result < 0) {
				// A negative result marks lost sync or a gap, and the page is skipped.
				continue;
			}
			stream.pagein(page);
			int packets;
			while ((packets = stream.packetout(packet)) != 0) {
				if (packets < 0) {
					continue;
				}
				if (block.synthesis(packet) == 0) {
					dsp.synthesis_blockin(block);
				}
				int count;
				// Drains all ready samples; synthesis_read tells the decoder how many were taken.
				while ((count = dsp.synthesis_pcmout(pcm, offsets)) > 0) {
					for (int i = 0; i < count; i++) {
						float sum = 0;
						for (int c = 0; c < info.channels; c++) {
							sum += pcm[0][c][offsets[c] + i];
						}
						// Floats near -1..1 are scaled to 16 bits: 0.5 becomes 16384, and append
						// clamps any overshoot.
						append(Math.round(sum / info.channels * 32767));
					}
					dsp.synthesis_read(count);
				}
			}
			// The end-of-stream page stops decoding.
			if (page.eos() != 0) {
				break;
			}
		}
	}
}
