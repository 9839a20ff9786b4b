/*
 * Background loop that records PCM from AudioRecord, encodes it to MP3 with SimpleLame and writes
 * it to recorder.filePath. Each pass reads recorder.state, so pause and stop are requested by
 * changing that field; the thread itself sets 2 once running and 1 when it exits. Progress and
 * failures go back as status codes. Nested finally blocks stop the device, close the encoder and
 * file, and wake a thread waiting on recorder.lock after a stop request.
 */
package com.torridex.voicechanger;

import android.media.AudioRecord;

import com.torridex.voicechanger.lame.SimpleLame;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class RecordingThread extends Thread {

	final AudioRecorder recorder;

	RecordingThread(AudioRecorder recorder){
		super();
		this.recorder = recorder;
	}

	@Override
	public void run() {
		byte[] mp3Buffer;		
		int encodedSize;

		FileOutputStream out = null;
		try{
			short pcmBuffer[] = new short[recorder.bufferSize];
			long now, last = 0;
			// Sized as 7200 bytes plus 2.5 bytes per PCM sample; a bufferSize of 4096 gives 7200 +
			// 4096 * 2 * 1.25 = 17440 bytes.
			mp3Buffer = new byte[(int)(7200 + pcmBuffer.length * 2 * 1.25)];

			try{
				out = new FileOutputStream(new File(recorder.filePath));
			}catch(FileNotFoundException e){
				// output file could not be opened
				recorder.sendStatus(33);
				return;
			}

			// The encoder is opened only after the file opens, and the finally further down closes
			// it on every later exit.
			SimpleLame.init(recorder.sampleRate, 1, recorder.sampleRate, recorder.bitrate);
			try{
				int nsamples;
				try{
					recorder.audioRecord.startRecording();
				}catch(IllegalStateException ie){
					// recording could not be started
					recorder.sendStatus(34);
					return;
				}
				try{
					// recording started
					recorder.sendStatus(0);
					recorder.state = 2;
					recorder.position = System.currentTimeMillis();
					boolean sent = true;
					// last marks the start of the interval added to duration; the paused branch
					// keeps resetting it, so paused time is never counted.
					last = System.currentTimeMillis();
					while(recorder.state != 0){
						// state 3: paused, state 4: stop requested
						if(recorder.state == 3){
							last = System.currentTimeMillis();
							// The device is stopped only on the first paused pass, so status 3 is
							// sent once per pause.
							if(recorder.audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING){
								recorder.audioRecord.stop();
								recorder.sendStatus(3);
							}
							try{
								Thread.sleep(100);
							}catch(Exception e){}
							continue;
						}else if(recorder.state == 4){
							break;
						}
						// A stopped device while the state is running means a pause just ended, so
						// the device is restarted and 4 is reported.
						if(recorder.audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED){
							try{
								recorder.audioRecord.startRecording();
								recorder.sendStatus(4);
							}catch(IllegalStateException ie){
								ie.printStackTrace();
								recorder.sendStatus(34);
								break;
							}
						}
						nsamples = recorder.audioRecord.read(pcmBuffer, 0, recorder.bufferSize);
						if(nsamples < 0){
							// read error
							recorder.sendStatus(35);
							break;
						}else if(nsamples == 0){
							// Nothing was read, so the loop polls again without encoding.
							continue;
						}
						now = System.currentTimeMillis();
						// report the position at most every 150 ms
						if(now - recorder.timestamp >= 150){
							sent = true;
							recorder.timestamp = now;
						}else{
							sent = false;
						}
						// recorder.timestamp persists across passes; for example, 100 ms after the
						// last report nothing is sent, while at 150 ms a report goes out with
						// whole seconds.
						if(recorder.messenger != null&&sent){
							recorder.sendMessage(2, (int)(recorder.duration / 1000), null);
						}	
						// A negative result aborts with 36, zero means the encoder kept the
						// samples for later, and positive byte counts are written out.
						encodedSize = SimpleLame.encode(pcmBuffer, pcmBuffer, nsamples, mp3Buffer);
						if(encodedSize < 0){
							// encoder error
							recorder.sendStatus(36);
							break;
						}else if(encodedSize != 0){
							try{
								out.write(mp3Buffer, 0, encodedSize);
							}catch(IOException e){
								// write error
								recorder.sendStatus(37);
								break;
							}
						}
						now = System.currentTimeMillis();
						// Wall-clock time since the previous pass; for example, last 1000 and now
						// 1120 adds 120 ms.
						recorder.duration += (now - last);
						last = now;
					}
					// The flush writes the encoder's remaining output even after a break out of
					// the loop.
					encodedSize = SimpleLame.flush(mp3Buffer);
					if(encodedSize < 0){
						recorder.sendStatus(36);
					}
					if(encodedSize != 0){
						try{
							out.write(mp3Buffer, 0, encodedSize);
						}catch(IOException e){
							recorder.sendStatus(37);
						}
					}
				}finally{
					// Runs on every exit once recording has started, including read, encode and
					// write failures.
					recorder.audioRecord.stop();	
				}
			}finally{
				SimpleLame.close();
			}
			// recording stopped
			recorder.sendStatus(1);
		}finally{
			if(out != null){
				try{
					out.close();
				}catch(IOException ioe){}
			}
			// State 4 means a stop was requested, so a thread waiting on recorder.lock is woken;
			// either way the final state is 1.
			synchronized(recorder.lock){
				if(recorder.state == 4){
					recorder.state = 1;
					recorder.lock.notify();
				}else{
					recorder.state = 1;
				}
			}
		}
	}

}
