/*
 * Captures microphone audio by probing for a working AudioRecord setup, then hands this recorder
 * to a RecordingThread that shares its volatile fields. State runs from idle or ready through
 * recording and paused to a stop request. Callers must call start before pause, resume or stop.
 * Status updates go through an optional Messenger that stop clears.
 */
package com.torridex.voicechanger;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Message;
import android.os.Messenger;

public class AudioRecorder {
	/**
	 * Monitor that awaitStop waits on while a stop request is pending.
	 */
	Object lock = new Object();
	
	/**
	 * Stored by start for the recording thread, which receives this recorder.
	 */
	String filePath = null;
	int sampleRate;
	int bufferSize;
	// 0: idle, 1: ready, 2: recording, 3: paused, 4: stop requested
	volatile int state = 0;
	/**
	 * Reset to 0 by start. Volatile because other threads read and write it.
	 */
	volatile long position = 0;
	volatile long duration = 0;
	int bitrate;
	AudioRecord audioRecord = null;
	volatile long timestamp = 0;
	volatile Messenger messenger = null;
	
	/**
	 * Does nothing without a messenger. Messages come from the shared pool, and a failed send is
	 * only printed.
	 */
	void sendMessage(int status, int arg1, Object obj){
		if(messenger == null){
			return;
		}
		  Message msg = Message.obtain(null, status);
		  if(obj!=null){
			  msg.obj = obj;
		  }
		  msg.arg1 = arg1;
		  try {
			messenger.send(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private boolean initAudioRecord(int sampleRate){
		audioRecord = null;
		// The requested rate is tried first, then the fixed fallbacks. Within each rate, 16-bit
		// comes before 8-bit and mono before stereo. The first combination that initializes wins
		// and sets sampleRate and state 1.
		int[]  SAMPLE_RATE_CANDIDATES = new int[]{ sampleRate,
                22050, 44100, 11025, 16000, 8000, 32000};
		short[] CHANNEL_CONFIGS = {  AudioFormat.CHANNEL_IN_MONO, AudioFormat.CHANNEL_IN_STEREO };
        short[] ENCODING = { AudioFormat.ENCODING_PCM_16BIT,  AudioFormat.ENCODING_PCM_8BIT };
        
        for (int rate : SAMPLE_RATE_CANDIDATES) {
            for (short audioFormat : ENCODING) {
                for (final short channelConfig : CHANNEL_CONFIGS) {
                	try {
                        int minBufferSize = AudioRecord.getMinBufferSize(rate, channelConfig, audioFormat);

                        // getMinBufferSize returns a negative error code for unsupported
                        // combinations, so those are skipped without constructing a recorder.
                        if (minBufferSize > 0) {
                        	bufferSize = minBufferSize;
                        	audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, rate, channelConfig, audioFormat, bufferSize);
                        	if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                        		this.sampleRate = rate;
                        		state = 1;
                        		return true;
                            } else{
                            	// A recorder that failed to initialize is released before the next
                            	// combination is tried.
                            	audioRecord.release();
                            	audioRecord = null;
                            }

                        }
                    } catch (Exception e) {
                    }
                }
            }

        }
        return false;		
	}
	
	public AudioRecorder(){
		state = 0;
	}
	
	final void sendStatus(int status){
		sendMessage(status, 0, null);
	}
	
	public void stop(){
		awaitStop();
		if(audioRecord != null){
			audioRecord.release();
			audioRecord = null;
		}
		// Clearing the messenger turns later sendMessage calls into no-ops.
		messenger = null;
		state = 0;
	}
	
	public void setMessenger(Messenger m){
		messenger = m;
	}
	public boolean start(String fn, int sr, int br){
		
		// Only idle or ready recorders start. A recording or paused one returns false with no
		// message.
		if((state == 1) || (state == 0)){
			if(!initAudioRecord(sr)){
				// status 39: the recorder could not be initialized
				sendStatus(39);
				return false;
			}
			bitrate = br;
			filePath = fn;
			position = 0;
			duration = 0;
			timestamp = 0;
			Thread thread = new RecordingThread(this);
			try{
				thread.start();
				state = 2;
				return true;
			}catch(Exception ex){
				
			}
		}
		return false;
		
	}

	/**
	 * Sets state 4 and blocks on lock until another thread moves state off 4 and wakes it. Does
	 * nothing when already idle or ready. An interrupt ends the wait early.
	 */
	public void awaitStop() {
		synchronized (this.lock) {
			if ((this.state != 1) && (this.state != 0)) {
				try {
					this.state = 4;
					while (this.state == 4){
						this.lock.wait();}
				} catch (Exception e) {
				}
			}
		}
	}

	public void pause() {
		if (this.state == 2) {
			this.state = 3;
		}
	}
	public void resume() {
		if (this.state == 3) {
			this.state = 2;
		}
	}	
	
	public int getState() {
		return state;
	}
}
