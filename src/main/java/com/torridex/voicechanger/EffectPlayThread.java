package com.torridex.voicechanger;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Decodes the voice, puts it through the effect and streams it to an AudioTrack, off the UI
 * thread. A halted play frees its track itself; an ended one keeps it for release().
 */
class EffectPlayThread extends Thread {

	final String path;
	final int effect;
	AudioTrack track = null;
	/**
	 * These are volatile because halt() sets them from another thread while run() polls halted in
	 * its write loop and isPlaying reads both.
	 */
	volatile boolean halted = false,
	done = false;

	EffectPlayThread(String path, int effect){
		this.path = path;
		this.effect = effect;
	}

	@Override
	public void run() {
		try{
			VoiceDecoder voice = new VoiceDecoder(path);
			byte[] pcm = JNIInterface.toBytes(VoiceEffects.apply(voice.samples, voice.sampleRate, effect));
			int bufferSize = Math.max(4096, AudioTrack.getMinBufferSize(voice.sampleRate,
					AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT));
			// The check is made under the lock, so a halt() that came during decoding never gets a
			// track created or started.
			synchronized(this){
				if(halted){
					return;
				}
				track = new AudioTrack(AudioManager.STREAM_MUSIC, voice.sampleRate, AudioFormat.CHANNEL_OUT_MONO,
						AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
				track.play();
			}
			// A blocking write returns early once halt() pauses the track.
			int written;
			for(int offset = 0; offset < pcm.length && !halted; offset += written){
				written = track.write(pcm, offset, Math.min(bufferSize, pcm.length - offset));
				if(written <= 0){
					break;
				}
			}
			// The last buffer still has to be heard before the sound has ended.
			if(!halted){
				// bufferSize bytes of 16-bit mono last bufferSize / (2 * rate) seconds; for
				// example, 4096 bytes at 8000 Hz is 256 ms.
				Thread.sleep(bufferSize * 1000L / (2 * voice.sampleRate));
			}
		}catch(Exception e){
			// An unreadable voice plays nothing.
		}finally{
			// This runs under the lock, so halt() and release() see done and track in step. After
			// halt() and release(), whichever of run() and release() comes second frees the track.
			synchronized(this){
				done = true;
				if(halted){
					freeTrack();
				}
			}
		}
	}

	/**
	 * Stops the sound at once.
	 */
	synchronized void halt(){
		halted = true;
		if(track != null){
			track.pause();
			track.flush();
		}
	}

	/**
	 * Frees the track of an ended play; a play still running frees it itself once halted.
	 */
	synchronized void release(){
		if(done){
			freeTrack();
		}
	}

	private void freeTrack(){
		if(track != null){
			track.release();
			track = null;
		}
	}
}
