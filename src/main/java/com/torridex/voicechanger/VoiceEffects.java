package com.torridex.voicechanger;

/**
 * The 21 voice effects, by the index that EffectAdapter gives each name. The stages run in this
 * order: speed, pitch, ring modulation, tremolo, chorus, high-pass, low-pass, clipping, echo.
 */
class VoiceEffects {
	/**
	 * These are column indices into each EFFECTS row, and the values in every row must keep this
	 * order.
	 */
	static final int SPEED = 0, PITCH = 1, RING_HZ = 2, TREMOLO_HZ = 3, TREMOLO_DEPTH = 4,
			CHORUS = 5, HIGH_PASS_HZ = 6, LOW_PASS_HZ = 7, CLIP_GAIN = 8, ECHO_MS = 9, ECHO_DECAY = 10;
	/**
	 * One row an effect; 0 leaves a stage out (1 for speed and pitch).
	 */
	static final double[][] EFFECTS = {
		// speed, pitch, ring, tremolo Hz, depth, chorus, high-pass, low-pass, clip, echo ms, decay
		{ 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, // 0 normal
		{ 1, 1, 30, 0, 0, 0, 0, 0, 0, 12, 0.5 }, // 1 robot
		{ 1, 0.6, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, // 2 monster
		{ 1, 1.4, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, // 3 kid
		{ 1, 1, 150, 0, 0, 1, 0, 0, 0, 0, 0 }, // 4 alien
		{ 1, 1, 0, 0, 0, 0, 0, 0, 0, 40, 0.5 }, // 5 bathroom
		{ 1, 1.8, 0, 40, 0.6, 0, 0, 0, 0, 0, 0 }, // 6 bee
		{ 1.6, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, // 7 chipmunk
		{ 1, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0 }, // 8 chorus
		{ 1, 0.5, 0, 0, 0, 0, 0, 0, 0, 300, 0.4 }, // 9 death
		{ 1, 1, 0, 0, 0, 0, 0, 0, 0, 250, 0.5 }, // 10 echo
		{ 1.4, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, // 11 fast
		{ 1, 1.6, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, // 12 helium
		{ 1, 0.5, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, // 13 hexafluoride
		{ 1, 1, 0, 0, 0, 0, 300, 3400, 0, 0, 0 }, // 14 telephone
		{ 0.7, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, // 15 lazy
		{ 1, 1, 0, 6, 0.8, 0, 0, 0, 0, 0, 0 }, // 16 tremolo
		{ 1, 1, 0, 0, 0, 1, 0, 400, 0, 0, 0 }, // 17 underwater
		{ 1, 1, 0, 0, 0, 0, 500, 2500, 3, 0, 0 }, // 18 old radio
		{ 1.25, 1.3, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, // 19 smurf
		{ 1, 1, 0, 0, 0, 1, 0, 0, 0, 400, 0.6 }, // 20 space
	};

	/**
	 * Returns the voice through the effect, clipped to 16 bits; an unknown index is normal.
	 */
	static short[] apply(short[] voice, int rate, int effect) {
		double[] p = EFFECTS[effect >= 0 && effect < EFFECTS.length ? effect : 0];
		float[] x = new float[voice.length];
		for (int i = 0; i < voice.length; i++) {
			x[i] = voice[i];
		}
		// Speed changes the length and the pitch; the later stages then treat the resampled voice
		// as still being at rate.
		if (p[SPEED] != 1) {
			x = resample(x, p[SPEED]);
		}
		if (p[PITCH] != 1) {
			x = shiftPitch(x, rate, p[PITCH]);
		}
		for (int i = 0; i < x.length; i++) {
			// Time is in seconds from sample 0, so ring and tremolo always start at phase 0.
			double t = i / (double) rate;
			if (p[RING_HZ] > 0) {
				// Ring modulation multiplies by a sine (30 Hz for robot), leaving sum and
				// difference frequencies.
				x[i] *= Math.sin(2 * Math.PI * p[RING_HZ] * t);
			}
			if (p[TREMOLO_HZ] > 0) {
				// The gain swings between 1 and 1 - depth, so a depth of 0.8 dips to 0.2.
				x[i] *= 1 - p[TREMOLO_DEPTH] * (0.5 + 0.5 * Math.sin(2 * Math.PI * p[TREMOLO_HZ] * t));
			}
		}
		if (p[CHORUS] > 0) {
			x = chorus(x, rate);
		}
		if (p[HIGH_PASS_HZ] > 0) {
			filter(x, rate, p[HIGH_PASS_HZ], true);
		}
		if (p[LOW_PASS_HZ] > 0) {
			filter(x, rate, p[LOW_PASS_HZ], false);
		}
		if (p[CLIP_GAIN] > 0) {
			for (int i = 0; i < x.length; i++) {
				// Gain and clipping together give overdrive: with gain 3, anything past about
				// 10923 is flattened.
				x[i] = clip(x[i] * p[CLIP_GAIN]);
			}
		}
		if (p[ECHO_MS] > 0) {
			x = echo(x, rate, p[ECHO_MS], p[ECHO_DECAY]);
		}
		short[] out = new short[x.length];
		for (int i = 0; i < x.length; i++) {
			// Samples are clamped before the cast, since stages like chorus and echo can go past
			// 16 bits.
			out[i] = (short) Math.round(clip(x[i]));
		}
		return out;
	}

	static float clip(double sample) {
		return (float) Math.max(-32768, Math.min(32767, sample));
	}

	/**
	 * The sample at a fractional position, linearly interpolated; silence outside the voice.
	 */
	static float sampleAt(float[] x, double position) {
		int i = (int) Math.floor(position);
		if (i < 0 || i >= x.length) {
			return 0;
		}
		// Past the last sample the value slides toward silence over one sample instead of reading
		// out of range.
		float next = i + 1 < x.length ? x[i + 1] : 0;
		return (float) (x[i] + (next - x[i]) * (position - i));
	}

	/**
	 * Plays the voice speed times faster: length / speed, every pitch times speed.
	 */
	static float[] resample(float[] x, double speed) {
		// For example, 1000 samples at speed 1.6 give 625; speed must be positive.
		float[] out = new float[(int) (x.length / speed)];
		for (int i = 0; i < out.length; i++) {
			out[i] = sampleAt(x, i * speed);
		}
		return out;
	}

	/**
	 * Multiplies every pitch by the factor and keeps the length: grains of 40 ms, each read
	 * around its own place at the factor's speed, Hann-windowed and overlapped by half.
	 */
	static float[] shiftPitch(float[] x, int rate, double pitch) {
		// The 40 ms grain is rounded down to even, so hop is exactly half: 44100 Hz gives 1764 and
		// a hop of 882.
		int grain = (int) (rate * 0.04) / 2 * 2, hop = grain / 2;
		float[] out = new float[x.length];
		// Starting one hop early gives the first samples two overlapping windows too. Hann windows
		// at half overlap sum to 1, so the level is kept.
		for (int start = -hop; start < x.length; start += hop) {
			double centre = start + hop;
			for (int j = 0; j < grain; j++) {
				int t = start + j;
				if (t < 0 || t >= out.length) {
					continue;
				}
				double window = 0.5 - 0.5 * Math.cos(2 * Math.PI * j / grain);
				// Each grain reads around its own centre, so the output keeps the input's timing
				// while every pitch is multiplied.
				out[t] += window * sampleAt(x, centre + (j - hop) * pitch);
			}
		}
		return out;
	}

	/**
	 * Mixes in a copy delayed about 20 ms, the delay swinging 3 ms at 1.5 Hz.
	 */
	static float[] chorus(float[] x, int rate) {
		float[] out = new float[x.length];
		for (int i = 0; i < x.length; i++) {
			double delay = rate * (0.020 + 0.003 * Math.sin(2 * Math.PI * 1.5 * i / rate));
			// Both parts are weighted 0.7, so in-phase content can reach 1.4 times the input.
			out[i] = (float) (0.7 * x[i] + 0.7 * sampleAt(x, i - delay));
		}
		return out;
	}

	/**
	 * One-pole low-pass in place; the high-pass keeps what the low-pass takes away.
	 */
	static void filter(float[] x, int rate, double cutoff, boolean highPass) {
		// For example, a 400 Hz cutoff at 8000 Hz gives a of about 0.73.
		double a = Math.exp(-2 * Math.PI * cutoff / rate), low = 0;
		for (int i = 0; i < x.length; i++) {
			low = (1 - a) * x[i] + a * low;
			x[i] = (float) (highPass ? x[i] - low : low);
		}
	}

	/**
	 * Feedback echo, y[n] = x[n] + decay * y[n - delay], with its tail rung out to -60 dB.
	 */
	static float[] echo(float[] x, int rate, double ms, double decay) {
		int delay = (int) Math.round(rate * ms / 1000);
		// This is the number of repeats before decay^n falls below 0.001 (-60 dB); decay must lie
		// between 0 and 1. Decay 0.5 needs 10, so a 250 ms echo adds 2.5 s.
		int repeats = (int) Math.ceil(Math.log(0.001) / Math.log(decay));
		float[] out = new float[x.length + delay * repeats];
		for (int i = 0; i < out.length; i++) {
			out[i] = (float) ((i < x.length ? x[i] : 0) + (i >= delay ? decay * out[i - delay] : 0));
		}
		return out;
	}
}
