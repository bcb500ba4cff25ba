/*
 * Drives one book-shelf page of a cocos2d scene. It draws layered, animated backdrops and lays out
 * a grid of book buttons whose look follows each book's state in a local notes database. It also
 * opens popups that buy, download, play or delete a book. The constructor must load the state map
 * listData before Menu_Setting builds the grid, and every menu item funnels into button_Callback,
 * which compares the sender with each stored item. Purchases go through the container activity's
 * billing helper, which calls back into UpdataPurchase and then Purchased to reload the states and
 * repaint the grid. Download progress arrives through a listener set in the constructor, and
 * DownCall deletes a bundle on a worker thread before handing state back to the UI thread.
 */
package LORLEVIO.Layer;

import LORLEVIO.Cocos2d_Modify.CCLayer_;
import LORLEVIO.Cocos2d_Modify.CCSprite_;
import LORLEVIO.GraphicUtil.Animation;
import LORLEVIO.GraphicUtil.BMAImgClass;
import LORLEVIO.GraphicUtil.RandomBezier;
import LORLEVIO.GraphicUtil.VideoView_;
import LORLEVIO.Manager.BmaManager;
import LORLEVIO.Manager.Type.BMA_Sprite;
import LORLEVIO.Manager.Type.ButtonEffect;
import LORLEVIO.Manager.Type.FilickingLayer;
import LORLEVIO.Manager.Type.HiddenCharacter;
import LORLEVIO.Manager.Type.LineDraw_RT;
import LORLEVIO.Manager.Type.Narration;
import LORLEVIO.Manager.Type.PhysicsEffect;
import LORLEVIO.Manager.Type.SpriteEffect;
import LORLEVIO.Manager.Type.StampEffect;
import LORLEVIO.Parser.BMA_data;
import LORLEVIO.Util.BmaPageOption;
import LORLEVIO.Util.DownloadClass;
import LORLEVIO.Util.DownloadListener;
import LORLEVIO.Util.FileWriteRead;
import LORLEVIO.Util.GetAccuracy;
import LORLEVIO.Util.GetMachingValue;
import LORLEVIO.Util.ProcessingDATA;
import LORLEVIO.Util.ReadPageInfo;
import LORLEVIO.Util.SoundManager;
import LORLEVIO.Util.ViewUnbindHelper;
import LORLEVIO.Util.Wifi_Control;

import IU.Purchase.PurchaseListener;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Toast;

import billing.db.NotesDbAdapter;

import taltemex.READING_TOWN.ContainerActivity;
import taltemex.READING_TOWN.R;
import taltemex.READING_TOWN.bma;

import com.example.com.billing.IabResult;
import com.example.com.billing.Inventory;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCJumpBy;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCMotionStreak;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor4B;

/**
 * Serves both as the CCLayer_ page-finalize hook and as the purchase listener that the constructor
 * registers on the billing helper, so billing results arrive in this layer directly.
 */
public class PageLayer extends CCLayer_ implements CCLayer_.onPageFinalizeListener, PurchaseListener
{
	/**
	 * Each tag constant is passed as both z-order and tag when a node is added, so a higher value
	 * draws on top and removeChildByTag can find the node again; the background at 1000 sits below
	 * the menus at 1501.
	 */
	public static final int COCOS2D_TAG_BACKGROUND = 1000;
	public static final int COCOS2D_TAG_BUTTON = 1501;
	public static final int COCOS2D_TAG_MOVEBUTTON = 1601;

	/**
	 * Popup layers use these as tag and z-order: the popup image at 2001 draws over the main menu
	 * and its buttons at 3001 draw over the image, and closing a popup removes both by tag.
	 */
	public static final int COCOS2D_POPUP = 2001;
	public static final int COCOS2D_POPUP_BUTTON = 3001;
	public static final int COCOS2D_POPUP_DELETE = 4001;

	
	/**
	 * States 1 to 3 are the integers kept in the notes database, which is why other methods write
	 * the literals 2 and 3. BUTTON_STATE_PACK and BUTTON_STATE_RESTORE only choose popup variants
	 * in CreatePopup_Button and are not written to the database by this class.
	 */
	public static final int BUTTON_STATE_BUY = 1;
	public static final int BUTTON_STATE_DOWNLOAD = 2;
	public static final int BUTTON_STATE_PLAY = 3;
	public static final int BUTTON_STATE_PACK = 999;
	public static final int BUTTON_STATE_RESTORE = 40000;
	
	private static final String ImageFolder = "Reading_image/";
	
	private static int DIALOG_CANNOT_CONNECT_ID = 1;
	private static int DIALOG_BILLING_NOT_SUPPORTED_ID = 2;

	/**
	 * page and effectLayer are not assigned within this class; when effectLayer is set,
	 * onEnterTransitionDidFinish compares its child count with the page's effect count.
	 */
	public BMA_data.page_class page = null;
	public CCLayer_ effectLayer = null;
	/**
	 * EffectTypeSelect stores the motion streak here for effect type 12, on the manager's
	 * pagelayer. Touch begin asks its ribbon for a new segment and touch move drags it to the
	 * finger.
	 */
	private CCMotionStreak streak = null;
	public LineDraw_RT linedraw = null;
	private FilickingLayer filickinglayer = null;
	public VideoView_ videoview_ = null;
	public GetAccuracy getaccuracy = null;

	public boolean isvideoPrepared = false;
	/**
	 * Follows the touch phase: TOUCH_SELECTING on begin, TOUCH_MOVING while moving, and back to
	 * TOUCH_NOTHING on end.
	 */
	public int touchCheck = TOUCH_NOTHING;
	protected final int NOTHING_SELECT = -999;
	/**
	 * Grid index of the book whose buy popup opened last; Buy_Book reads it for the SKU and
	 * UpdataPurchase for the entry to mark as bought.
	 */
	private int BUY_SELET_INDEX = 0;

	public static final int TOUCH_NOTHING = 1000;
	public static final int TOUCH_MOVING = 1001;
	public static final int TOUCH_SELECTING = 1002;
	
	/**
	 * Book states for this page, keyed by grid position from 0. Menu_Setting, the popups and
	 * Purchased all index it that way, and Purchased replaces it with a fresh database load after
	 * every purchase.
	 */
	private HashMap<Integer,PageData> listData = null;
	private ContainerActivity containerActivity = null;
	
	/**
	 * Values for buyState; they only have to differ from one another.
	 */
	private final static int BILLING_BUY = 10000;
	private final static int RESTORE_BUY = 10001;
	private final static int PACKAGE_BUY = 10002;
	/**
	 * Offset index computed in Create_Popup; the download, play and delete paths use it to pick
	 * the listData entry and the book_NAME slot.
	 */
	int Select_BOOK = 0;
	private final static int  RESTORY_COMPLETE     = 0;	
	private final static int  RESULT_ITEM_UNAVAILABLE = 1;
	private final static int  RESULT_SERVICE_UNAVAILABLE = 2;
	
	/**
	 * Set to BILLING_BUY, PACKAGE_BUY or RESTORE_BUY whenever CreatePopup_Button builds a buy or
	 * restore popup. Buy_Book reads it to choose the SKU and UpdataPurchase to choose how to apply
	 * a result, so a popup must set it before either runs.
	 */
	private int buyState = 0;
	/**
	 * SKU of the whole-package purchase; InitPage also stores it in the last book_KEY slot.
	 */
	final static private String PAKEGE_BILLING_VALUE = "reading_pakege";
	final static private int PAKEGEDELET = 2;
	
	
	
	/**
	 * Cuts the last segment off the external cache directory path and appends .filedata, so a
	 * cache dir of /a/b/cache gives /a/b/.filedata/; downloaded bundles are stored and looked up
	 * here by book name.
	 */
	String Cache_folder = BmaPageOption.getinstance().shareActivity.getExternalCacheDir().getAbsolutePath().substring(0,
			BmaPageOption.getinstance().shareActivity.getExternalCacheDir().getAbsolutePath().lastIndexOf("/"))+"/.filedata/";
	

	/**
	 * Root of every image path in this layer; backdrops, buttons and popups all append sub-folders
	 * to it.
	 */
	String Root = "Reading_image/";
	String Layer_1_path = Root+"Back_layer/1_layer/";
	String Layer_2_path = Root+"Back_layer/2_layer/";
	String Layer_3_path = Root+"Back_layer/3_layer/";
	String Layer_4_path = Root+"Back_layer/4_layer/";
	String Layer_5_path = Root+"Back_layer/5_layer/";
	
	
	String package_path = Root+"packagebutton/";

	CCLayer  Back_Layer_1, Back_Layer_2,Back_Layer_3,Back_Layer_4,Back_Layer_5;
	public Kids_World_Button kids; // Home 버튼 
	
	CCMenuItemImage[] app;  // 정중앙 
	CCMenuItemImage MoreApp;
	CCMenuItemImage RestoreButton;
	CCMenuItemImage Prev, Next ,Help_Button, _billing, _DownLoad, _Play, _Delete, _BUTTON_RESTORE;
	CCMenuItemImage _ProgressBar,_ProgressBar_gauge;
	CCMenuItemImage _close_popup;
	CCMenuItemImage package_buy;
	CCMenuItemImage ConsecutivelyPlay;
	
	CCMenu Main_menu, popup_menu;
	CCSprite kambu_data;
	
	/**
	 * Filled by InitPage: indices 0 to 7 hold reading_town_1 to reading_town_8 and index 8 holds
	 * the package key. The inventory loop in UpdataPurchase skips that last slot.
	 */
	public String[] book_KEY = null;
	
	String[] book_URL = null;
	
	String[] book_NAME = null;
	

	
	DownloadClass Download;
	
	boolean isDownloading = false;
	boolean isConsecutively=false;
	public int PageNum = 0;
	
	public boolean isonEnterTransitionDidFinish = false;
	/**
	 * Returns true only for a non-null node whose children list exists, so a node that never
	 * received a child reports false.
	 */
	protected boolean getIschild(CCNode node) // 노드 체크 하는 녀석 
	{

		if (node != null){
			if (node.getChildren() != null)
				return true;
		}
			
		return false;
	}
	
	private NotesDbAdapter OpenHelper;
	private Handler phhandler;

	/**
	 * Order matters here. The database is opened and seeded before getPageDATA reads it, InitPage
	 * sizes the app array that Menu_Setting fills, and listData must be loaded before Menu_Setting
	 * runs. The layer also registers with the billing helper and the manager; it always becomes
	 * cpagelayer, and becomes pagelayer only when none was set.
	 */
	public PageLayer(int PageNum)
	{
		super();
		// Drops textures that no node uses any more before this page loads its own images.
		CCTextureCache.sharedTextureCache().removeUnusedTextures();
		this.PageNum = PageNum;		
		OpenHelper=new NotesDbAdapter(BmaPageOption.getinstance().shareActivity.getApplicationContext());
		OpenHelper.open();	
		containerActivity = (ContainerActivity)BmaPageOption.getinstance().shareActivity;
		
		containerActivity.m_GIAP.setPurchaseListener(this);
		containerActivity.m_GIAP.set_page_layer(this);
			
		if(BmaManager.getInstance().pagelayer == null)
			BmaManager.getInstance().pagelayer = this;
		BmaManager.getInstance().cpagelayer = this; // 현재 widow
		
			
			Cursor mCursor=OpenHelper.fetchAllNotes();
			
			
			// On an empty notes table, seeds eight rows keyed reading_town_1 to reading_town_8 and
			// then calls updateNote(1, 2), 2 being the value this class uses for
			// BUTTON_STATE_DOWNLOAD.
			if(mCursor.getCount()==0)
			{
				for(int i=1; i<9; i++)
				{
					OpenHelper.createNote("Reding", "reading_town_" + i, 1,0);
				}
				OpenHelper.updateNote(1, 2);
				
			}
			mCursor.close();
			
			InitPage(PageNum);
			
			listData = OpenHelper.getPageDATA(PageNum,0);
			
			
		Download = DownloadClass.getInstance();

		// The listener acts only on the result codes switched on below, and any other code has no
		// effect. Progress updates expect the download popup to exist, because only
		// CreatePopup_Button(BUTTON_STATE_DOWNLOAD) creates the gauge item.
		Download.setListner(new DownloadListener()
		{
			@Override
			public void ERROR(final ProcessingDATA info)
			{
				switch (info.getResult())
				{
					// Code -1001 cancels the transfer, clears isDownloading so that the popup may
					// close again, and rebuilds the download button.
					case -1001:
							Download.CanCle();
							isDownloading = false;
							CreatePopup_Button(BUTTON_STATE_DOWNLOAD); // 2
					break;
					case 1122:
						Log.d("!","DOWNLOAD_STOP ");
					break;
				}		
			}

			@Override
			public void Downloading(final ProcessingDATA info)
			{
				switch(info.getResult())
				{
					// The gauge's X scale is getProcess() divided by getSize(), so a scale of 1
					// means the bar is full.
					case 1111:
						float progress= info.getProcess()/info.getSize();
						_ProgressBar_gauge.setScaleX(progress);
					break;
		
					case 2111:
						Log.d("!","INSTALL ");
					break;				
				}	
				
			}

			@Override
			public void Complete(ProcessingDATA info)
			{
	
	
				switch (info.getResult())
				{
					// Code 1000 swaps both images of the progress bar for the install image.
					case 1000:
						 String PATH = Root+"Popup/Button/";
						 _ProgressBar.setNormalImage(  BMAImgClass.ImgLoad_Anchor_Start(PATH+"_install_!545@607#.png",0.0f,0.0f) );
						_ProgressBar.setSelectedImage(BMAImgClass. ImgLoad_Anchor_Start(PATH+"_install_!545@607#.png",0.0f,0.0f)  );
					
					break;
					// Code 2000 marks the selected book playable in listData and, by product id,
					// in the database. It then replaces the download controls with the play and
					// delete buttons.
					case 2000:
						listData.get(Select_BOOK).setState(BUTTON_STATE_PLAY);
						OpenHelper.updateNote(listData.get(Select_BOOK).getProductId(), BUTTON_STATE_PLAY);
						isDownloading = false;
						 CreatePopup_Button(BUTTON_STATE_PLAY);
					break;
				}
				
			}

		});	

		// The backdrop and menu are built only after listData and app exist. Back_layer also
		// schedules setBackGroundSprite for 0.2 seconds later.
		Back_layer(PageNum);
		Menu_Setting();
		

			SoundManager.getinstance().bgm(0, true, "sound_1_1.mp3");

		
		
	}

	/**
	 * Sizes the button array per page: 8 slots on page 0 and 12 on pages 1 to 4, while any other
	 * page number leaves app unassigned. The key, name and URL arrays are rebuilt on every call
	 * whatever the page.
	 */
	public void InitPage(int PageNum)
	{
		switch(PageNum)
		{
			case 0:
				app = new CCMenuItemImage[8];
				
			break;
			case 1:
				app = new CCMenuItemImage[12];
				
			break;
			case 2:
				app = new CCMenuItemImage[12];
				
			break;
			case 3:
				app = new CCMenuItemImage[12];
				
			break;
			case 4:
				app = new CCMenuItemImage[12];
				
			break;	
			
		}
		
		book_KEY = new String [9];
		book_NAME = new String [8]; 
		book_URL = new String [8];
		
		// For i = 0 this gives the key reading_town_1 and the bundle name
		// readingmonster1_eng.bundle. The loop covers eight books and leaves the ninth key slot
		// for the package.
		for(int i=0; i < book_URL.length ; i++)
		{
			
			book_URL[i]="http://cdn.example/store/readingSummer/readingmonster"+(i+1)+"_eng.bundle.zip";
			book_NAME[i]="readingmonster"+(i+1)+"_eng.bundle";
			
			book_KEY[i]="reading_town_" +(i+1);
			
			Log.d("test", "i  current index  ::  " +(i+1));
			Log.d("test", "i  book_KEY[i]  ::  " +book_KEY[i]);
		}
		
		book_KEY[book_KEY.length -1]=PAKEGE_BILLING_VALUE;
		}
		
	
	
	
	/**
	 * Stacks the backdrop by z-order: background at 1000, the wifi banner at 1002, rotating layer
	 * 3 at 1140, bar layer 4 at 1150 and the home button at 1501.
	 */
	public void Back_layer(int PageNum)
	{
		// Appends the page number in place, so for page 0 the layer 1 path becomes
		// Reading_image/Back_layer/1_layer/0/. A second call would append the number again.
		Layer_1_path +=PageNum+"/";
		Layer_5_path +=PageNum+"/";
		Back_Layer_1 = CCLayer.node();
		Back_Layer_1.addChild(BMAImgClass.ImgLoad_Anchor_Start(Layer_1_path+"BG_01.png", 0.0f,0.0f));
		Back_Layer_1.addChild(BMAImgClass.ImgLoad_Anchor_Start(Layer_1_path+"BG_02.png", 640.0f,0.0f));
		addChild(Back_Layer_1, COCOS2D_TAG_BACKGROUND, COCOS2D_TAG_BACKGROUND);
		
		Back_Layer_3 = CCLayer.node();
		Back_Layer_3.addChild(BMAImgClass.ImgLoad(Layer_3_path+"background_1.png", 0.0f, 0.0f, 1.0f, 0.0f));
		Back_Layer_3.addChild(BMAImgClass.ImgLoad(Layer_3_path+"background_2.png", 0.0f, 0.0f, 0.0f, 0.0f));
		
		// The wing is a child of background_3. It spins once every 5 seconds about its own centre
		// while the parent layer carries it through its slow turn.
		CCSprite Back_Layer_3_wing = BMAImgClass.ImgLoad(Layer_3_path+"wing_2.png", 336.0f, 218.0f, 0.5f, 0.5f);
		CCSprite Back_Layer_3_B3  = BMAImgClass.ImgLoad(Layer_3_path+"background_3.png", 0.0f, 0.0f, 1.0f, 1.0f);
		Back_Layer_3_wing.runAction(CCRepeatForever.action(CCRotateBy.action(5f,360f)));
		
		Back_Layer_3_B3.addChild(Back_Layer_3_wing);
		Back_Layer_3.addChild(Back_Layer_3_B3);
		
		Back_Layer_3.addChild(BMAImgClass.ImgLoad(Layer_3_path+"background_4.png", 0.0f, 0.0f, 0.0f, 1.0f));
		// Layer 3 is anchored at its origin and placed at x 640. It turns one full revolution
		// counterclockwise every 130 seconds.
		Back_Layer_3.setPosition(640.0f, 0.0f);
		Back_Layer_3.setAnchorPoint(0.0f, 0.0f);
		Back_Layer_3.runAction(CCRepeatForever.action(CCRotateBy.action(130f,-360f)));
		addChild(Back_Layer_3, 1140, 1140);
		
		
		Back_Layer_4 = CCLayer.node();
		Back_Layer_4.addChild(BMAImgClass.ImgLoad(Layer_4_path+"bar_01.png", 0.0f, 0.0f, 0.0f, 0.0f));
		Back_Layer_4.addChild(BMAImgClass.ImgLoad(Layer_4_path+"bar_02.png", 640.0f, 0.0f, 0.0f, 0.0f));
		Back_Layer_4.setPosition(0.0f,0.0f);
		addChild(Back_Layer_4, 1150, 1150);
		
		
		// When Wifi_Control says the banner should show, the flag is saved as 1 and the banner
		// image is chosen by system language: Korean or any other.
		if(Wifi_Control.WIFI_IMG_ON(BmaPageOption.getinstance().shareActivity)){
		    Wifi_Control.Save(1,BmaPageOption.getinstance().shareActivity);
			
			CCSprite wifi = null;
    		Locale systemLocale = BmaPageOption.getinstance().shareActivity.getResources().getConfiguration().locale;
 
    		if ( systemLocale.getLanguage().equals("ko") ) {
    			wifi = BMAImgClass.ImgLoad_Anchor_Start("wifi.png", 640.0f,800.0f);
    		} else {
    			wifi = BMAImgClass.ImgLoad_Anchor_Start("wifi_eng.png", 640.0f,800.0f);
    		}

			// Banner trace: anchored at its top centre at (640, 800), it jumps 60 up, becomes
			// visible at once and slides 60 down in 0.7 seconds. It then stays for 7 seconds and
			// slides 60 back up.
			wifi.setAnchorPoint(0.5f,1.0f);
			wifi.setOpacity(0);
	        wifi.runAction(
				CCSequence.actions(
						CCMoveBy.action(0.0f, CGPoint.ccp(0,60.0f)),
						CCFadeIn.action(0.0f),
						CCMoveBy.action(0.7f, CGPoint.ccp(0,-60.0f)),
						CCDelayTime.action(7.0f),
						CCMoveBy.action(0.7f, CGPoint.ccp(0,60.0f))
					    ));
	        addChild(wifi, 1002, 1002);
		}
			
		
	
		kids = new Kids_World_Button(this);
		kids.setAnchorPoint(0.0f, 1.0f);
		kids.setPosition(0.0f,0.0f);
		
		
		addChild(kids, COCOS2D_TAG_BUTTON, COCOS2D_TAG_BUTTON);
		// CCCallFunc calls setBackGroundSprite by name after 0.2 seconds, so renaming that method
		// breaks the call.
		runAction(CCSequence.actions(CCDelayTime.action(0.2f),CCCallFunc.action(this,"setBackGroundSprite")));
	
	}
	
	/**
	 * Only page 0 builds a layer 5, with seven wheels, three puffs and three train cars. It is
	 * added at z 1130, above the background at 1000 and below rotating layer 3 at 1140; other
	 * pages add nothing.
	 */
	public void setBackGroundSprite()
	{
		CCSprite tire1,tire2,tire3,tire4,tire5,tire6,tire7;
		switch(PageNum)
		{
			case 0:
			{
				Back_Layer_5 = CCLayer.node();
				
				 tire1 = BMAImgClass.ImgLoad(Layer_5_path+"wheel_1.png", 790.0f,576.0f,0.5f,0.5f);
				 tire2 = BMAImgClass.ImgLoad(Layer_5_path+"wheel_1.png", 759.0f,580.0f,0.5f,0.5f);
				 tire3 = BMAImgClass.ImgLoad(Layer_5_path+"wheel_2.png", 722.0f, 585.0f, 0.5f, 0.5f);
				 tire4 = BMAImgClass.ImgLoad(Layer_5_path+"wheel_2.png", 665.0f, 589.0f, 0.5f, 0.5f);
				 tire5 = BMAImgClass.ImgLoad(Layer_5_path+"wheel_2.png", 614.0f, 589.0f, 0.5f, 0.5f);
				 tire6 = BMAImgClass.ImgLoad(Layer_5_path+"wheel_2.png", 552.0f, 583.0f, 0.5f, 0.5f);
				 tire7 = BMAImgClass.ImgLoad(Layer_5_path+"wheel_2.png", 502.0f, 575.0f, 0.5f, 0.5f);
				 
				 CCSprite phong = BMAImgClass.ImgLoad(Layer_5_path+"pong1.png", 730.0f, 705.0f, 0.5f, 0.5f);
				 // An opacity of 1 out of 255 keeps the puff almost invisible until its first
				 // fade-in.
				 phong.setOpacity(1);
				 
				
				 
				 // Each loop, over 1.2 seconds, moves the puff up and to the left while it fades
				 // in, grows to 1.5 and fades out. It then snaps back to scale 1 at (730, 695).
				 // phong1 and phong2 repeat this after delays of 0.3 and 0.6 seconds, so the three
				 // puffs are staggered.
				 phong.runAction(CCRepeatForever.action(
				 	CCSequence.actions(
				 			CCSpawn.actions(
				 					CCMoveTo.action(1.2f, CGPoint.ccp(550, 765)),
				 					CCFadeIn.action(1.0f),
				 					CCScaleTo.action(1f,1.5f,1.5f),
				 					CCFadeOut.action(1.2f)
				 			),
				 			CCScaleTo.action(0f,1.0f,1.0f),
				 			CCMoveTo.action(0f,CGPoint.ccp(730f, 695f)),
				 			CCDelayTime.action(0.6f)
				 	
				 	)));
				 CCSprite phong1 = BMAImgClass.ImgLoad(Layer_5_path+"pong1.png", 700.0f, 725.0f, 0.5f, 0.5f);
				 
				 phong1.setOpacity(1);
				
				 phong1.runAction(CCRepeatForever.action(
				 	CCSequence.actions(
				 			CCDelayTime.action(0.3f),
				 			CCSpawn.actions(
				 					CCMoveTo.action(1.2f, CGPoint.ccp(580, 765)),
				 					CCFadeIn.action(1.0f),
				 					CCScaleTo.action(1f,1.5f,1.5f),
				 					CCFadeOut.action(1.2f)
				 					
				 					
				 			),
				 			CCScaleTo.action(0f,1.0f,1.0f),
				 			CCMoveTo.action(0f,CGPoint.ccp( 730f, 695f))
				 			
				 			
				 	)));

				 CCSprite phong2 = BMAImgClass.ImgLoad(Layer_5_path+"pong1.png", 670.0f, 745.0f, 0.5f, 0.5f);
				 phong2.setScale(1.3f);
				 phong2.setOpacity(1);
				 
				
				 phong2.runAction(CCRepeatForever.action(
				 	CCSequence.actions(
				 			CCDelayTime.action(0.6f),
				 			CCSpawn.actions(
				 					CCMoveTo.action(1.2f, CGPoint.ccp(530, 765)),
				 					CCFadeIn.action(1.0f),
				 					CCScaleTo.action(1f,1.5f,1.5f),
				 					CCFadeOut.action(1.2f)
				 			),
				 			CCScaleTo.action(0f,1.0f,1.0f),
				 			CCMoveTo.action(0f,CGPoint.ccp(730f, 695f))
				 			)));
				 Back_Layer_5.addChild(phong);
				 Back_Layer_5.addChild(phong1);
				 Back_Layer_5.addChild(phong2);
				 
				 // Each wheel turns one full clockwise revolution every 3 seconds, forever.
				 tire1.runAction(CCRepeatForever.action(CCRotateBy.action(3f, 360)));
				 tire2.runAction(CCRepeatForever.action(CCRotateBy.action(3f, 360)));
				 tire3.runAction(CCRepeatForever.action(CCRotateBy.action(3f, 360)));
				 tire4.runAction(CCRepeatForever.action(CCRotateBy.action(3f, 360)));
				 tire5.runAction(CCRepeatForever.action(CCRotateBy.action(3f, 360)));
				 tire6.runAction(CCRepeatForever.action(CCRotateBy.action(3f, 360)));
				 tire7.runAction(CCRepeatForever.action(CCRotateBy.action(3f, 360)));
				 
				 CCSprite train =BMAImgClass.ImgLoad(Layer_5_path+"train_1.png", 760.0f, 625.0f, 0.5f, 0.5f); 
				 // Each train car loops a squash and stretch by scaling X or Y by about 10 percent
				 // in turn. The step order differs per car, so the cars do not pulse in step.
				 train.runAction(CCRepeatForever.action(CCSequence.actions( 
						 	CCScaleTo.action(0.2f, 1.1f, 1.0f), 
						 	CCScaleTo.action(0.2f, 1.0f, 0.9f),
						 	CCScaleTo.action(0.3f, 1.0f, 1.1f),
						 	CCScaleTo.action(0.2f, 1.0f, 1.0f)
						 	)));
				 
				 CCSprite train2 = BMAImgClass.ImgLoad(Layer_5_path+"train_2.png", 642.0f, 625.0f, 0.5f, 0.5f);
				 
				 train2.runAction(CCRepeatForever.action(CCSequence.actions( 
						 	
						 	CCScaleTo.action(0.2f, 1.0f, 1.1f),
						 	CCScaleTo.action(0.2f, 1.0f, 0.9f),
						 	
						 	CCScaleTo.action(0.2f, 1.1f, 1.0f),
						 	
						 	CCScaleTo.action(0.2f, 0.9f, 1.0f)
						 	)));

				 CCSprite train3 = BMAImgClass.ImgLoad(Layer_5_path+"train_3.png", 525.0f, 620.0f, 0.5f, 0.5f);
				 
				 train3.runAction(CCRepeatForever.action(CCSequence.actions( 
						 	CCScaleTo.action(0.2f, 1.1f, 1.0f), 
						 	CCScaleTo.action(0.2f, 0.9f, 1.0f),
						  	CCScaleTo.action(0.2f, 1.0f, 1.1f),
						 	CCScaleTo.action(0.2f, 1.0f, 0.9f)
						 	)));
				
				 
				 
				 Back_Layer_5.addChild(train);
				 Back_Layer_5.addChild(train2);
				 Back_Layer_5.addChild(train3);
				 
				 
				 
				 
				 Back_Layer_5.addChild(tire1);
				 Back_Layer_5.addChild(tire2);
				 Back_Layer_5.addChild(tire3);
				 Back_Layer_5.addChild(tire4);
				 Back_Layer_5.addChild(tire5);
				 Back_Layer_5.addChild(tire6);
				 Back_Layer_5.addChild(tire7);
				 Back_Layer_5.setPosition(0.0f, 0.0f);
				 addChild(Back_Layer_5, 1130, 1130);
			}
			break;
		}

		
	}
	
	
	/**
	 * Makes one menu item per listData entry. State 1 uses the single closed image, while states 2
	 * and 3 use the open image with a pushed image and add to count.
	 */
	public void Menu_Setting()
	{
		Main_menu = CCMenu.menu();
		
		
		int Xpostion = 300;
		int Ypostion = 410;
		String Button_Path = "";
		int count =0;
		String Push= "";
		
		int Size = listData.size();
		// Grid trace: starting at (300, 410), each item moves 170 right, and after every fourth
		// item the row drops 170 and x resets. So i = 3 lands at (810, 410) and i = 4 at (300,
		// 240).
		for(int i=0; i<Size; i++)
		{

			switch(listData.get(i).getState())
			{
					case BUTTON_STATE_BUY:
						 Button_Path = Root+"Button/"+PageNum+"/close/";
		
						app[i] = BMAImgClass.itemLoad(Button_Path+(i+1)+".png", Xpostion, Ypostion, this, "button_Callback");
						
						break;
					case BUTTON_STATE_DOWNLOAD:
					case BUTTON_STATE_PLAY:
						 Button_Path = Root+"Button/"+PageNum+"/open/";
						 Push = Root+"Button/"+PageNum+"/push/";
						app[i] = BMAImgClass.itemLoad(Button_Path+(i+1)+".png",Push+(i+1)+".png", Xpostion, Ypostion, this, "button_Callback");
						count++;
					break;
			}
			
			Main_menu.addChild(app[i]);
			if((i+1)%4 ==0){
				Ypostion -=170;
				Xpostion =300;
			}else{
				Xpostion += 170;
			}
		}
		// The package button is offered only while fewer than two books are open, meaning in
		// download or play state. Purchased hides it again once more than two are.
		if(count<2)
		{
			switch(PageNum)
			{
				case 0:
				 package_buy =  BMAImgClass.itemLoad(Root+"Button/0/fullbutton_855_476_img.png", 120.0f, 170.0f, this, "button_Callback");
				break;
			}
			// Every 6 seconds the package button waits 5 seconds, then makes two 20-point hops in
			// place over one second.
			package_buy.runAction(CCRepeatForever.action(CCSequence.actions(CCDelayTime.action(5.0f), CCJumpBy.action(1.0f, CGPoint.ccp(0.0f,0.0f), 20.0f, 2))) );
			Main_menu.addChild(package_buy);
		}
				
		// Restore, help and more-apps buttons sit in a row at y 790, at x 1151, 895 and 1000.
		RestoreButton = BMAImgClass.itemLoad(  Root+"Popup/Restore/_3_1_!942@4#.png" , Root+"Popup/Restore/_3_2_!942@4#.png" ,1151.0f,790.0f,this,"button_Callback"  );
		
		Help_Button = BMAImgClass.itemLoad(  Root+"Popup/Button/_1_1_!686@3#.png" , Root+"Popup/Button/_1_2_!686@3#.png" ,895.0f,790.0f,this,"button_Callback"  );
		MoreApp = BMAImgClass.itemLoad(  Root+"Popup/Button/_2_1_!790@3#.png" , Root+"Popup/Button/_2_2_!790@3#.png" ,1000.0f,790.0f,this,"button_Callback"  );
		
		Main_menu.addChild(Help_Button);
		Main_menu.addChild(MoreApp);
		Main_menu.addChild(RestoreButton);
		
		Main_menu.setAnchorPoint(0.0f, 1.0f);
		Main_menu.setPosition(0.0f, 0.0f);
		
		addChild(Main_menu, COCOS2D_TAG_BUTTON, COCOS2D_TAG_BUTTON);
	}	
	
	
	/**
	 * Opens the detail popup for grid item Index and disables the main menu until the popup
	 * closes. Images come from a folder named Index + 1, so Index 2 on page 0 uses
	 * Reading_image/Popup/0/3/.
	 */
	public void Create_Popup(int Index)
	{
		String Path = Root+"Popup/"+PageNum+"/";
		Main_menu.setIsTouchEnabled(false);
		
		// Select_BOOK is Index on page 0 and Index + 8 + 12 × PageNum otherwise, so page 1 with
		// Index 0 gives 20.
		int  initial =0;
		if(PageNum==0)
				initial =0;
		else
			initial =8+(PageNum*12);
		
		Select_BOOK=Index+initial;
		// 팝업 이미지 생성
		CCLayer layer = CCLayer.node();
		
		// A book in buy state records its grid index for Buy_Book before the buy button is built.
		if(listData.get(Index).getState() == BUTTON_STATE_BUY)
		{
			BUY_SELET_INDEX = Index;
			layer.addChild(BMAImgClass.ImgLoad_Anchor_Start(Path+(Index+1)+"/"+"background_1.png",0.0f,0.0f));
			layer.addChild(BMAImgClass.ImgLoad_Anchor_Start(Path+(Index+1)+"/"+"background_2.png",640.0f,0.0f));
			
			
		CreatePopup_Button(listData.get(Index).getState());
		
		}
		else if(Index == BUTTON_STATE_RESTORE)
		{
			layer.addChild(BMAImgClass.ImgLoad_Anchor_Start(Root+"Popup/Restore/"+"background_1.png",0.0f,0.0f));
			layer.addChild(BMAImgClass.ImgLoad_Anchor_Start(Root+"Popup/Restore/"+"background_2.png",640.0f,0.0f));
			
			CreatePopup_Button(BUTTON_STATE_RESTORE);
		}
		else
		{
			layer.addChild(BMAImgClass.ImgLoad_Anchor_Start(Path+(Index+1)+"/"+"background_1.png",0.0f,0.0f));
			layer.addChild(BMAImgClass.ImgLoad_Anchor_Start(Path+(Index+1)+"/"+"background_2.png",640.0f,0.0f));
			
			CreatePopup_Button(listData.get(Index).getState());
		}
		addChild(layer, COCOS2D_POPUP, COCOS2D_POPUP);	

	
	}
	
	/**
	 * Opens the restore popup directly; CreatePopup_Button sets buyState to RESTORE_BUY, so a
	 * later billing result is applied as a restore.
	 */
	public void Create_REstore() {
		String Path = Root+"Popup/"+PageNum+"/";
		Main_menu.setIsTouchEnabled(false);
		
		
		// 팝업 이미지 생성
		CCLayer layer = CCLayer.node();
		
		layer.addChild(BMAImgClass.ImgLoad_Anchor_Start(Root+"Popup/Restore/"+"background_1.png",0.0f,0.0f));
		layer.addChild(BMAImgClass.ImgLoad_Anchor_Start(Root+"Popup/Restore/"+"background_2.png",640.0f,0.0f));
		
		CreatePopup_Button(BUTTON_STATE_RESTORE);
         addChild(layer, COCOS2D_POPUP, COCOS2D_POPUP);		
	}

	/**
	 * Shows the package popup from the page's pack folder. The caller passes BUTTON_STATE_PACK, so
	 * CreatePopup_Button sets PACKAGE_BUY and shows the buy button.
	 */
	public void Create_PackPopup(int Index)
	{
		String Path = Root+"Popup/"+PageNum+"/";
	
		CCLayer layer = CCLayer.node();
		
		layer.addChild(BMAImgClass.ImgLoad_Anchor_Start(Path+"pack"+"/"+"background_1.png",0.0f,0.0f));
		layer.addChild(BMAImgClass.ImgLoad_Anchor_Start(Path+"pack"+"/"+"background_2.png",640.0f,0.0f));
		CreatePopup_Button(Index);	
		addChild(layer, COCOS2D_POPUP, COCOS2D_POPUP);
	}

	

	/**
	 * Replaces any popup button menu, found by tag, with one for the given state and always adds
	 * the close button. Buy and pack show a buy button; download shows the download button with a
	 * gauge and a progress bar; play shows play and delete; restore shows the restore button. Any
	 * other state yields only the close button.
	 */
	public void CreatePopup_Button(int index)
	{
		String path = Root+"Popup/Button/";
		removeChildByTag(COCOS2D_POPUP_BUTTON, true);
		
		 popup_menu = CCMenu.menu();
		 _close_popup = BMAImgClass.itemLoad(path+"x_!952@111#_img.png", path+"x_!952@111#_img.png" , 952.0f, 689.0f, this, "button_Callback");
		
		if(index == BUTTON_STATE_BUY)
		{
			setBuyState(BILLING_BUY);
			_billing = BMAImgClass.itemLoad(path+"_Buy_!656@599#.png" , path+"_Buypush_!656@599#.png" ,656.0f,  201.0f, this, "button_Callback");
			popup_menu = CCMenu.menu( _billing);
		}else if(index == BUTTON_STATE_PACK){
			setBuyState(PACKAGE_BUY);
			_billing = BMAImgClass.itemLoad(path+"_Buy_!656@599#.png" , path+"_Buypush_!656@599#.png" ,656.0f,  201.0f, this, "button_Callback");
		 	popup_menu = CCMenu.menu(_billing);
		}
		else if(index == BUTTON_STATE_DOWNLOAD)
		{
			_ProgressBar_gauge = BMAImgClass.itemLoad(path+"bar_553_642_img.png",  
					  568.0f, 168.0f,
			  this, null);
			
			 // Gauge and bar start at X scale 0. Starting a download sets the bar to 1, and
			 // progress callbacks grow the gauge.
			 _ProgressBar_gauge.setScaleX(0);
			 _ProgressBar = BMAImgClass.itemLoad(path+"_loding_!545@607#.png", 560.0f, 203.0f, this, null);
			_ProgressBar.setScaleX(0);	
			_DownLoad = BMAImgClass.itemLoad(path+"_down_!656@599#.png" , path+"_downpush_!656@599#.png" ,656.0f, 201.0f, this, "button_Callback");
		
			popup_menu = CCMenu.menu(_DownLoad,_ProgressBar_gauge,_ProgressBar);
		}
		else if(index == BUTTON_STATE_PLAY)
		{
			_Play = BMAImgClass.itemLoad(path+"_Play_!593@599#.png" , path+"_Playpush_!593@599#.png" ,593.0f, 201.0f, this, "button_Callback");	
			_Delete = BMAImgClass.itemLoad(path+"_delete_!860@599#.png" , path+"_deletepush_!860@599#.png" ,860.0f,  201.0f, this, "button_Callback");
			
			popup_menu = CCMenu.menu(_Play, _Delete);
		}
		else if(index ==BUTTON_STATE_RESTORE){
			setBuyState(RESTORE_BUY);
			_BUTTON_RESTORE = BMAImgClass.itemLoad(path+"restore_button_646_610_img.png" , path+"restore_button_push_646_610_img.png", 646.0f,  190.0f, this, "button_Callback");
			popup_menu = CCMenu.menu(_BUTTON_RESTORE);
		}
		
		popup_menu.addChild(_close_popup);
		popup_menu.setAnchorPoint(0.0f, 1.0f);
		popup_menu.setPosition(0.0f, 0.0f);
		
		addChild(popup_menu, COCOS2D_POPUP_BUTTON, COCOS2D_POPUP_BUTTON);
	}
	
    /**
     * Does nothing without a network. The SKU defaults to the selected book's product id and
     * becomes the package key when buyState is PACKAGE_BUY. Any exception from purchase shows a
     * login hint on the UI thread.
     */
    public void Buy_Book(){
        
	if(networkConnect())
	{
		String billing = listData.get(BUY_SELET_INDEX).getProductId();
		switch(getBuyState()){
		case BILLING_BUY   : billing = listData.get(BUY_SELET_INDEX).getProductId(); break;
		case PACKAGE_BUY   : billing = PAKEGE_BILLING_VALUE; break;
		}
		
		try {
			containerActivity.m_GIAP.purchase(billing);	
		} catch (Exception e) {
		    CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {

		        @Override
		        public void run() {
		            
		            Toast.makeText(CCDirector.sharedDirector().getActivity(), 
		            		"로그인 해주세요.\nPlease Check Login.", 0).show();
		        }
		    });
			
		}


	}
     }
        
	/**
	 * Closes the notes database and clears the reference, so a second call does nothing.
	 */
	public void DBClose(){
			if(OpenHelper!=null)
			 {
				OpenHelper.close();
				OpenHelper=null;
			 }
		 }	

	
	/**
	 * Handles every menu item of this layer. Each block compares the sender with one stored item,
	 * and since the blocks are not exclusive, every check runs on every tap. Items not yet created
	 * are null, so their blocks never match.
	 */
	public void button_Callback(Object sender)
	{
	
		if(Next!=null)
		{
			if(Next.equals(sender)){
				 BmaManager.getInstance().SetCurWnd(PageNum+1, false);
			}
		}
		
		if(RestoreButton!=null)
		{
			if(RestoreButton.equals(sender)){
				 Create_REstore();
			}
		}
		
		if(Help_Button!=null)
		{
			if(Help_Button.equals(sender)){
				DBClose();
				SoundManager.getinstance().releaseMediaPlayer();
				 BmaManager.getInstance().SetCurWnd(WebViewLayer.WEBVIEW_QNA, true);
			}
		}
		
		if(MoreApp!=null)
		{
			if(MoreApp.equals(sender)  )
			{
				if(networkConnect())
				{
					
					 // Opens a market search intent only when networkConnect reports a connection.
					 BmaPageOption.getinstance().shareActivity.startActivity( new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=examplepub")));
					
				}
			}
		}
		
		if(_BUTTON_RESTORE!=null)
		{
			if(_BUTTON_RESTORE.equals(sender)  ){
				if(networkConnect())
				{
					// The restore query runs on the UI thread through the billing helper, and its
					// result returns through UpdataPurchase.
					CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {

				        @Override
				        public void run() {

				        	containerActivity.m_GIAP.InitBillingData();
				        	
				        }
				    });
				}
			}
			
		}
		
		if(Prev!=null)
		{
			if(Prev.equals(sender)  )
			{
				BmaManager.getInstance().SetCurWnd(PageNum-1, false);
			}
		}

		
		// Every slot of app is compared here, so each slot must hold a menu item; a matching grid
		// button opens its popup.
		int max = app.length;
		int i=0;
		
		// creatpopup 
		for(i=0; i<max; i++)
		{
			if(app[i].equals(sender)  )
				Create_Popup(i);
		}
		
		if( package_buy !=null)
		{
			if( package_buy.equals(sender)  )
			{
				Create_PackPopup(BUTTON_STATE_PACK);
				
			}
		}

		if(ConsecutivelyPlay !=null)
		{
			if(ConsecutivelyPlay.equals(sender))
			{
				// Toggles auto-play: it swaps the button images and passes 2 for on or 1 for off
				// to updateNote. The value updated is taken from the first column of GetAutoPlay's
				// first row.
				if(isConsecutively==false)
				{
					ConsecutivelyPlay.setNormalImage(BMAImgClass.ImgLoad_Anchor_Start(Root+"Button/1/event_play_on_!233@495#.png",0.0f,0.0f));
					ConsecutivelyPlay.setSelectedImage(BMAImgClass.ImgLoad_Anchor_Start(Root+"Button/1/event_play_on_!233@495#.png",0.0f,0.0f));
					Cursor mCur = OpenHelper.GetAutoPlay();
					mCur.moveToFirst();
					OpenHelper.updateNote(mCur.getInt(0), 2);
					mCur.close();
					isConsecutively=true;
				}else{
					ConsecutivelyPlay.setNormalImage(BMAImgClass.ImgLoad_Anchor_Start(Root+"Button/1/event_play_off_!230@495#.png",0.0f,0.0f));
					ConsecutivelyPlay.setSelectedImage(BMAImgClass.ImgLoad_Anchor_Start(Root+"Button/1/event_play_off_!230@495#.png",0.0f,0.0f));
					Cursor mCur = OpenHelper.GetAutoPlay();
					mCur.moveToFirst();
					OpenHelper.updateNote(mCur.getInt(0), 1);
					mCur.close();
					isConsecutively=false;
				}
			}		
		}
		
		
		if(_close_popup!=null)
		{
			if(_close_popup.equals(sender))
			{
				// While isDownloading is true the popup stays and a toast appears. Otherwise both
				// popup layers are removed by tag and the main menu is touchable again.
				if(!isDownloading)
				{
					removeChildByTag(PageLayer.COCOS2D_POPUP_BUTTON, true);
					removeChildByTag(PageLayer.COCOS2D_POPUP, true);
					Main_menu.setIsTouchEnabled(true);
					
					
				}
				else
				{

				    CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {

				        @Override
				        public void run() {
				            
				            Toast.makeText(CCDirector.sharedDirector().getActivity(), 
				            		"다운로드가 진행 중입니다.\nDownload is in progress."
				            		,0).show();
				        }
				    });
					
				}
				
		
			}
		}
		
		if(_billing!=null)
		{
			if(sender.equals(_billing))
			{
				Buy_Book();
			}
		}
		
		
		if(_DownLoad!=null)
		{
			if(sender.equals(_DownLoad))
			{	
				
				// A tap during a download cancels it. Only when CanCle returns true are the button
				// moved back, its images restored and both bars reset.
				if(isDownloading) // 다운로드 중이면.
				{
					if(Download.CanCle()) // 다운을 멈춘다.
					{
						_DownLoad.setPosition(656.0f, 201.0f);
						_DownLoad.setNormalImage(BMAImgClass.ImgLoad_Anchor_Start(Root+"Popup/Button/_down_!656@599#.png",0.0f,0.0f));
						_DownLoad.setSelectedImage(BMAImgClass.ImgLoad_Anchor_Start(Root+"Popup/Button/_downpush_!656@599#.png",0.0f,0.0f));
						
						_ProgressBar.setScaleX(0);
						_ProgressBar_gauge.setScaleX(0);
						isDownloading = false;
					}
				}
				else
				{
					if(networkConnect())
					{
	
						// Free space is free blocks × block size in bytes, with both widened to
						// long before multiplying. More than 200,000,000 bytes must be free to
						// start.
						StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
						long bytesAvailable = (long)stat.getFreeBlocks() * (long)stat.getBlockSize();
						
						
						if(bytesAvailable > 200000000)
						{
							_DownLoad.setPosition(751.0f, 211.0f);
							_ProgressBar.setScaleX(1);
							_DownLoad.setNormalImage(BMAImgClass.ImgLoad_Anchor_Start(Root+"Popup/Button/_Cancel_!751@599#.png",0.0f,0.0f));
							_DownLoad.setSelectedImage(BMAImgClass.ImgLoad_Anchor_Start(Root+"Popup/Button/_Cancelpush_!751@599#.png",0.0f,0.0f));
							_ProgressBar.setNormalImage(BMAImgClass.ImgLoad_Anchor_Start(Root+"Popup/Button/_loding_!545@607#.png",0.0f,0.0f));
							_ProgressBar.setSelectedImage(BMAImgClass.ImgLoad_Anchor_Start(Root+"Popup/Button/_loding_!545@607#.png",0.0f,0.0f));
							isDownloading = true;
							// The book id is 1-based, so id 3 selects book_URL[2] and
							// book_NAME[2]; the bundle goes into Cache_folder.
							String URL = book_URL[listData.get(Select_BOOK).getId()-1];
							Download.Download(Cache_folder, book_NAME[listData.get(Select_BOOK).getId()-1], URL);
						}
						else
						{
			
						    CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {

						        @Override
						        public void run() {
						            Toast.makeText(CCDirector.sharedDirector().getActivity(), "저장 공간이 부족합니다." , 0).show();
						        }
						    });
						}
						
					}
				}
			}
		}
		
		// Play requires the bundle folder to exist: the code sets the splash image, starts the bma
		// activity with the bundle path and finishes this activity. Otherwise the book drops to
		// download state in memory and in the database, and the popup shows the download button.
		if(sender.equals(_Play))
		{
			File f = new File(Cache_folder+book_NAME[Select_BOOK]);
			
			if(f.isDirectory())
			{
				
				FileWriteRead.SPLASHPATH = "loading.png";
				Intent intent = new Intent(BmaPageOption.getinstance().shareActivity.getApplicationContext(),bma.class);
				
				intent.putExtra("bundlename", Cache_folder+book_NAME[Select_BOOK]);
				
				BmaPageOption.getinstance().shareActivity.startActivity(intent);
				BmaPageOption.getinstance().shareActivity.finish();
				
			} // 실제로 다운받앗는지

			else
			{
				
    			CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {

			        @Override
			        public void run() {
			          
			            Toast.makeText(CCDirector.sharedDirector().getActivity(), "컨텐츠가 삭제되었습니다. 다시 다운로드 하십시요.\nWere contents Deleted.\nPlease re download.", 0).show();
			          
			            
			        }
			    });

    		
    			   listData.get(Select_BOOK).setState(BUTTON_STATE_DOWNLOAD);
    			   CreatePopup_Button(BUTTON_STATE_DOWNLOAD);
    				OpenHelper.updateNote(listData.get(Select_BOOK).getProductId(), BUTTON_STATE_DOWNLOAD);
			}
		}
		
		
		// Asks for confirmation on the UI thread; only Yes calls DownCall, which deletes off the
		// UI thread.
		if(sender.equals(_Delete))
		{

		    CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {

		        @Override
		        public void run() {
		        	
		        	AlertDialog.Builder builder = new AlertDialog.Builder(CCDirector.sharedDirector().getActivity());
					builder.setMessage("컨텐츠를 삭제하시겠습니까?.\nDelete contents?")
					.setCancelable(true)
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener () {
								@Override
								public void onClick(DialogInterface dialog, int id) {
									 dialog.dismiss();
									
									 DownCall();
									 
								}} 

					)
					.setNegativeButton("No",
							new DialogInterface.OnClickListener () {
								@Override
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
								}
							});
					AlertDialog alert = builder.create();
					alert.show();
		            
		            
		        }
		    });
			
		}
		
	}

	/**
	 * Returns the absolute path of the first file in f whose name contains .mp4, or an empty
	 * string if none does. When f cannot be listed, listFiles gives null, and the caught exception
	 * also leads to the empty string.
	 */
	public String getPath(File f)
	{

		String Path="";
		   final File[] fileList = f.listFiles();
		   
		   try {
		        for(File file : fileList) {
		             if(file.getName().contains(".mp4")) {
		                  Path = file.getAbsolutePath();
		                  break;
		             }
		        
		        }
		   }catch(NullPointerException e){
		        e.printStackTrace();
		   }

		   return Path;
	}
	
	
	public void Delete_Page(){
	}
	
	/**
	 * Disables the popup buttons, then works on a new thread: it sends message 3 to the activity
	 * handler, deletes the bundle folder and writes state 2 to the database. Select_BOOK is read
	 * on that thread, so it must not change while the deletion runs.
	 */
	public void DownCall()
	{
			popup_menu.setIsTouchEnabled(false);
			Thread t = new Thread()
			{
				public void run()
				{
					containerActivity.mainHandler.sendEmptyMessage(3);
					Deletebundle(Cache_folder+book_NAME[Select_BOOK]);
					OpenHelper.updateNote(listData.get(Select_BOOK).getProductId(), 2);
					// The list and the popup belong to the UI thread, as the dialog that called this.
					containerActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							listData.get(Select_BOOK).setState(BUTTON_STATE_DOWNLOAD);
							CreatePopup_Button(BUTTON_STATE_DOWNLOAD);
							popup_menu.setIsTouchEnabled(true);
							containerActivity.mainHandler.sendEmptyMessage(4);
						}
					});
				}

			};
			t.start();
		
	}
	
	
	/**
	 * Deletes depth-first: a recursive call empties each subfolder before its parent is deleted,
	 * because File.delete cannot remove a non-empty folder. A missing path gives a null child
	 * list, and the caught exception leaves nothing deleted.
	 */
	public void Deletebundle(String path)
	{
        final File file = new File(path);
        final File[] childFileList = file.listFiles();
        try {

        	for(File childFile : childFileList)

                    {

                        if(childFile.isDirectory()) {						

                            Deletebundle(childFile.getAbsolutePath());    

                    }

                    else {

                            childFile.delete();    

                    }

            }

        file.delete();

        } catch(NullPointerException e) {

                e.printStackTrace();

        }

	}
		

	/**
	 * Runs once the scene transition ends. It enables touch, removes a splash if one exists, and
	 * resumes the video and background sound. Any exception is swallowed, so a failure partway
	 * through silently skips the remaining steps.
	 */
	@Override
	public void onEnterTransitionDidFinish() {
		super.onEnterTransitionDidFinish();
		
		
		try{
			this.setIsTouchEnabled(true);
			
			
			isonEnterTransitionDidFinish = true;
			
			if(BmaPageOption.getinstance().shareSplash != null){
				BmaPageOption.getinstance().shareSplash.removeSplash();
			}
				
			
			if(effectLayer!=null)
			{
				// Narration starts only when effectLayer holds exactly as many children as the
				// page has effects. The child added just before it puts the counts out of step, so
				// a later call does not start it again.
				int pageEndChildrenSize = effectLayer.getChildren()==null?0:effectLayer.getChildren().size();
				if(pageEndChildrenSize == page.getEffect_Count()){
					effectLayer.addChild(BMAImgClass.ImgLoad("", -400.0f, -400.0f));
					Narration.start();
				}	
			}
			
			if(videoview_!=null)
			videoview_.start();
			
			SoundManager.getinstance().bgm_start();
			if(page!=null)
			SoundManager.getinstance().setBackground_Sound(page.getBackground_Sound());
			
			System.gc();
			
		}catch(Exception e){}
	}
	
	

	/**
	 * Maps an effect's type code to the node that renders it, and codes not listed, such as 4,
	 * return null. Types 7, 8 and 10 return a placeholder image placed at (-400, -400). Type 7
	 * also passes the index to the movie handler, and type 8 starts background sound from the page
	 * folder.
	 */
	public static CCNode EffectTypeSelect(BMA_data.effects_class coco, int i)
	{
		CCNode re = null;
		switch(coco.getEffect(i).getType()) // effect type 부여
		{
			case 0 :
				re = ButtonEffect.add(coco.getEffect(i));
				break;
			case 1 :
			case 6 :
				re = Narration.add(coco.getEffect(i));
				break;
			case 2 :
				re = StampEffect.add(coco.getEffect(i));
				break;
			case 3 :
				re = Animation.add(coco.getEffect(i)); 
				break;
			case 5:
				re = HiddenCharacter.add(coco.getEffect(i));
				break;
			case 7:
				re = BMAImgClass.ImgLoad("null.png", -400.0f, -400.0f);
				BmaManager.getInstance().sendmovieHandlerMsg(i);
				break;
			case 8:
				 re = BMAImgClass.ImgLoad("null.png", -400.0f, -400.0f);
				SoundManager.getinstance().bgm(coco.getEffect(i).getAuto_Page(), coco.getEffect(i).getLoop(),
						BmaPageOption.getPage(BmaPageOption.PageNumber) + coco.getEffect(i).getFolder_Name() + coco.getEffect(i).getSound()
				);
				break;
			case 9:
				re = SpriteEffect.RockingImage(coco.getEffect(i));
				break;
			case 10:
				re = BMAImgClass.ImgLoad("null.png", -400.0f, -400.0f);
				break;
			case 11:
				// get() runs on the new WeakReference at once, so re holds a strong reference to
				// the node before it is returned.
				re = new WeakReference<>(new PhysicsEffect(coco.getEffect(i))).get();
				break;
			case 12 :
				// Streak and line-draw nodes are stored on the manager's pagelayer, the first
				// PageLayer registered, so that layer's touch handlers and removeLine work with
				// them.
				PageLayer pagelayer = BmaManager.getInstance().pagelayer;
				re = pagelayer.streak = new WeakReference<>(new CCMotionStreak(4.0f, 5.0f, BmaPageOption.getPage(BmaPageOption.PageNumber) + coco.getEffect(i).getFolder_Name()+coco.getEffect(i).getStreak_Img(), 32.0f, 32.0f, ccColor4B.ccc4(0, 255, 0, 255))).get();
				
				break;
			case 13:
				pagelayer = BmaManager.getInstance().pagelayer;
				re = pagelayer.linedraw = new WeakReference<>(new LineDraw_RT(coco.getEffect(i))).get();
				break;
			case 14:
				re = new WeakReference<>(new RandomBezier(coco.getEffect(i))).get();
				break;
			case 15:
				re  = BMA_Sprite.add(coco.getEffect(i));
				break;
		}
		return re;
	}
	
	/**
	 * Asks the streak's ribbon for a new segment when a streak exists, and forwards the event to
	 * the flicking layer when one is present.
	 */
	@Override
	public boolean ccTouchesBegan(MotionEvent event)
	{
		touchCheck = TOUCH_SELECTING;
		
		CCDirector.sharedDirector().convertToGL(
				CGPoint.make(event.getX(), event.getY()));

			if(streak!=null)streak.ribbon_.addNewseg();
			if(filickinglayer!=null)filickinglayer.TouchesBegan(event);
		return super.ccTouchesBegan(event);
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event)
	{
		touchCheck = TOUCH_MOVING;
		// Touch points arrive in view coordinates and are converted to GL coordinates before the
		// streak is moved.
		CGPoint glpoint = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
		if(streak!=null)streak.setPosition(glpoint);
		
		if(filickinglayer!=null)filickinglayer.TouchesMoved(event);
		
		return super.ccTouchesMoved(event);
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event)
	{

		touchCheck = TOUCH_NOTHING;
		CGPoint glpoint = CCDirector.sharedDirector().convertToGL(
				CGPoint.make(event.getX(), event.getY()));
		
		
		// For each Animation child of effectLayer, its first child is tested by alpha at the touch
		// point. A hit on a sprite that still runs actions ends the whole search; otherwise the
		// sprite's action starts. If effectLayer is null or a child has no children, the exception
		// is swallowed and only the flicking layer gets the event.
		try{
			for(int i=0; i<effectLayer.getChildren().size(); i++)
			{
				if( effectLayer.getChildren().get(i) instanceof  Animation  )
				{
					if(GetMachingValue.machCheckAlpha( effectLayer.getChildren().get(i).getChildren().get(0), glpoint))
					{
						if(effectLayer.getChildren().get(i).getChildren().get(0).numberOfRunningActions()>0)
							break;
						((CCSprite_)effectLayer.getChildren().get(i).getChildren().get(0)).runAction();
					}
				
				}
			}
			
		}catch(Exception e){} 
		if(filickinglayer!=null)	filickinglayer.TouchesEnded(event);
		
		return super.ccTouchesEnded(event);
	}

	
	/**
	 * Callback target for actions: it hides the node passed as sender and removes it from its
	 * parent, so the sender must be a CCNode.
	 */
	public void FreeSender(Object sender)
	{
		CCNode node = (CCNode)sender;
		
		node.setVisible(false);
		node.removeSelf();
	}
	
	
	/**
	 * Clears the line-draw render target to fully transparent, which erases all drawn strokes.
	 */
	public  void removeLine()
	{
		if(linedraw!=null)
		{
			linedraw.target.clear(0.0f, 0.0f, 0.0f, 0.0f);
		}
	}
	/**
	 * Pre-increments the shared BmaPageOption.PageNumber, so the stored page number and the
	 * requested window both advance by one.
	 */
	public void GoNextWnd()
	{
		BmaManager.getInstance().SetCurWnd(++BmaPageOption.PageNumber, true);
	} 
	
	public void GoPrevWnd()
	{
		BmaManager.getInstance().GoPrevWnd();
	}
	
    
    /**
     * Sums running actions over a node and all its descendants; a node with 1 action whose two
     * children have 2 and 0 gives 3.
     */
    public static int getNumberOfRunningActions(CCNode node){
		 
	    	int total = 0;
	    	
	    	total += node.numberOfRunningActions();

	    	if (node.getChildren()!= null){
	    		for(CCNode child : node.getChildren()){
		    		total += getNumberOfRunningActions(child);
	    		}
	    	}
	    	
	    	return total;
	}
       
   
		
 


    public int getBuyState() {
	return buyState;
    }
    public void setBuyState(int buyState) {
	this.buyState = buyState;
    }


    
    /**
     * Returns false and shows the network_check message when there is no active network or it is
     * not in the CONNECTED state. Otherwise it returns true.
     */
    public boolean networkConnect()
    {
    	boolean is_check = true;
    	ConnectivityManager conn = (ConnectivityManager) BmaPageOption.getinstance().shareActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
    		
        	
    
    		
    	if(conn.getActiveNetworkInfo()==null)
    	{
    		 CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
	 	            @Override
	 	            public void run() {
	 	  		String msg = CCDirector.sharedDirector().getActivity().getString(R.string.network_check);
	 	                Toast.makeText(CCDirector.sharedDirector().getActivity(), msg, 0).show();
	 	            }
	 	        });
    		return false;
    	}
    	
    	else if(conn.getActiveNetworkInfo().getState()!= NetworkInfo.State.CONNECTED)
    	{
    		 CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
 	            @Override
 	            public void run() {
 		     	String msg = CCDirector.sharedDirector().getActivity().getString(R.string.network_check);
 	                Toast.makeText(CCDirector.sharedDirector().getActivity(), msg, 0).show();
 	            }
 	        });
    		return false;
    	}
    	
    	return is_check;
    }
    
    
    /**
     * True when any book on this page is in state 3, BUTTON_STATE_PLAY; an empty list gives false.
     */
    public boolean ContentsDownladCheck(){    	 
    	boolean is_check = false;
    	int Size = listData.size();
    	for(int i=0; i<Size; i++)
    	{
    		if(	listData.get(i).getState() == 3	){
    			
    			is_check = true;
    		}
    	}
    	
    	return is_check;
    }


	/**
	 * Releases page resources: the video view is detached only when a share frame exists. All
	 * cached sprite frames are removed, and page-info reading stops.
	 */
	@Override
	public void onPageFinalize() {
		if (videoview_ != null
				&& BmaPageOption.getinstance().shareFrame != null) {
			   videoview_.setZOrderOnTop(false);
			ViewUnbindHelper.unbindReferences(videoview_);
			videoview_ = null;
		}
		
		if(getaccuracy!= null){
			getaccuracy=null;
		}
		
		if(CCSpriteFrameCache.sharedSpriteFrameCache() != null)
			CCSpriteFrameCache.sharedSpriteFrameCache().removeAllSpriteFrames();

		 ReadPageInfo.getInstanse().pageStop();

	}
	
	/**
	 * Closes an open popup through the close button's branch, so the download guard still applies.
	 * Returns true when a popup was present, and false otherwise or on any exception.
	 */
	@Override
	public boolean onCloasePopup()
	{
		try
		{
			if (getChildByTag(COCOS2D_POPUP) != null) {
				this.button_Callback(_close_popup);
				return true;
			}
		}catch(Exception e){}
		return false;
	}
	
	/**
	 * Removes both popup layers and re-enables the main menu without checking for a running
	 * download.
	 */
	public void popupClose()
	{
		this.removeChildByTag(COCOS2D_POPUP_BUTTON, true);
		this.removeChildByTag(COCOS2D_POPUP, true);
		this.Main_menu.setIsTouchEnabled(true);
	}
	
	@Override
	public void StartCall() 
	{
	}

	/**
	 * Applies one purchase result according to buyState, and a package SKU during a package or
	 * restore flow counts as a package buy. BILLING_BUY moves the selected book to state 2.
	 * RESTORE_BUY writes state 2 for SkuID only when no book is in play state, and PACKAGE_BUY
	 * moves every book not yet playable to state 2.
	 */
	@Override
	public void UpdataPurchase(String SkuID)
	{
	          if( (getBuyState() == PACKAGE_BUY ||  getBuyState()==RESTORE_BUY) && SkuID.equals(PAKEGE_BILLING_VALUE))
			  setBuyState(PACKAGE_BUY);

			 switch(getBuyState())
				{
					case BILLING_BUY:
					{
						listData.get(BUY_SELET_INDEX).setState(2);
						OpenHelper.updateNote(listData.get(BUY_SELET_INDEX).getId(), 2);
						
					}
					break;
					
					case RESTORE_BUY:{
						
						if(!ContentsDownladCheck()){
							
							OpenHelper.updateNote(SkuID, 2);	
						}
					}
					break;	
					
					case PACKAGE_BUY:
					{

						int i=0;
						int Size = listData.size();
						// The loop runs 1 to Size and reads entry i - 1, which covers indices 0 to
						// Size - 1.
						for(i=1; i<=Size; i++)
						{
							if(listData.get(i-1).getState()!=BUTTON_STATE_PLAY){
								listData.get(i-1).setState(BUTTON_STATE_DOWNLOAD);
								OpenHelper.updateNote(listData.get(i-1).getId(),2);	
							}		
						}	 
						 
						 
					}
					break;
				}
		 
		 Purchased();
		
		}

	
	
	/**
	 * Applies a full inventory. Owning the package key unlocks every book not yet playable;
	 * otherwise each owned single-book key is set to state 2. The package key in the last book_KEY
	 * slot is left out of that loop.
	 */
	@Override
	public void UpdataPurchase(String id, int Code, IabResult result, Inventory inventory) {
		
		if(inventory.hasPurchase(PAKEGE_BILLING_VALUE)){
			
			int i=0;
			int Size = listData.size();
			for(i=1; i<=Size; i++)
			{
				if(listData.get(i-1).getState()!=BUTTON_STATE_PLAY){
					listData.get(i-1).setState(BUTTON_STATE_DOWNLOAD);
					OpenHelper.updateNote(listData.get(i-1).getId(),2);	
				}		
			}	
			
		}else{

			for(int i=0;i< book_KEY.length-1 ;i++){
				if(inventory.hasPurchase(book_KEY[i]))
					OpenHelper.updateNote(book_KEY[i], 2);
			}			
		}
		
		// Codes 1000 and 1001 show the check_purchase and already_bundle messages; other codes
		// show nothing.
		switch(Code){
		case 1000:CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {

	        @Override
	        public void run() {
	            Toast.makeText(CCDirector.sharedDirector().getActivity(), CCDirector.sharedDirector().getActivity().getString(R.string.check_purchase), 0).show();
	        }
	    });break;

		case 1001:CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {

	        @Override
	        public void run() {
	            Toast.makeText(CCDirector.sharedDirector().getActivity(), CCDirector.sharedDirector().getActivity().getString(R.string.already_bundle), 0).show();
	        }
	    });break;
		}
		Purchased();
	}
	
	
	/**
	 * Reloads listData from the database, closes any popup and re-enables the main menu. It swaps
	 * grid items in state 2 or 3 to the open and pushed images and leaves state 1 items as they
	 * were. The loop runs over app.length, so the reloaded map must hold at least that many
	 * entries.
	 */
	public void Purchased()
	{
		String Normal = Root+"Button/"+PageNum+"/open/";
		String Selected = Root+"Button/"+PageNum+"/push/";
		
		Main_menu.setIsTouchEnabled(true);
		if(listData!=null)
		 {
		 listData.clear();
		 listData = null;
		 }
		listData = OpenHelper.getPageDATA(PageNum, 0);
		
		removeChildByTag(PageLayer.COCOS2D_POPUP_BUTTON, true);
		removeChildByTag(PageLayer.COCOS2D_POPUP, true);
		
		int i=1;
		int count = 0;
		int Size = app.length;
		for(i=1; i<=Size; i++)
		{
			if( listData.get(i-1).getState() == 2 || listData.get(i-1).getState() == 3 )
			{
				app[i-1].setNormalImage(BMAImgClass.ImgLoad_Anchor_Start(Normal+i+".png",0.0f,0.0f));
				app[i-1].setSelectedImage(BMAImgClass.ImgLoad_Anchor_Start(Selected+i+".png",0.0f,0.0f));	
				count++;
			}
		
		}
		
		
		// The package button is hidden, disabled and stopped once more than two books are open;
		// with exactly two it stays.
		if( package_buy !=null) // 팩 버튼 삭제 
		{
			if(count > 2)
			{
				package_buy.setVisible(false);
				package_buy.setIsEnabled(false);
				package_buy.cleanup();
			}
		}
			
	}
	


}
