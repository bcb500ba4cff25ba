/*
 * Draws a full-screen cocos2d control overlay for a video player: frame sprites, a seek bar with a
 * draggable head, a play/pause button and a back button. It turns touches on that overlay into
 * seek callbacks and playback changes. The constructor builds the sprites, then posts MOVIE_START
 * with the layer to the activity's mainHandler. videoView is set only when a VideoView_K arrives
 * as msg.obj on movehandlr, and that must happen before Play or pause runs. SeekbarUpdate maps
 * playback progress onto the bar, while a drag on the bar pauses video, moves the head and reports
 * the time under it to Media_TouchListner. A one-second Timer counts idle seconds and, through
 * movehandlr, fades the controls out after five; touches and buttons reset that count.
 */
package LORLEVIO.Layer;

import LORLEVIO.GraphicUtil.BMAImgClass;
import LORLEVIO.Manager.BmaManager;
import LORLEVIO.Util.BmaPageOption;
import LORLEVIO.Util.GetSizeResolution;

import BezierPath.CGRect;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

import taltemex.READING_TOWN.ContainerActivity;
import taltemex.READING_TOWN.VideoView_K;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCSprite;

public class Media_Video extends CCLayer implements Media_SeekbarUpdateListner , ImgeChangeListner{


	//현재 재생 중인지 아닌지를 확인 
	private final int MOVIE_START = 0;
	/**
	 * Of these four codes, only MOVIE_START and MOVIE_STOP are sent, as message codes to the
	 * activity's mainHandler.
	 */
	private final int MOVIE_STOP = 1  ;		 
	private final int PLAY_START = 2;
	private final int PLAY_PAUSE = 3;
	
	//그레픽 이미지를 가져오기위한 X,Y값 
	private final int SEEKBAR_X = 192 ;
	private final int SEEKBAR_Y = 50  ;
	private final int SEEKPOINT_X = 155  ;
	private final int SEEKPOINT_Y = 80;
	private final int SEEKBACKGUROUN_X = 130 ;
	private final int SEEKBACKGUROUN_Y = 82 ;
	private final int CORRECTION_X = 50 ;  //왕복필요한 실제 시작 x점수에서 X값(150,0) 이시작점 과 이끝점의 길이를 빼준후
	//시작점 x 값을 더해준다.   
	private final int SEEK_CORRECTION_X = 0 ; 
	/**
	 * Head x at time zero; MoveSeekbar adds elapsed pixels to it, while SeekbarInfo.getCurrentTime
	 * subtracts SEEKPOINT_X, which has the same value 155, so changing one without the other
	 * shifts every reported time.
	 */
	private final int SEEKPOINT_CORRECTION_X = 155 ; 
	
	private final int BACKBUTTON_X = 160 ;
	private final int BACKBUTTON_Y = 785  ;
	
	
	private final int PLAYBUTTON_X = 1090  ;
	private final int PLAYBUTTON_Y = 70 ;
	
	private final int MENU_R_BGROUND_X = 1140 ;
	private final int MENU_R_BGROUND_Y = 800 ;
	private final int MENU_L_BGROUND_X = 0 ;
	private final int MENU_L_BGROUND_Y = 800; 
	private final int BACKGROUND_X = 140 ;
	private final int BACKGROUND_Y = 800 ;
	
	//Fade 타임 시간 
	private int FADE_TIME = 0;
	/**
	 * Idle seconds before the controls fade; movehandlr also treats any message whose what equals
	 * this value as the fade-out signal.
	 */
	private int FADE_OUT_TIME = 5;
	
	//Z Oder 배경 버튼  
	private final int ZOER_SEEKBACKG_ID = 500;
	private final int ZODER_PLAY_ID = 1000 ;
	private final int ZODER_BACK_ID = 2000 ;
	private final int ZODER_MENU_ID = 3000 ;
	private final int ZODER_MSEEKBAR_ID = 4000 ;
	private final int ZODER_MSEEKPOINT_ID = 5000 ;
	private final int ZODER_MBACKGROUND_ID = 200;
	private final int ZODER_MENU_R_BGROUND_ID = 100;
	private final int ZODER_MENU_L_BGROUND_ID = 100;
	
	/**
	 * Y scale that stretches a frame image to 800 pixels high; for a 400-pixel-tall image it is 2.
	 */
	private float bground_s_h = 0f;
	/**
	 * Whether playback was on before a seek drag, so touch end knows whether to resume; only
	 * play_Button_Change sets it.
	 */
	private boolean checkPlay = true ;
	
	//시크바 터치가 눌러졌는지 확인 
	private boolean is_Touch = false ; 
	
	//화면 크기 
	private final int disW = 1280 ;
	private final int disH = 800 ;
 	//Rect 
 	private CGRect touchRect ;
 	
 	//Schedule 시간(자동으로 Fade_Out 관려)
 	private TimerTask updateTimerTask = null ;
	private Timer timer = null;
	
	private String MediaFolder = "media/";
	//menu 관련 
	private CCMenu menu ;
		
	private int Startindex = 0 ;
	//하단메뉴 관련 
	//button & Menu
	private CCSprite mSeekbar = null;
	private CCSprite mSeekPoint = null; 
	private CCSprite mBackGround = null ;
	private CCSprite mSeekGround = null ;
	private CCSprite mRIGHTGround = null ;
	private CCSprite mLEFTGround = null ;
	
	//컨트롤관련  
	private  boolean mSeekMove = false ;
	private float mSeekPoint_move_X = 0 ;
	//재생 , 버튼관련 
	private boolean play_pause = true ;
	private CCMenuItemImage play_button ;
	//backbutton 
	private CCMenuItemImage back_button ;
	
	private ContainerActivity containerActivity = null;
	
	/**
	 * True while the controls are faded out; seek-bar touches and the play toggle are ignored in
	 * that state.
	 */
	private boolean change_Fade_IN_OUT = false ;
	
	private Media_Video media_video = null ;
	
	private VideoView_K videoView = null ;
	
	//Seekbar 정보 
	private SeekbarInfo seekinfo = null ;
	
	//seekbar touch 
	public Media_SeekbarTouchUpdateListner Media_TouchListner = null;
		
	/**
	 * Builds the sprites before posting, so the layer handed to mainHandler already has its
	 * children.
	 */
	public Media_Video(int w){
		seekinfo = new SeekbarInfo();
		button_set();
		media_video = this;
		containerActivity = (ContainerActivity)BmaPageOption.getinstance().shareActivity;
		Message msg = Message.obtain(containerActivity.mainHandler, MOVIE_START, media_video);
		containerActivity.mainHandler.sendMessage(msg);

		setIsTouchEnabled(true);
	}
	public int getStartindex() {
		return Startindex;
	}
	
	
	public void button_set(){
		
		mBackGround = BMAImgClass.ImgLoad(MediaFolder + "Frame_img.png", BACKGROUND_X,BACKGROUND_Y);	
		play_button = BMAImgClass.itemLoad(MediaFolder + "btn_movplayer_pause.png",MediaFolder + "btn_movplayer_pause.png", PLAYBUTTON_X, PLAYBUTTON_Y,this,"button_Callback");
		back_button = BMAImgClass.itemLoad(MediaFolder + "back_up_22_10.png", MediaFolder + "back_down_22_10.png", BACKBUTTON_X ,BACKBUTTON_Y, this,"button_Callback"); 
		mRIGHTGround = BMAImgClass.ImgLoad(MediaFolder + "R_img_de.png", MENU_R_BGROUND_X,MENU_R_BGROUND_Y);
		mLEFTGround = BMAImgClass.ImgLoad(MediaFolder + "L_img_de.png", MENU_L_BGROUND_X,MENU_L_BGROUND_Y);
		mSeekbar = BMAImgClass.ImgLoad(MediaFolder + "loadingbar_check.png", SEEKBAR_X,SEEKBAR_Y);
		// The filled part of the bar starts empty; MoveSeekbar later scales it by elapsed over
		// total.
		mSeekbar.setScaleX(0.f);
		bground_s_h = (float)BACKGROUND_Y / mBackGround.getContentSize().getHeight() ;
		mBackGround.setScaleX(0.98f);
		mBackGround.setScaleY(bground_s_h);
		
		mLEFTGround.setScaleY(bground_s_h);
		mRIGHTGround.setScaleY(bground_s_h);
		
		// The seek size stored is the fill image's unscaled width.
		seekinfo.setSeekSize(mSeekbar.getContentSize().getWidth());
		mSeekGround = BMAImgClass.ImgLoad(MediaFolder + "mov_bar_!-1@686#.png",SEEKBACKGUROUN_X, SEEKBACKGUROUN_Y);
		mSeekPoint = BMAImgClass.ImgLoad(MediaFolder + "btn_movplayer_head.png",SEEKPOINT_X, SEEKPOINT_Y); 
		//이거 세팅값 안해주면 일정크기로 이동 놓을수가 없음 스크린 최대값 일때..
		mSeekPoint.setAnchorPoint(0.1f, 1.0f) ;
		touchRect = new CGRect();
		// Hit area for seek touches: the bar background's position and content size, shifted 50
		// pixels down in layer coordinates.
		touchRect.set(mSeekGround.getPosition().x,mSeekGround.getPosition().y-50f, mSeekGround.getContentSize().getWidth(), mSeekGround.getContentSize().getHeight());
		menu = CCMenu.menu(play_button,back_button);
		menu.setAnchorPoint(0.f, 1.f);
		menu.setPosition(0f, 0f) ;
		// Each child uses one number as both z order and tag, so removeChildByTag in setBackGround
		// finds the frame by its z value.
		addChild(mLEFTGround,ZODER_MENU_L_BGROUND_ID,ZODER_MENU_L_BGROUND_ID);
		addChild(mRIGHTGround,ZODER_MENU_R_BGROUND_ID,ZODER_MENU_R_BGROUND_ID);
		addChild(mBackGround,ZODER_MBACKGROUND_ID,ZODER_MBACKGROUND_ID);
		addChild(mSeekGround,ZOER_SEEKBACKG_ID,ZOER_SEEKBACKG_ID);
		addChild(menu,ZODER_MENU_ID,ZODER_MENU_ID);
		addChild(mSeekbar, ZODER_MSEEKBAR_ID ,ZODER_MSEEKBAR_ID);
		addChild(mSeekPoint,ZODER_MSEEKPOINT_ID,ZODER_MSEEKPOINT_ID);
	}
	
	/**
	 * Restarts the idle count from zero: each tick bumps FADE_TIME on the Timer's thread, and the
	 * fifth posts to movehandlr so the fade runs on the handler's thread. A call before five
	 * seconds pass pushes the fade back.
	 */
	public void startUpdateTimer(){
		stopUpdataTimer() ;
		updateTimerTask = new TimerTask(){
			@Override
			public void run() {
		
				FADE_TIME++ ;
				if(FADE_TIME == FADE_OUT_TIME ){
					//fade out
					movehandlr.sendEmptyMessage(FADE_TIME) ;
				}
			}	
		};
 		timer = new Timer();
 		timer.schedule(updateTimerTask,0,1000);
	}
	
	/**
	 * Cancels the Timer and its task and resets the count to zero; both are null-checked, so this
	 * also works when nothing is running.
	 */
	public void stopUpdataTimer()
	{
		FADE_TIME = 0 ;
		if(timer != null){
			timer.cancel();
		}
		timer = null;
		if(updateTimerTask != null){
			updateTimerTask.cancel();
		}
		updateTimerTask = null ;
	}
	/**
	 * MotionEvent y grows downward while cocos2d y grows upward, so y is flipped against the
	 * scaled screen height before the rect test; with a height of 800, a touch at y 720 tests y
	 * 80.
	 */
	public boolean ToucContains(float x,float y){
		return touchRect.contains(x ,GetSizeResolution.getinstance().GetOperaterHeight(disH)-y);
	}
	
	/**
	 * Any play-button press restarts the idle count, but playback toggles only while the controls
	 * are visible.
	 */
	public void button_Callback(Object obj){
		if(play_button.equals(obj)){
			startUpdateTimer();
			if(!change_Fade_IN_OUT)
			play_Button_Change();
		}
		if(back_button.equals(obj)){
			BackButton() ;
		}
	}
	/**
	 * Maps progress to the bar: the fill scales by curTime/size and the head moves mx pixels per
	 * time unit from x 155. A 600-pixel bar with size 300 and curTime 150 gives scale 0.5, mx 2
	 * and head x 455. mx, size and curTime go into seekinfo so getCurrentTime can invert the
	 * mapping during a drag.
	 */
	public void MoveSeekbar(float curTime , int size ){
		float sx = curTime/size;
		float mx = 0 ;
		mSeekbar.setScaleX(sx);		
		mx = mSeekbar.getContentSize().getWidth() / size ; 
		if(curTime == 0){
			// With SEEK_CORRECTION_X at 0 this equals what the general formula gives for zero
			// time.
			mSeekPoint_move_X = SEEKPOINT_CORRECTION_X+SEEK_CORRECTION_X;
		}else {
			mSeekPoint_move_X = mx*curTime+SEEKPOINT_CORRECTION_X; 
		}
		seekinfo.setMovepoint(mx);
		seekinfo.setMaxTime(size);
		seekinfo.setCurrent(curTime);
		mSeekPoint.setPosition(mSeekPoint_move_X,SEEKPOINT_Y);	
	}
	
	/**
	 * Places the head under a touch at pos_x, clamped to the bar, then rescales the fill from the
	 * time the new head position stands for; seekpoint is stored first because getCurrentTime
	 * reads it.
	 */
	public void setSeekPont_Move(final float pos_x ,  float barWidth , final float bar_Xpos ){
		// A touch at x 400 becomes 350; with a 600-pixel bar the right limit is 130+600 = 730 and
		// the left limit is 192, so 350 passes both and, if bar_Xpos is at most 350, the head goes
		// to 350.
		float x_Pos = pos_x - CORRECTION_X ;
		if( SEEKBACKGUROUN_X + barWidth < x_Pos )
		{
			seekinfo.setSeekpoint(SEEKBACKGUROUN_X + barWidth);
			mSeekPoint.setPosition(SEEKBACKGUROUN_X + barWidth,SEEKPOINT_Y);
			mSeekbar.setScaleX( seekinfo.getCurrentTime() /  seekinfo.getMaxTime() );
		}else if( SEEKBAR_X > x_Pos )
		{ 
			seekinfo.setSeekpoint(SEEKBAR_X);
			mSeekPoint.setPosition(SEEKBAR_X,SEEKPOINT_Y) ;
			mSeekbar.setScaleX(0);
		}else 
		{
			// Positions inside the limits but left of the fill sprite's current x snap to the
			// time-zero x.
			if( x_Pos < bar_Xpos )
			{
				seekinfo.setSeekpoint(SEEKPOINT_X);
				mSeekPoint.setPosition(SEEKPOINT_X,SEEKPOINT_Y);
				mSeekbar.setScaleX( seekinfo.getCurrentTime() /  seekinfo.getMaxTime() );
			}else
			{
				seekinfo.setSeekpoint(x_Pos);
				mSeekPoint.setPosition(x_Pos,SEEKPOINT_Y);
				mSeekbar.setScaleX( seekinfo.getCurrentTime() /  seekinfo.getMaxTime() );
			}
			
		}
	}
	
	/**
	 * Posts MOVIE_STOP to the activity's mainHandler, then calls BmaManager's SetCurWnd(0, false).
	 */
	public void BackButton(){
		containerActivity.mainHandler.sendEmptyMessage(MOVIE_STOP);
        BmaManager.getInstance().SetCurWnd(0, false);
	}
	
	/**
	 * Flips between play and pause and records the choice in checkPlay, so a later seek drag
	 * resumes only if video was playing.
	 */
	public void play_Button_Change(){
			
		if(!play_pause){
			checkPlay = true ;
		Play();	}else {
			checkPlay = false ;
			pause();		
		}
	}
	/**
	 * Swaps the button to the pause icon and starts videoView, which must already have arrived
	 * through movehandlr.
	 */
	private void Play(){
		//버튼 변경 
		play_pause = true ;
		play_button.setNormalImage(BMAImgClass.ImgLoad(MediaFolder + "btn_movplayer_pause.png", PLAYBUTTON_X,PLAYBUTTON_Y));
		play_button.setSelectedImage(BMAImgClass.ImgLoad(MediaFolder + "btn_movplayer_pause.png", PLAYBUTTON_X,PLAYBUTTON_Y));
		videoView.start();
	}
	
	/**
	 * Pauses video and shows the play icon; checkPlay is left as is, which is how a drag-induced
	 * pause can still resume at touch end.
	 */
	private void pause(){
		videoView.pause();
		play_button.setNormalImage(BMAImgClass.ImgLoad(MediaFolder + "btn_movplayer_play.png", PLAYBUTTON_X,PLAYBUTTON_Y));
		play_button.setSelectedImage(BMAImgClass.ImgLoad(MediaFolder + "btn_movplayer_play.png", PLAYBUTTON_X,PLAYBUTTON_Y));
		play_pause= false ;
	}	
	
	public void setMedia_TouchListner(Media_SeekbarTouchUpdateListner media_TouchListner) {
		this.Media_TouchListner = media_TouchListner;
	}
	/**
	 * Created during field initialization, so it is bound to the looper of the thread that
	 * constructs the layer. The code FADE_OUT_TIME fades the controls and stops the count. Any
	 * other code restarts the idle count and, if it carries a VideoView_K, adopts it as the player
	 * that Play and pause drive.
	 */
	public Handler movehandlr = new Handler(){
		public void handleMessage(android.os.Message msg) {
			if(msg.what == FADE_OUT_TIME){
						Fade_OUT() ;
				//fadeout 처리 
						stopUpdataTimer();
				
			}else {
				startUpdateTimer() ;
				if(msg.obj != null){
					if(msg.obj instanceof VideoView_K){
						VideoView_K video =(VideoView_K)msg.obj ;
						videoView = video ;
					}
				}
			}
		};
	};
 	
	/**
	 * Shows the controls over one second and restarts the idle count; only the five control nodes
	 * get actions, so the frame and side sprites stay as they are.
	 */
	public void Fade_IN(){
		startUpdateTimer() ;
		change_Fade_IN_OUT = false  ;
		mSeekbar.runAction(CCSequence.actions(CCFadeIn.action(1.0f)));
		mSeekPoint.runAction(CCSequence.actions(CCFadeIn.action(1.0f)));
		play_button.runAction(CCSequence.actions(CCFadeIn.action(1.0f)));
		back_button.runAction(CCSequence.actions(CCFadeIn.action(1.0f)));
		mSeekGround.runAction(CCSequence.actions(CCFadeIn.action(1.0f)));
	}
	/**
	 * Hides the same five nodes over one second; the flag is set first, so touches arriving during
	 * the fade are already treated as hidden.
	 */
	public void Fade_OUT(){
		change_Fade_IN_OUT = true  ;
		mSeekbar.runAction(CCSequence.actions(CCFadeOut.action(1.0f)));
		mSeekPoint.runAction(CCSequence.actions(CCFadeOut.action(1.0f)));
		play_button.runAction(CCSequence.actions(CCFadeOut.action(1.0f)));
		back_button.runAction(CCSequence.actions(CCFadeOut.action(1.0f)));
		mSeekGround.runAction(CCSequence.actions(CCFadeOut.action(1.0f)));
	}
	
	/**
	 * The idle count stops for any touch, so the controls stay up during the gesture. A touch that
	 * starts on the bar while the controls are visible marks a drag, moves the head there, reports
	 * that time and pauses. Without a listener, touches only go to CCLayer.
	 */
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		if(Media_TouchListner == null){
			return super.ccTouchesBegan(event);
		}
		else{
			//무브를 종료시키고	
			// 무브가 일어나고 있는지 체크 
			//Media_Seekbar_ccTouchesBegan에 따른 인터페이스 적용 
		
			stopUpdataTimer() ;
			if(!change_Fade_IN_OUT && ToucContains( event.getX() ,  event.getY()) ){
				is_Touch = true  ;
				//y 값은 같은위치로 ..... 
				setSeekPont_Move(event.getX(),mSeekbar.getContentSize().getWidth(),mSeekbar.getPosition().x);
				Media_TouchListner.Media_Seekbar_ccTouchesBegan(seekinfo.getCurrentTime(), true);
				pause();
			}else{
				is_Touch = false;
			}
			return super.ccTouchesBegan(event);
		}
	
	}
	/**
	 * Follows the finger along the bar; the head moves on any in-bar move, but the listener hears
	 * only moves of a drag that began on the bar.
	 */
	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		if(Media_TouchListner == null){
			return super.ccTouchesMoved(event);
		}
		else{
			//Media_Seekbar_ccTouchesMoved에 따른 인터페이스 적용 
			if(!change_Fade_IN_OUT)
			if(ToucContains( event.getX() ,  event.getY()) ){
				//y 값은 같은위치로 ..... 
				setSeekPont_Move(event.getX(),mSeekbar.getContentSize().getWidth(),mSeekbar.getPosition().x);
				if(is_Touch)	
				Media_TouchListner.Media_Seekbar_ccTouchesMoved(seekinfo.getCurrentTime(), true);
			}
			return super.ccTouchesMoved(event);
		}
	
	}
	/**
	 * Ending on the bar restarts the idle count and reports the final time with false; if playback
	 * was on before the drag, it reports again with true and resumes.
	 */
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		if(Media_TouchListner == null){
			return super.ccTouchesEnded(event);
		}
		else{
			//터치이벤트가 종료되었다는것을 알려준다
			if(!change_Fade_IN_OUT && ToucContains( event.getX() ,  event.getY()) ){
				startUpdateTimer() ;
				//여기서 키값을넘겨준다.
				Media_TouchListner.Media_Seekbar_ccTouchesEnded(seekinfo.getCurrentTime(), false);
				//재생을 다시 시작한다. 
				if(checkPlay)
				{	Media_TouchListner.Media_Seekbar_ccTouchesEnded(seekinfo.getCurrentTime(), true);Play();}
				return super.ccTouchesEnded(event);
			}else {
				
				// A tap that didn't start on the bar toggles the controls. A drag that left the
				// bar restarts the idle count and resumes if playback was on.
				if(!is_Touch){
					if( change_Fade_IN_OUT )
					Fade_IN();
					else
					Fade_OUT() ;	
				}else{
					is_Touch = false ;
					startUpdateTimer() ;
					if(checkPlay)
					Play();
				}
			}
			return super.ccTouchesEnded(event);
		}

		
	}
	
	/**
	 * Reports whether a file exists at path, giving false if the check throws.
	 */
	public boolean FileCheck(String path ){
		boolean check = false  ;
		try{
			 File file = new File(path);
			 check = file.exists();
			
		}catch(Exception e){
			
				
		}
		return check ;
	}
	@Override
	public void SeekbarUpdate(int pos, int Size) {
		MoveSeekbar(pos,Size); 
		
	}
	@Override
	public void setImageChange(ArrayList<Video_info> vInfo,int index) {
		
		
	}
	
	
	
	/**
	 * Holds the seek state shared by MoveSeekbar, setSeekPont_Move and the touch handlers; as an
	 * inner class it reads the outer SEEKPOINT_X.
	 */
	public class SeekbarInfo {
		private float current = 0 ;//현재 시간  
		private float maxTime = 0 ;//최대 시간 
		private float SeekSize = 0 ;//user가 조작 가능한 최대 사이즈(처음과 끝위치 의 거리(길이))
		private float seekpoint = 0 ;//시크 포인트의 현재 위치값(X)
		private float movepoint = 0 ;//라이너 이동시 시간 증가에 따른 위치값(X) 
		
		//getter setter 
		public float getSeekpoint() {
			return seekpoint;
		}
		public void setSeekpoint(float seekpoint) {
			this.seekpoint = seekpoint;
		}
		public float getMovepoint() {
			return movepoint;
		}
		public void setMovepoint(float movepoint) {
			this.movepoint = movepoint;
		}
		public float getCurrent() {
			return current;
		}
		public void setCurrent(float current) {
			this.current = current;
		}
		public float getMaxTime() {
			return maxTime;
		}
		public void setMaxTime(float maxTime) {
			this.maxTime = maxTime;
		}
		public float getSeekSize() {
			return SeekSize;
		}
		public void setSeekSize(float seekSize) {
		
			SeekSize = seekSize;
		}
		
		public int getCurrentTime(){
			
			// Turns the head's x back into time by removing the 155 offset and dividing by pixels
			// per unit: a head at 455 with movepoint 2 gives 150. MoveSeekbar must have run first
			// to set movepoint.
			return  Math.round(   ( this.seekpoint - (float)SEEKPOINT_X  ) / movepoint  );
		}
	}

	/**
	 * Replaces the frame with path + Frame_img.png when that file exists, removing the old sprite
	 * by tag and re-adding the new one at the same z order with the same scaling; otherwise the
	 * current frame stays.
	 */
	public void setBackGround(String path ){
			
		String backguround = path + "Frame_img.png";//nor
		
		if(FileCheck(backguround)){
			removeChildByTag(ZODER_MBACKGROUND_ID, true) ;
			mBackGround = BMAImgClass.ImgLoad(backguround, BACKGROUND_X,BACKGROUND_Y);
			mBackGround.setScaleX(0.98f);
			bground_s_h = (float)BACKGROUND_Y / mBackGround.getContentSize().getHeight() ;
				mBackGround.setScaleY(bground_s_h);
			addChild(mBackGround,ZODER_MBACKGROUND_ID,ZODER_MBACKGROUND_ID);
		}
	}
	
	/**
	 * Swaps in back-button images from path only when both the up and down files exist, fading the
	 * controls back in first if they were hidden.
	 */
	public void setBackbutton(String path){
		String select = path + "back_down_22_10.png";
		String nor= path + "back_up_22_10.png";
		
		if( FileCheck(nor)  && FileCheck(select) ){
				if(change_Fade_IN_OUT)
					Fade_IN();
		back_button.setSelectedImage(BMAImgClass.ImgLoad(path +"back_down_22_10.png", BACKBUTTON_X ,BACKBUTTON_Y));
		back_button.setNormalImage(BMAImgClass.ImgLoad(path +"back_up_22_10.png", BACKBUTTON_X ,BACKBUTTON_Y));
		}
	}
}
