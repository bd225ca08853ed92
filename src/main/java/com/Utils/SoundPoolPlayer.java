/*
 * Preloads two short raw sounds into a SoundPool and plays them by resource id. The constructor
 * maps each resource id to the sound id that load returns. playShortResource looks that id up, and
 * release frees the pool.
 */
package com.Utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.selrira.fancyapplocker.R;

import java.util.HashMap;

	public class SoundPoolPlayer
	{
		private SoundPool mShortPlayer= null;
		/**
		 * Maps a raw resource id to the SoundPool sound id returned by load.
		 */
		private HashMap mSounds= new HashMap();
	 
		public SoundPoolPlayer(Context pContext)
		{
			// setup Soundpool
			this.mShortPlayer= new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
			mSounds.put(R.raw.lock_on_off_sound, this.mShortPlayer.load(pContext, R.raw.lock_on_off_sound, 1));
			mSounds.put(R.raw.number_lock_click_sound, this.mShortPlayer.load(pContext, R.raw.number_lock_click_sound, 1));
		}
	 
		public void playShortResource(int piResource) {
			// piResource must be one of the two ids loaded in the constructor; any other id
			// unboxes null and throws.
			int iSoundId= (Integer) mSounds.get(piResource);
			// Plays once at near-full volume with no loop, at normal speed.
			this.mShortPlayer.play(iSoundId, 0.99f, 0.99f, 0, 0, 1);
		}
	 
		// Cleanup
		public void release() {
			this.mShortPlayer.release();
			// After release, the pool is null, so playShortResource can no longer be called.
			this.mShortPlayer= null;
		 
		}
	}
