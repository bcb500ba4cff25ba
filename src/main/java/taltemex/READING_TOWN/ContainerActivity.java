/*
 * Hosts the reading app's full-screen activity. onCreate sizes the display, prepares the content
 * folder and file paths, reads the "full_path" and "Bundle_name" extras, starts in-app billing,
 * and fills the shared BmaManager.frame with the manager view and a splash view. Other code talks
 * back through mainHandler, whose codes show billing toasts, toggle a loading dialog, and add or
 * remove a video view. Lifecycle callbacks pause and resume the cocos2d director and background
 * music together, and finish and onDestroy both save a Wifi_Control value of 0.
 */
package taltemex.READING_TOWN;

import LORLEVIO.InAppBilling.Splash;
import LORLEVIO.Layer.Media_Video;
import LORLEVIO.Layer.Video_info;
import LORLEVIO.Manager.BmaManager;
import LORLEVIO.Util.BmaPageOption;
import LORLEVIO.Util.FileWriteRead;
import LORLEVIO.Util.GetSizeResolution;
import LORLEVIO.Util.Loading;
import LORLEVIO.Util.SoundManager;
import LORLEVIO.Util.ViewUnbindHelper;
import LORLEVIO.Util.Wifi_Control;

import IU.BillingClass.Google_InApp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.cocos2d.nodes.CCDirector;

public class ContainerActivity extends Activity {

	private BmaManager BMA_MANAGER = null;
	public static String full_path;
	public static String Bundle_name;
	public static int state = 0;
	private Loading deleteDialog = null;
	public int vidoeStartIndex = 0;
	ContainerActivity activity = null;
	public ArrayList<Video_info> movieList = null;
	public VideoView_K video = null;
	public Google_InApp m_GIAP = null;

	private static final int ZIRCONIA_DRM = 1000;
	private static final int CONTAINER = 1001;
	private static final int CONTAINER_TEST = 1002;
	private static final int ENCRYPT = 1003;
	private static final int NOTHING = 1004;
	public static final int DEFAULT = 1005;
	private static final int DOWNLOAD = 1006;
	private static final int addSurfaceView = 1;

	static {
		System.loadLibrary("encrypt");
		System.loadLibrary("mini");
	}

	/**
	 * Codes: 0 adds a movie for a Media_Video and otherwise shows the restore toast, 1 removes a
	 * shown video and otherwise reports no purchases, 2 reports a network failure, and 3 and 4
	 * show and dismiss deleteDialog.
	 */
	public Handler mainHandler = new Handler() {
		public void handleMessage(Message message) {

			switch (message.what) {

			case 0:
				// A Media_Video posts itself here to get its video view.
				if (message.obj instanceof Media_Video) {
					addMovie(message);
					break;
				}
				Toast.makeText(
						activity,
						"구매내역을 복원 하였습니다.\n"
								+ "Restore Complete.",
						Toast.LENGTH_SHORT).show();

				break;
			case 1:
				
				// The player's MOVIE_STOP while a movie is shown takes it away.
				if (video != null) {
					removeMovie();
					video = null;
					break;
				}
				Toast.makeText(activity,
						"구매내역이 없습니다.\n" + "No item available",
						Toast.LENGTH_SHORT).show();
				break;

			case 2:
				Toast.makeText(
						activity,
						"네트워크 연결이 원활하지 않습니다.\n"
								+ "The network connection is not available.",
						Toast.LENGTH_SHORT).show();
				break;
			case 3:
				// deleteDialog is created in onCreate, so codes 3 and 4 must not arrive before
				// onCreate has run.
				deleteDialog.showDialog();
				break;
			case 4:
				deleteDialog.DismissDialog();
				break;

			}
		}
	};

	@Override
	protected void onStart() {
		//화면 전환시 효과제거
		overridePendingTransition(0, 0);
		super.onStart();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		deleteDialog = new Loading(this);
		BmaPageOption.getinstance().shareActivity = this;
		activity = this;
		Display display = getWindowManager().getDefaultDisplay();
		GetSizeResolution.getinstance().setDisplay(display);
		setContansDir(this);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 이부분이없으면 스크린이 꺼져버림
		// This must stay before setContentView, because Android throws if a window feature is
		// requested after content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		FrameLayout.LayoutParams frameparam = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		frameparam.gravity = Gravity.CENTER;
		// The frame is static on BmaManager so other classes reach it; addMovie and removeMovie
		// add and remove views on this same frame.
		BmaManager.frame = new FrameLayout(getApplicationContext());

		BmaManager.frame.setLayoutParams(frameparam);
		setContentView(BmaManager.frame);

		FileWriteRead.aesstatus = true;
		FileWriteRead.setBMA_PATH(this);
		Intent getIntent = getIntent();
		full_path = getIntent.getStringExtra("full_path");
		Bundle_name = getIntent.getStringExtra("Bundle_name");
		m_GIAP = new Google_InApp();
		m_GIAP.set_Google_InApp(this, false);;
		
		// Clears state left by an earlier manager before getInstance(this) builds the view added
		// below.
		if (BmaManager.getInstance() != null) {
			BMA_MANAGER.getInstance().Clean();
		}
		// state is forced to CONTAINER_TEST, so only the first branch of the switch runs.
		state = CONTAINER_TEST;
		switch (state) {
		case CONTAINER_TEST:
			BmaManager.frame.addView(BmaManager.getInstance(this));
			// Added after the manager view, the splash is drawn on top of it.
			BmaManager.frame.addView(BmaPageOption.getinstance().shareSplash = new WeakReference<Splash>(new Splash(this.getApplicationContext())).get());

			break;

		case addSurfaceView:
			break;

		}
	}

	public void finish() {
		ViewUnbindHelper.unbindReferences(BmaManager.frame);
		Wifi_Control.Save(0, BmaPageOption.getinstance().shareActivity);
		super.finish();
	}
	

	@Override
	protected void onDestroy() {
		Wifi_Control.Save(0, BmaPageOption.getinstance().shareActivity);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {

		// When cpagelayer is null, back does nothing. Otherwise back first closes an open popup,
		// and only when onCloasePopup returns false does the app go to the background, finish and
		// kill its own process.
		if (BmaManager.getInstance().cpagelayer != null) {
			// 열린 팝업이 없으면 앱 종료
			if (!BmaManager.getInstance().cpagelayer.onCloasePopup()) {
				moveTaskToBack(true);
				finish();
				android.os.Process.killProcess(android.os.Process.myPid());
				super.onBackPressed();
			}
		}
	}

	@Override
	protected void onPause() {
		
		// Exceptions are dropped so that super.onPause still runs.
		try {
			SoundManager.getinstance().bgm_pouse();
			System.gc();
			CCDirector.sharedDirector().pause();
		} catch (Exception e) {
		}
		
		super.onPause();
	}

	@Override
	protected void onResume() {

		super.onResume();
		onWindowFocusChanged(true);
		// Checked before resume() clears the paused flag, so music restarts only if onPause got as
		// far as pausing the director.
		if (CCDirector.sharedDirector().getIsPaused()) {
			SoundManager.getinstance().bgm_start();
		}

		CCDirector.sharedDirector().resume();
		
	}

	/**
	 * Returns the absolute path of the first file, in listFiles order, whose name contains ".mp4".
	 * It returns "" when there is none, and also when dir cannot be listed, because the null
	 * array's NullPointerException is caught.
	 */
	public String getPath(File dir) {
		String filepath = "";
		File[] filelist = dir.listFiles();
		try {
			for (File file : filelist) {
				if (file.getName().contains(".mp4")) {
					filepath = file.getAbsolutePath();
					break;
				}
			}
		} catch (NullPointerException e) {
			e.printStackTrace();

		}
		return filepath;

	}

	public void setContansDir(Activity act) {
		// Builds a sibling of the external cache dir: for example ".../data/pkg/cache" becomes
		// ".../data/pkg/.filedata/".
		String mContentFolder = act.getExternalCacheDir().getAbsolutePath()
				.substring(0, act.getExternalCacheDir().getAbsolutePath().lastIndexOf("/")) + "/.filedata/";
		File set_mContentForder = new File(mContentFolder);
		File ReNameforder = new File(act.getExternalCacheDir().getAbsolutePath());
		// The existing cache dir is renamed into the content folder, and a fresh folder is created
		// only when the cache dir is absent as well.
		if (!set_mContentForder.exists()) {
			// android folder 이동 기존경로에 파일이 없다면 새로 생성
			if (ReNameforder.exists()) {
				// android folder 가 생성되어져 있다면 이름변경
				ReNameforder.renameTo(set_mContentForder);
			} else {
				// android folder가 생성되어 있지 았다면 set_mContentForder 생성
				set_mContentForder.mkdir();
			}
		}
	}
	
	/*
	 *  Adds a video view for the Media_Video in msg.obj
	 *  and hands it to the media's move handler.
	 * */
	public void addMovie(Message msg) {
		if (msg.obj != null) {
			if (msg.obj instanceof Media_Video) {
				// The 1080 by 575 design size is scaled to this display by GetSizeResolution and
				// rounded to whole pixels.
				int width = Math.round(GetSizeResolution.getinstance()
						.GetOperaterWidth(1080.0F));
				int height = Math.round(GetSizeResolution.getinstance()
						.GetOperaterHeight(575.0F));

				Media_Video media = (Media_Video) msg.obj;
				
				video = new WeakReference<VideoView_K>(
						new VideoView_K(this)).get();

				BmaManager.frame.addView(video);
						
				// Playback starts at vidoeStartIndex within movieList without repeating, so
				// setVidoeStartIndex must be called before the message arrives.
				video.setVideoView_K(media, width, height,
						getVidoeStartIndex(), VideoView_K.NON_REPEAT_MODE, 0, this.movieList);
				media.setMedia_TouchListner(video);
				video.setMedia_listner(media);
				// Hands the new view back to the Media_Video on its own handler with what 0.
				Message message = Message.obtain(media.movehandlr, 0, video);
				media.movehandlr.sendMessage(message);
			}

		}
	}

	public int getVidoeStartIndex() {
		return vidoeStartIndex;
	}

	public void setVidoeStartIndex(int vidoeStartIndex) {
		this.vidoeStartIndex = vidoeStartIndex;
	}

	public void removeMovie() {
		int Cconut = BmaManager.frame.getChildCount();
		// Walks from the last child to the first so that removing one does not shift the children
		// still to visit, and every VideoView_K is removed.
		for (int i = Cconut - 1; i >= 0; i--) {
			Object obj = BmaManager.frame.getChildAt(i);
			if (obj instanceof VideoView_K) {
				VideoView_K v = (VideoView_K) obj;
				BmaManager.frame.removeView(v);
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			if (m_GIAP != null) {
				// super is called only when the billing helper reports that it handled the result,
				// and errors are only printed.
				if (m_GIAP.getInappHelper().handleActivityResult(requestCode, resultCode, data)) {
					super.onActivityResult(requestCode, resultCode, data);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

}
