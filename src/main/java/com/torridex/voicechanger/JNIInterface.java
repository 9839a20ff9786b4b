package com.torridex.voicechanger;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The voice-effect engine. Its native half and the FMOD engine under it can't be had, so it
 * decodes the voice, applies the effect (VoiceEffects) and plays or saves it in Java.
 */
public class JNIInterface {

	/**
	 * The instance is created lazily; getJniInterface is synchronized so two threads can't create
	 * two of them.
	 */
	private static JNIInterface instance = null;
	private boolean initialized = false;
	private EffectPlayThread player = null;
	private DataOutputStream pendingSave = null;

	public static synchronized JNIInterface getJniInterface(){
		if(instance == null){
			instance = new JNIInterface();
		}
		return instance;
	}

	/**
	 * Until this is called, and again after releaseFmod, nothing plays or saves.
	 */
	public void initFmod(){
		initialized = true;
	}

	public void releaseFmod(){
		stopSound();
		finishSave();
		initialized = false;
	}

	/**
	 * Plays the voice through the effect on a thread of its own; any earlier sound stops first.
	 */
	public void playSound(String path, int effect){
		if(!initialized){
			return;
		}
		// Only one play runs at a time: the previous thread is halted and its track freed before
		// the new one starts.
		stopSound();
		player = new EffectPlayThread(path, effect);
		player.start();
	}

	public void stopSound(){
		if(player != null){
			player.halt();
			player.release();
			player = null;
		}
	}

	/**
	 * True from playSound until the sound has ended or stopSound was called.
	 */
	public boolean isPlaying(){
		// This reads the thread's own flags, so it turns false without any callback once run()
		// ends.
		return player != null && !player.done && !player.halted;
	}

	/**
	 * Frees what the ended play held.
	 */
	public void finishPlay(){
		if(player != null){
			player.release();
			player = null;
		}
	}

	/**
	 * Writes the voice through the effect to wavPath as a mono 16-bit PCM WAV, which finishSave
	 * completes. Returns 0 on success; 1 when the engine is not initialised, 2 when the voice
	 * can't be read (nothing is written then) and 3 when the WAV can't be written.
	 */
	public int saveSound(String inPath, String wavPath, int effect){
		if(!initialized){
			return 1;
		}
		VoiceDecoder voice;
		try{
			voice = new VoiceDecoder(inPath);
		}catch(IOException e){
			return 2;
		}
		byte[] pcm = toBytes(VoiceEffects.apply(voice.samples, voice.sampleRate, effect));
		// Any WAV still open from an earlier save is closed before a new one is opened.
		finishSave();
		try{
			pendingSave = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(wavPath)));
			// DataOutputStream writes big-endian, so every number is byte-reversed to WAV's
			// little-endian.
			pendingSave.writeBytes("RIFF");
			// The RIFF size is the 36 header bytes after this field plus the data; for example,
			// 1000 samples make 2000 data bytes and a size of 2036.
			pendingSave.writeInt(Integer.reverseBytes(36 + pcm.length));
			pendingSave.writeBytes("WAVEfmt ");
			pendingSave.writeInt(Integer.reverseBytes(16));
			pendingSave.writeShort(Short.reverseBytes((short) 1)); // PCM
			pendingSave.writeShort(Short.reverseBytes((short) 1)); // mono
			pendingSave.writeInt(Integer.reverseBytes(voice.sampleRate));
			// The byte rate is the sample rate times 2 bytes per mono frame, so 44100 Hz gives
			// 88200. The next field, 2, is the frame size.
			pendingSave.writeInt(Integer.reverseBytes(voice.sampleRate * 2));
			pendingSave.writeShort(Short.reverseBytes((short) 2));
			pendingSave.writeShort(Short.reverseBytes((short) 16));
			pendingSave.writeBytes("data");
			pendingSave.writeInt(Integer.reverseBytes(pcm.length));
			pendingSave.write(pcm);
			// The stream stays open and may still hold buffered bytes; the WAV is complete on disk
			// only once finishSave, the next save or releaseFmod closes it.
			return 0;
		}catch(IOException e){
			finishSave();
			new File(wavPath).delete();
			return 3;
		}
	}

	/**
	 * Flushes and closes the WAV that saveSound wrote.
	 */
	public void finishSave(){
		if(pendingSave != null){
			try{
				pendingSave.close();
			}catch(IOException e){
			}
			pendingSave = null;
		}
	}

	/**
	 * Samples as little-endian 16-bit bytes, the form AudioTrack and WAV take.
	 */
	static byte[] toBytes(short[] samples){
		byte[] bytes = new byte[samples.length * 2];
		for(int i = 0; i < samples.length; i++){
			bytes[2 * i] = (byte) samples[i];
			// The low byte goes first; the arithmetic shift also gives the right high byte for
			// negative samples.
			bytes[2 * i + 1] = (byte) (samples[i] >> 8);
		}
		return bytes;
	}
}
