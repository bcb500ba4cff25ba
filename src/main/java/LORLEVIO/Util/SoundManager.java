/*
 * Plays an app's sounds and videos through one background worker thread, which is also the shared
 * instance held in BmaManager. The request methods only queue an infomation record. The worker's
 * onLoad drains that queue: it builds and prepares a MediaPlayer_ for each sound, files it in the
 * bgm, ment or narration list, and starts or holds it depending on its type. A player that does
 * not loop releases itself when it completes and can advance the page. Producers and the worker
 * share infomationList and lock on it, and purgeSoundManager stops the worker and releases the
 * listed players and the background sound.
 */
package LORLEVIO.Util;

import LORLEVIO.GraphicUtil.Animation;
import LORLEVIO.Manager.BmaManager;
import LORLEVIO.Parser.BMA_data;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

public class SoundManager extends Thread
{
	/**
	 * Request type codes stored in infomation.type; onLoad branches on them.
	 */
	private final int BACKGROUND_SOUND	= 1000;
	private final int BGM				= 1001;
	private final int NARRATION			= 1002;
	private final int MENT				= 1003;
	private final int EFFECT			= 1004;
	private final int VIDEO				= 1005;
	private final int NODE				= 1006;
	private ArrayList<MediaPlayer_> bgmList 				= null;
	private ArrayList<MediaPlayer_> mentList 			= null;
	private ArrayList<MediaPlayer_> narrationList 		= null;
	private SoundManager.SoundPoolManager soundpoolManager = null;

	private MediaPlayer_ background_sound = null;
	private ArrayList<infomation> infomationList = null;
	private ArrayList<String> removeFileList = null;
	
	/**
	 * Used both as the SoundPool's maximum stream count and as the loaded-sound count that
	 * triggers eviction in addSound.
	 */
	private final int MAX_PLAY_COUNT	= 30;
	/**
	 * Each object is stored in a strong field right after get(), so it stays reachable. The thread
	 * is started last so that run finds every list already built. It needs BmaPageOption's
	 * shareActivity to be set.
	 */
	private SoundManager()
	{
		bgmList 				= new WeakReference<ArrayList<MediaPlayer_>>(new ArrayList<MediaPlayer_>()).get();
		mentList 			= new WeakReference<ArrayList<MediaPlayer_>>(new ArrayList<MediaPlayer_>()).get();
		narrationList 		= new WeakReference<ArrayList<MediaPlayer_>>(new ArrayList<MediaPlayer_>()).get();
		soundpoolManager 	= new WeakReference<SoundPoolManager>(new SoundPoolManager(BmaPageOption.getinstance().shareActivity.getApplicationContext(),MAX_PLAY_COUNT,AudioManager.STREAM_MUSIC,0)).get();
		infomationList		= new WeakReference<ArrayList<infomation>>(new ArrayList<SoundManager.infomation>()).get();
		removeFileList		= new WeakReference<ArrayList<String>>(new ArrayList<String>()).get();
		super.start();
	}
	/**
	 * Creates the instance only when none exists and the cocos2d director is not paused, so during
	 * a pause with no instance this returns null.
	 */
	public static SoundManager getinstance()
	{
		if( BmaManager.getInstance().soundManager == null ) 
			if(!CCDirector.sharedDirector().getIsPaused())
				BmaManager.getInstance().soundManager = new WeakReference<SoundManager>(new SoundManager()).get();
		return BmaManager.getInstance().soundManager;
	}
	public void run() 
	{
		super.run();
		// Worker loop: keeps draining the queued sound/video/node requests until interrupted
		while(!interrupted())
			onLoad();
	}
	/**
	 * Holds both this object and infomationList for a whole batch. Producers block while the batch
	 * runs, and the list is cleared only after every queued record has been handled.
	 */
	private synchronized void onLoad()
	{
		if( infomationList != null && infomationList.size() > 0 && bgmList != null && narrationList != null && mentList != null )
		{
			synchronized(infomationList)
			{
				for(infomation info : infomationList)
				{
					if( info.type == NODE )
					{
						if( info.node instanceof Animation )
							((Animation)info.node).addSprite();
						continue;
					}
					if(info.type == VIDEO)
					{
						try
						{
							// The caller's MediaPlayer gets the path returned by AES.FileSave, and
							// that path is kept in removeFileList. prepareAsync leaves the rest to
							// the caller's own listeners, and any failure here is ignored.
							info.path = AES.FileSave(info.path);
							removeFileList.add(info.path);
							Log.d("VideoView_","MediaPlayer SetDataSource : "+info.path);
							info.mp.setDataSource(info.path);
							info.mp.prepareAsync();
						} 
						catch (Exception e)
						{
						}
					}
					else if( info.type == EFFECT )
					{
						soundpoolManager.addSound(info.path);
					}
					else
					{
						try
						{
							// setInitSound prepares the player synchronously; if it throws, the
							// catch below prints the error and the player joins no list.
							MediaPlayer_ mp = new WeakReference<MediaPlayer_>(new MediaPlayer_( )).get();
							mp.setoldPath(info.path);
							setInitSound(mp,info.path);
							switch (info.type)
							{
								case BACKGROUND_SOUND :
									background_sound = mp;
									mp.start();
									break;
								// A BGM player is always listed, but it starts only once the page
								// layer's enter transition has finished; otherwise it waits for
								// bgm_start.
								case BGM:
									if( bgmList != null )
										bgmList.add(mp);
									if(BmaManager.getInstance().pagelayer.isonEnterTransitionDidFinish)
										mp.start();
									break;
								case MENT:
									mentList.add(mp);
									mp.start();
									break;
								// Narration players are prepared and listed but not started here.
								case NARRATION:
									narrationList.add(mp);
									break;
							}
							// Looping players get no completion listener, so they stay in their
							// list until released explicitly.
							if( info.loop )
								mp.setLooping(info.loop);
							else
								mp.setOnCompletionListener(new WeakReference<MediaPlayer.OnCompletionListener>(new MediaPlayer.OnCompletionListener() 
																	 {
																		 @Override
																		 public void onCompletion(MediaPlayer mp)
																		 {
																			 try
																			 {	
																				 // The listener's mp parameter is the finished
																				 // player, which is removed from the list matching
																				 // the queued type before release. With auto_page 1,
																				 // PageNumber is incremented and that page is shown.
																				 switch(info.type)
																				 {
																						case MENT:
																							mentList.remove(mp);
																							break;
																						case BGM:
																							bgmList.remove(mp);
																							break;
																						case NARRATION:
																							narrationList.remove(mp);
																							break;
																				 }	
																				 release(mp);
																				 if(info.auto_page == 1)
																				 {
																					 try
																					 {
																						 BmaManager.getInstance().SetCurWnd(++BmaPageOption.PageNumber,true);
																					 }
																					 catch (IllegalStateException e)
																					 {
																					 }
																				 }
																				 
																			 }
																			 catch (Exception e)
																			 {
																			 }
																		 }
																	 }).get());
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				}
				infomationList.clear();
			}
		}
	}
	/**
	 * Only queues the request; the worker creates and plays the player on its next pass.
	 */
	public void bgm(int auto_page,boolean loop, String path)
	{
		synchronized(infomationList)
		{
			if( infomationList != null ) 
				infomationList.add(new WeakReference<infomation>(new infomation(BGM,path,auto_page,loop,null,null)).get());
		}
	}
	public void ment(String path, boolean prevRemove)
	{
		synchronized(infomationList)
		{
			if( infomationList != null ) 
				infomationList.add(new WeakReference<infomation>(new infomation(MENT,path,0,false,null,null)).get());
		}
	}
	public void narration(String path)
	{
		synchronized(infomationList)
		{
			if( infomationList != null ) 
				infomationList.add(new WeakReference<infomation>(new infomation(NARRATION,path,0,false,null,null)).get());
		}
	}
	public void effect(String path)
	{
		try
		{
			synchronized(infomationList)
			{
				if( infomationList != null ) 
					infomationList.add(new WeakReference<infomation>(new infomation(MENT,path,0,false,null,null)).get());
			}
		}
		catch (Exception e)
		{
		}
	}
	public void effect_add(String path)
	{
	}
	public void video(String path, MediaPlayer mp)
	{
		synchronized(infomationList)
		{
			if( infomationList != null ) 
				infomationList.add(new WeakReference<infomation>(new infomation(VIDEO,path,0,false,mp,null)).get());
		}
	}
	public void node(CCNode node)
	{
		synchronized(infomationList)
		{
			if( infomationList != null ) 
				infomationList.add(new WeakReference<infomation>(new infomation(NODE,null,0,false,null,node)).get());
		}
	}
	/**
	 * Matches on the path the sound was queued with, checking the bgm, then narration, then ment
	 * lists, and returns the first hit or null.
	 */
	public MediaPlayer getMediaPlayer(String path )
	{
		for(MediaPlayer_ mp : bgmList)
			if( mp.getoldPath().equals(path))
				return mp;
		for(MediaPlayer_ mp : narrationList)
			if( mp.getoldPath().equals(path))
				return mp;
		for(MediaPlayer_ mp : mentList)
			if( mp.getoldPath().equals(path))
				return mp;
		return null;
	}
	public boolean background_sound_state = false;
	public void setBackground_Sound(boolean state)
	{
		Log.d("SoundManager","setBackground_Sound is called");
		// The method acts only when the state actually changes. Turning it on queues the sound as
		// a looping BACKGROUND_SOUND, which the worker plays as background_sound.
		if( background_sound_state != state )
		{
			background_sound_state = state;
			if( background_sound_state )
			{
				String path = BmaPageOption.BMA_PATH+BMA_data.getInstance().getBackground_Sound();
				if(infomationList!=null)
					synchronized(infomationList)
					{
						infomationList.add(new WeakReference<infomation>(new infomation(BACKGROUND_SOUND,path,0,true,null,null)).get());
					}
			} 
			else
				if(background_sound!=null)
				{
					release(background_sound);
					background_sound = null;
				}
		}
	}
	/**
	 * Locks infomationList because the worker adds BGM players while holding that lock, so this
	 * loop never overlaps such an add.
	 */
	public void bgm_pouse()
	{
		Log.d("SoundManager","bgm_start is called");
		synchronized(infomationList)
		{
			if( bgmList != null && bgmList.size() > 0 )
				for( MediaPlayer mp : bgmList )
					if( mp != null )
						if( mp.isPlaying() )
							mp.pause();
		}
	}
	public void bgm_start()
	{
		Log.d("SoundManager","bgm_start is called");
		synchronized(infomationList)
		{
			if( bgmList != null && bgmList.size() > 0 )
				for( MediaPlayer mp : bgmList )
					if( mp != null  )
						if(!mp.isPlaying())
							mp.start();
		}
	}
	/**
	 * Attaches the error handler, sets the data source and prepares the player, counting it in
	 * mediaplayerCount.
	 */
	private void setInitSound(MediaPlayer_ mp,String path)
	{
		mp.setOnErrorListener(new WeakReference<MediaPlayer.OnErrorListener>(new MediaPlayer.OnErrorListener() {
			
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra)
			{
				switch (what)
				{
					// Error codes 0 and 1 (unknown) shut the app down
					case 0:
					case MediaPlayer.MEDIA_ERROR_UNKNOWN:
						BmaPageOption.getinstance().shareActivity.moveTaskToBack(true);
						android.os.Process.killProcess(android.os.Process.myPid());
						break;
					case -38:
						Log.d("!","MediaPlayer.onError : "+path);
						break;
				}
				// Returning false tells MediaPlayer the error was not handled, so the player's
				// OnCompletionListener is called next, where one was set.
				return false;
			}
		}).get());
		try 
		{
			if( !FileWriteRead.IsAssets(path) )
			{
				// The stream can be closed right after setDataSource(FileDescriptor), since the
				// player does not depend on the caller's descriptor.
				FileInputStream inputstream = new WeakReference<FileInputStream>(new FileInputStream(path)).get();
				try
				{
					mp.setDataSource(inputstream.getFD());
				}
				finally
				{
					inputstream.close();
				}
			} 
			else
			{
				AssetFileDescriptor afd = BmaPageOption.getinstance().shareActivity.getApplicationContext().getAssets().openFd(path);
				try
				{
					// An asset may sit inside the package at an offset, so the offset and length
					// from the AssetFileDescriptor are passed along.
					mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				}
				finally
				{
					afd.close();
				}
			}
			ReadPageInfo.getInstanse().mediaplayerCount++;
			// Preparing runs synchronously on the worker thread so the player can be started right
			// after. On any failure the player is released and the error goes to the caller.
			mp.prepare();
		}
		catch ( Exception e )
		{
			release(mp);
			throw new IllegalStateException(e);
		}
	}
	/**
	 * interrupt ends the run loop after the current pass. The lists are then released and set to
	 * null so onLoad's guard skips any further work. Clearing BmaManager's field lets the next
	 * getinstance build a fresh manager.
	 */
	public void purgeSoundManager()
	{
		interrupt();
		releaseMediaPlayer();
		removeBackground_Sound();
		soundpoolManager.removeAll();
		bgmList = null;
		narrationList = null;
		mentList = null;
		soundpoolManager = null;
		BmaManager.getInstance().soundManager = null;
	}
	/**
	 * Releases and clears mentList; narrationList is left untouched.
	 */
	public void releaseNarration()
	{					
		if( mentList != null )
			for( MediaPlayer_ mp : mentList )
				release(mp);
		if( mentList != null )
			mentList.clear();
	}
	/**
	 * Also works for a player that is in no list, which is then just released.
	 */
	public void releaseMediaPlayer(MediaPlayer mp)
	{
		if( bgmList != null && bgmList.contains(mp) )
			bgmList.remove(mp);
		if( narrationList != null && narrationList.contains(mp) )
			narrationList.remove(mp);
		if( mentList != null && mentList.contains(mp) )
			mentList.remove(mp);
		release(mp);
	}
	/**
	 * Each player is released while iterating and the lists are cleared only afterwards, so no
	 * list is modified during its own loop.
	 */
	public void releaseMediaPlayer()
	{
		if( bgmList != null )
			for( MediaPlayer_ bgmplayer : bgmList )
				release(bgmplayer);
		if( narrationList != null )
			for( MediaPlayer_ nsubrationplayer : narrationList )
				release(nsubrationplayer);		
		if( mentList != null )
			for( MediaPlayer_ subnarrationplayer : mentList )
				release(subnarrationplayer);
		if( bgmList != null )
			bgmList.clear();
		if( narrationList != null )
			narrationList.clear();
		if( mentList != null )
			mentList.clear();
	}
	public void removeBackground_Sound()
	{
		if( background_sound != null )
		{
			release(background_sound);
			background_sound = null;
		}
	}
	@SuppressWarnings("unused")
	private class infomation
	{
		public int type;
		public String path;
		public int auto_page;
		public boolean loop;
		public MediaPlayer mp;
		public CCNode node;
		public infomation(int m_type,String m_path,int m_auto_page,boolean m_loop,MediaPlayer m_mp,CCNode m_node)
		{
			type = m_type;
			path = m_path;
			auto_page = m_auto_page;
			loop = m_loop;
			mp = m_mp;
			node = m_node;
		}
	}
	/**
	 * Each step has its own try, so a player in a bad state still reaches release().
	 * mediaplayerCount goes down for every non-null player passed in.
	 */
	private static void release(MediaPlayer mp)
	{
		if(mp != null)
		{
			if( mp instanceof MediaPlayer_ )
				if(((MediaPlayer_)mp).getrealPath().contains("/.BMA/"))
					new WeakReference<File>(new File(((MediaPlayer_)mp).getrealPath())).get().delete();
			try
			{
				mp.stop();
			}
			catch (Exception e)
			{
			}
			try
			{
				mp.setOnCompletionListener(null);
			} 
			catch (Exception e)
			{
			}
			try
			{
				mp.release();
			}
			catch (Exception e)
			{
			}
			ReadPageInfo.getInstanse().mediaplayerCount--;
		}
	}
	/**
	 * Sounds are numbered by the counter key: mSoundPoolMap maps that number to the SoundPool
	 * sound ID, and mKeyMap maps the queued path to the number.
	 */
	private class SoundPoolManager extends SoundPool
	{
		private HashMap<Integer, Integer> mSoundPoolMap = null;
		private HashMap<String, Integer> mKeyMap = null;
		private HashMap<String, String> mpathMap = null;
		private ArrayList<Integer> array = null;
		
		private AudioManager mAudioManager = null;
		private Context mContext;
		private int key = 0;

		public SoundPoolManager(Context theContext, int maxStreams, int streamType, int srcQuality)
		{
			super(maxStreams, streamType, srcQuality);
			mContext = theContext;
			array = new ArrayList<Integer>();
			mSoundPoolMap = new HashMap<Integer, Integer>();
			mKeyMap = new HashMap<String, Integer>();
			mpathMap = new HashMap<String, String>();
			mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		}
		public void addSound(String path)
		{
			// A path that is already loaded is skipped, so repeated requests load it only once.
			if( !mKeyMap.containsKey(path) )
			{
				// When the pool is full, unload sounds loaded 20 or more keys ago
				if( mSoundPoolMap.size() >= MAX_PLAY_COUNT )
				{
					Set<Integer> key_ = mSoundPoolMap.keySet();
					for( Integer key2 : key_ )
					{
						// For example, with key at 35 and 30 sounds loaded, the sounds numbered 1
						// to 15 are unloaded and collected for removal.
						if( key-20 >= key2 )
						{
							unload(mSoundPoolMap.get(key2));
							array.add(key2);
						}
					}
				}
				if( array.size() > 0 )
				{
					for(Integer key : array)
					{
						mSoundPoolMap.remove(key);
						for( String key2 : mKeyMap.keySet() )
							if( mKeyMap.get(key2).equals(key))
							{
								if(mpathMap.get(key2) != null)
									new WeakReference<File>(new File(mpathMap.get(key2))).get().delete();
								mKeyMap.remove(key2);
								// The break stops the keySet loop right after removing from
								// mKeyMap, so the loop never continues over a map it has just
								// changed.
								break;
							}
					}
					array.clear();
				}
				try
				{
					if(FileWriteRead.IsAssets(path))
					{
						AssetFileDescriptor afd = BmaPageOption.getinstance().shareActivity.getApplicationContext().getAssets().openFd(path);
						// ++key is evaluated before load runs, so a load that throws still
						// consumes a number, and mKeyMap gets no entry for that path. The first
						// sound ever added gets number 1.
						mSoundPoolMap.put(++key, load(afd, 1));
						afd.close();
					}
					else
						mSoundPoolMap.put(++key, load(path, 1));
					mKeyMap.put(path, key);
				} 
				catch (Exception e)
				{
					Log.d("addSound.Sound : ",""+path);
				}
			}
		}
		/**
		 * index is a number from addSound, not a SoundPool ID. Priority 1, loop 0 and rate 1 play
		 * the sound once at normal speed. An unknown index fails on unboxing, and this method
		 * swallows that failure.
		 */
		public void playSound(int index)
		{
			try
			{	
				float streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, 0, 1f);
			}
			catch (Exception e)
			{
			}
		}

		/**
		 * A loop value of -1 repeats the sound until it is stopped. Here an unknown index throws
		 * to the caller.
		 */
		public void playLoopedSound(int index)
		{
			float streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, -1, 1f);
		}
		/**
		 * This release() is SoundPool's own, freeing the pool; the map is cleared so no stale IDs
		 * remain.
		 */
		public void removeAll()
		{
			release();
			mSoundPoolMap.clear();
			mAudioManager.unloadSoundEffects();
		}
	}
	/**
	 * oldPath holds the path the sound was queued with and serves getMediaPlayer's lookup;
	 * realPath is what release checks before deleting a file. Both default to empty strings, so
	 * the string calls on them never see null.
	 */
	private class MediaPlayer_ extends MediaPlayer
	{
		private String oldPath = "",realPath = "";
		public void setoldPath(String m_oldPath)
		{
			oldPath = m_oldPath;
		}
		public String getoldPath()
		{
			return oldPath;
		}
		public void setrealPath(String m_realPath)
		{
			realPath = m_realPath;
		}
		public String getrealPath()
		{
			return realPath;
		}
	}
}
