/*
 * Hosts the cocos2d director in a single GL surface view and moves a book-like viewer between
 * pages. The constructor attaches the director, fixes a 1280x800 design size and a 60 fps
 * interval, then posts a start message that resets the parsed data and shows page 0. SetCurWnd and
 * GoPrevWnd keep a history of page numbers and post the target page to switchHandler. That handler
 * finalizes the current layer, stores the page in BmaPageOption.PageNumber and calls SwitchPage,
 * which builds a scene and passes it to Transition to run or replace the current scene. The static
 * singleton and frame, plus BmaPageOption's shared fields, are the state other classes reach;
 * purgeBmaManager, Clean and viwerfinish tear things down.
 */
package LORLEVIO.Manager;

import LORLEVIO.Cocos2d_Modify.CCLayer_;
import LORLEVIO.Layer.PageLayer;
import LORLEVIO.Layer.WebViewLayer;
import LORLEVIO.Parser.BMA_data;
import LORLEVIO.Util.BmaPageOption;
import LORLEVIO.Util.FileWriteRead;
import LORLEVIO.Util.SoundManager;
import LORLEVIO.Util.ViewUnbindHelper;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.util.ArrayList;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.transitions.CCCrossFadeTransition;
import org.cocos2d.transitions.CCFadeBLTransition;
import org.cocos2d.transitions.CCFadeDownTransition;
import org.cocos2d.transitions.CCFadeTRTransition;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.transitions.CCFadeUpTransition;
import org.cocos2d.transitions.CCFlipAngularTransition;
import org.cocos2d.transitions.CCFlipXTransition;
import org.cocos2d.transitions.CCFlipYTransition;
import org.cocos2d.transitions.CCJumpZoomTransition;
import org.cocos2d.transitions.CCMoveInBTransition;
import org.cocos2d.transitions.CCMoveInLTransition;
import org.cocos2d.transitions.CCMoveInRTransition;
import org.cocos2d.transitions.CCMoveInTTransition;
import org.cocos2d.transitions.CCPageTurnTransition;
import org.cocos2d.transitions.CCRadialCCWTransition;
import org.cocos2d.transitions.CCRadialCWTransition;
import org.cocos2d.transitions.CCRotoZoomTransition;
import org.cocos2d.transitions.CCShrinkGrowTransition;
import org.cocos2d.transitions.CCSlideInBTransition;
import org.cocos2d.transitions.CCSlideInLTransition;
import org.cocos2d.transitions.CCSlideInRTransition;
import org.cocos2d.transitions.CCSlideInTTransition;
import org.cocos2d.transitions.CCSplitColsTransition;
import org.cocos2d.transitions.CCSplitRowsTransition;
import org.cocos2d.transitions.CCTurnOffTilesTransition;
import org.cocos2d.transitions.CCZoomFlipAngularTransition;
import org.cocos2d.transitions.CCZoomFlipXTransition;
import org.cocos2d.transitions.CCZoomFlipYTransition;
import org.cocos2d.types.ccColor3B;

/**
 * Being the GL surface itself lets the director draw into this view, and the focus listener lets
 * the host re-show the current page when the view regains focus.
 */
public class BmaManager extends CCGLSurfaceView implements onViewFocusChangedListener {

    /**
     * Stores the strong reference that getInstance(Context) creates. purgeBmaManager and Clean set
     * it to null, and after that getInstance() returns null until a new manager is built.
     */
    private static BmaManager singleton = null;
    /**
     * Static container that webviewHandler removes the web view from; it must be assigned before
     * that handler runs, or the removal throws inside its try block.
     */
    public static FrameLayout     frame = null;
    /**
     * Assigned by GoPrevWnd to the page object of the page being returned to.
     */
    private  BMA_data.page_class  page          = null;
    /**
     * Receives the one start message posted by the constructor. CCScene_ sets it to null once the
     * first scene has finished entering.
     */
    public Handler                startHandler  = null;
    private Handler               switchHandler      = null;
    private Handler 			  activityFinishHandler = null;
    public  PageLayer             pagelayer     = null;
    /**
     * Stack of visited page numbers whose last element is the page being shown. SetCurWnd pushes
     * onto it and GoPrevWnd pops from it.
     */
    private ArrayList<Integer>    history    = new ArrayList<Integer>();
    public 	BMA_data bma=null;
    public SoundManager soundManager = null;
    /**
     * Listener for the layer on screen. It is told to finalize before every page switch and on
     * purge.
     */
    public CCLayer_.onPageFinalizeListener cpagelayer     = null; 
    
    public WebView web =null;
    /**
     * Its message tears down the current web view, so whoever shows web must also set frame.
     */
    public Handler webviewHandler = null;
    private BmaManager(Context context) {
        super(context);

        // Created with the default Handler constructor, so it runs on the looper of the thread
        // that builds the manager.
        startHandler =new Handler(){
            @Override
            public void handleMessage(Message msg) {
                BMA_data.reset();
                // Uses getInstance() rather than this. The message sent at the end of the
                // constructor is handled only after control returns to the looper, and by then
                // getInstance(Context) has stored the singleton.
                BmaManager manager = BmaManager.getInstance();
                BmaPageOption.PageNumber=0;
                // Page 0 is both shown and pushed, so history starts as [0] and GoPrevWnd has a
                // floor to stop at.
                manager.SetCurWnd(0, true);
            }
        };
        
        webviewHandler=new Handler(){
        	@Override
        	public void handleMessage(Message msg) {
        		try {
					// Unbinds the view's references before detaching it. If frame is null, the
					// exception is swallowed and web keeps its old value.
					ViewUnbindHelper.unbindReferences(web);
					frame.removeView(web);
					web=null;
					System.gc();		
				} catch (Exception e) {
				}
        	}
        };
        
        if (this.switchHandler == null) {
            // The message's what field carries the page number to display, so page switches are
            // serialized on this handler's thread.
            this.switchHandler = new Handler() {
            	
                @Override
                public void handleMessage(Message msg) {
                	try {
                		if(cpagelayer!=null){
                			// The outgoing layer is finalized before the new scene is built, so
                			// the two pages' resources are not held at once.
                			cpagelayer.onPageFinalize();
                		}
                		
						// Kept in a shared static so onViewFocusChanged and other classes can tell
						// which page is current.
						BmaPageOption.PageNumber = msg.what;
                		SwitchPage(BmaPageOption.PageNumber);
					} catch (Exception e) {
					Log.d("!", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
					Log.d("!", "error = "+e);
					Log.d("!", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
					
					}
                	System.gc();
                }
            };
        }
        
        // Shuts the viewer down in a fixed order: sounds first, then the director, then the
        // hosting activity if BmaPageOption holds one.
        activityFinishHandler = new Handler(){
        	@Override
        	public void handleMessage(Message msg) {
        		try{
        			// Errors while purging sounds are ignored, so the director still ends and the
        			// activity still finishes.
        			SoundManager.getinstance().purgeSoundManager();
        		}
        		catch(Exception e){
        			
        		}
        		CCDirector.sharedDirector().end();
        		if(BmaPageOption.getinstance().shareActivity!=null){
        			BmaPageOption.getinstance().shareActivity.finish();
        		}
        	}
        };

        // Only fills in the director's activity when none is set, so an existing one is never
        // replaced.
        if (CCDirector.theApp == null){
        	CCDirector.theApp = BmaPageOption.getinstance().shareActivity;
        }
        
        CCDirector.sharedDirector().attachInView(this);
        
        // Sets the design resolution in which every layer lays out its coordinates.
        CCDirector.sharedDirector().setScreenSize(1280, 800);
        CCDirector.sharedDirector().setLandscape(false);
        // 1/60f is about 0.0167 seconds per frame, which is 60 frames per second.
        CCDirector.sharedDirector().setAnimationInterval(1/60f);
        // Queues the first page; it is not shown until the looper processes the message.
        startHandler.sendEmptyMessage(0);
        
    }
    /**
     * Becomes true once the GL surface exists; the thread started by sendmovieHandlerMsg polls it.
     */
    boolean issurfaceCreated = false;
    @Override
	public void surfaceCreated(SurfaceHolder holder) {
		super.surfaceCreated(holder);
		Log.d("BmaManager", "surfaceCreated is Success");
		issurfaceCreated = true;
	}
	private boolean getIsSurfaceCreated() {
		return issurfaceCreated;
	}
	/**
	 * Tears down from static context. It resets the parsed data and page number, deletes temp
	 * files, finalizes the current layer, unbinds the shared frame, drops the singleton and ends
	 * the director. A later getInstance(Context) then builds a fresh manager.
	 */
	public static void purgeBmaManager() {

		BMA_data.reset();
		BmaPageOption.PageNumber=0;
		FileWriteRead.removeTempFile();
		if (singleton != null){
			if(singleton.cpagelayer!=null){
		        singleton.cpagelayer.onPageFinalize();
			}
		}
	    ViewUnbindHelper.unbindReferences(BmaPageOption.getinstance().shareFrame);
		singleton = null;
		CCDirector.sharedDirector().end();
    }

    /**
     * Creates the manager lazily on the first call. Later calls ignore context and return the
     * existing instance.
     */
    public static BmaManager getInstance(Context context) {

    	if (singleton == null){
			singleton = new WeakReference<BmaManager>(new BmaManager(context)).get();
		}

        return singleton;
    }

    /**
     * Returns null before the first getInstance(Context) call and after purgeBmaManager or Clean.
     */
    public static BmaManager getInstance() {
        return singleton;
    }

    /**
     * Records pageNum when addHistory is true, then queues the switch. The page changes
     * asynchronously, when switchHandler processes the message.
     */
    public void SetCurWnd(int pageNum, boolean addHistory) {
        assert (this.history != null) : "History Is null";

        if (addHistory) {
            this.history.add(pageNum);
        }
        SwitchPageHandler(pageNum);
    }
    
    /**
     * Goes back one page without pushing. For example, history [0,3,5] with page 5 passing
     * Check_Parsing_Complate becomes [0,3], and page 3 is queued. With [0] or an empty list it
     * returns at once. If the current page fails the check, history is left untouched.
     */
    public void GoPrevWnd() {
        assert (this.history != null) : "History Is null";

        if (this.history.size() <= 1) {
            return;
        }
        if (Check_Parsing_Complate(this.history.get(this.history.size() - 1))) {
            return;
        }

        this.history.remove(this.history.size() - 1);

        int prevPage = this.history.get(this.history.size() - 1);
        this.page = BMA_data.getInstance().getPages().getPage(prevPage);

        SwitchPageHandler(prevPage);
    }

    /**
     * The page number travels as the message's what field.
     */
    private void SwitchPageHandler(int pageNum){
    	switchHandler.sendEmptyMessage(pageNum);
    }
    
    /**
     * Each regained focus while the parent is visible pushes the current page again. A history of
     * [0,3] becomes [0,3,3], so the next GoPrevWnd shows 3 again.
     */
    @Override
    public void onViewFocusChanged(boolean hasFocus) {
		// Assumes the parent is a View; a missing parent would throw here.
		View view = (View) this.getParent();
		if (view.getVisibility() == View.VISIBLE) {
			if(hasFocus){
				SetCurWnd(BmaPageOption.PageNumber,true);
			}
		}
	}

    /**
     * Builds a fresh scene for pageNum. Pages 0 and 1 get a PageLayer and the two web view
     * constants get a WebViewLayer. Any other number yields a scene with no layer.
     */
    private void SwitchPage(int pageNum){
    	CCScene_ pScene;

        // 신 생성 
        pScene = CCScene_.node();
        
        switch(pageNum){
        case 0 : case 1: {
        	// 신 마다 모두 다른 Layer 생성 element Create
        	pScene.addChild(new WeakReference<PageLayer>(new PageLayer(pageNum)).get());
        	
        	break;
        }
        // Java forbids duplicate case labels, so these constants differ from 0 and 1.
        case WebViewLayer.WEBVIEW_QNA: case WebViewLayer.WEBVIEW_MOREAPP:{
        	pScene.addChild(new WeakReference<WebViewLayer>(new WebViewLayer(pageNum)).get());
        	break;
        }
        }
        
        
        // Logs heap figures just before the new scene replaces the old one.
        SHOW_MEMORYSIZE();
        // 신 전환 Transition
        Transition(pScene, "CROSSFADE", 0.0f);
    }
    
    /**
     * Returns false only when page p has a non-empty background file name and p is below page
     * count plus interaction count. For example, with 10 pages and 2 interactions, p must be 0 to
     * 11. Any exception, such as a missing page, returns true, and GoPrevWnd treats true as a
     * reason not to go back.
     */
    public boolean Check_Parsing_Complate(int p){
    	String bkName = "";
    	
    	try {
			bkName = BmaPageOption.getPage_class(p).getBckground_Img().getFileName();
			if ( bkName.length() > 0 && p < BMA_data.getInstance().getPage_Count()+BMA_data.getInstance().getInteraction_Count()) {
	    		return false;
	    	} else {
	    		return true;
	    	}	
		} catch (Exception e) {
			return true;
		}
    }
    
    /**
     * Writes the runtime and native heap figures to the log at info level.
     */
    public static void SHOW_MEMORYSIZE(){

		Log.i("!", "----------------------< MemoryStatus >-------------------------");
		Log.i("!", "< Runtime.freeMemory() >"+Runtime.getRuntime().freeMemory());
		Log.i("!", "< Runtime.maxMemory() >"+Runtime.getRuntime().maxMemory());
		Log.i("!", "< Runtime.totalMemory() >"+Runtime.getRuntime().totalMemory());
		Log.i("!", "< Debug.getNativeHeapSize() >"+android.os.Debug.getNativeHeapSize());
		Log.i("!", "< Debug.getNativeHeapFreeSize() >"+android.os.Debug.getNativeHeapFreeSize());
		Log.i("!", "< Debug.getNativeHeapAllocatedSize() >"+android.os.Debug.getNativeHeapAllocatedSize());
		Log.i("!", "----------------------< MemoryStatus >-------------------------");
    }
    

  
    /**
     * Scene type used for every page. Its enter callback clears startHandler and removes the
     * splash.
     */
    static class CCScene_ extends CCScene{
    	public static CCScene_ node(){
			return new CCScene_();
    	}
    	
    	
    	@Override
		public void onEnterTransitionDidFinish() {
			super.onEnterTransitionDidFinish();
			Log.d("BmaManager", "onEnterTransitionDidFinish is called");
			// Only the first completed entry has a handler to clear. The splash removal below runs
			// on every entry while shareSplash is non-null.
			if(BmaManager.getInstance().startHandler!=null){
			BmaManager.getInstance().startHandler=null;
			}
			System.gc();
			if(BmaPageOption.getinstance().shareSplash!=null){
				BmaPageOption.getinstance().shareSplash.removeSplash();
			}
		}
    }
    
 
    /**
     * Holds subclasses with public (float, CCScene) constructors, because Class.getConstructor
     * only finds public constructors and Transition looks them up that way. Each override only
     * calls super.
     */
    static class Transition_class{
    	
    	static class RadialCCWTransition extends CCRadialCCWTransition{

			public RadialCCWTransition(float t, CCScene s) {
				super(t, s);
			}
			

			@Override
			public void onEnterTransitionDidFinish() {
				super.onEnterTransitionDidFinish();
				
			}
    	}
    	static class RadialCWTransition extends CCRadialCWTransition{

			public RadialCWTransition(float t, CCScene s) {
				super(t, s);
			}
			

			@Override
			public void onEnterTransitionDidFinish() {
				super.onEnterTransitionDidFinish();
				
			}
    	}
    	static class RotoZoomTransition extends CCRotoZoomTransition{

			public RotoZoomTransition(float t, CCScene s) {
				super(t, s);
			}
			
			@Override
			public void onEnterTransitionDidFinish() {
				super.onEnterTransitionDidFinish();
				
			}
    	}
    	static class JumpZoomTransition extends CCJumpZoomTransition{

			public JumpZoomTransition(float t, CCScene s) {
				super(t, s);
			}
			
			@Override
			public void onEnterTransitionDidFinish() {
				super.onEnterTransitionDidFinish();
				
			}
    	}
    	static class MoveInLTransition extends CCMoveInLTransition{

			public MoveInLTransition(float t, CCScene s) {
				super(t, s);
			}
			
			@Override
			public void onEnterTransitionDidFinish() {
				super.onEnterTransitionDidFinish();
				
			}
    	}
    	static class MoveInRTransition extends CCMoveInRTransition{

			public MoveInRTransition(float t, CCScene s) {
				super(t, s);
			}
			

			@Override
			public void onEnterTransitionDidFinish() {
				super.onEnterTransitionDidFinish();
				
			}
    	}
    	static class MoveInTTransition extends CCMoveInTTransition{

			public MoveInTTransition(float t, CCScene s) {
				super(t, s);
			}
			

			@Override
			public void onEnterTransitionDidFinish() {
				super.onEnterTransitionDidFinish();
				
			}
    	}
    	static class MoveInBTransition extends CCMoveInBTransition{

			public MoveInBTransition(float t, CCScene s) {
				super(t, s);
			}
			

			@Override
			public void onEnterTransitionDidFinish() {
				super.onEnterTransitionDidFinish();
				
			}
    	}
    	static class SlideInLTransition extends CCSlideInLTransition{

			public SlideInLTransition(float t, CCScene s) {
				super(t, s);
			}
			

			@Override
			public void onEnterTransitionDidFinish() {
				super.onEnterTransitionDidFinish();
				
			}
    	}
    	static class SlideInRTransition extends CCSlideInRTransition{

			public SlideInRTransition(float t, CCScene s) {
				super(t, s);
			}
			

			@Override
			public void onEnterTransitionDidFinish() {
				super.onEnterTransitionDidFinish();
				
			}
    	}
    	static class SlideInTTransition extends CCSlideInTTransition{

			public SlideInTTransition(float t, CCScene s) {
				super(t, s);
			}
			

			@Override
			public void onEnterTransitionDidFinish() {
				super.onEnterTransitionDidFinish();
				
			}
    	}
    	static class SlideInBTransition extends CCSlideInBTransition{

			public SlideInBTransition(float t, CCScene s) {
				super(t, s);
			}
			

			@Override
			public void onEnterTransitionDidFinish() {
				super.onEnterTransitionDidFinish();
				
			}
    	}
    	static class ShrinkGrowTransition extends CCShrinkGrowTransition{

			public ShrinkGrowTransition(float t, CCScene s) {
				super(t, s);
			}
			
			@Override
			public void onEnterTransitionDidFinish() {
				super.onEnterTransitionDidFinish();
				
			}
    	}
    	static class SplitColsTransition extends CCSplitColsTransition{

			public SplitColsTransition(float t, CCScene s) {
				super(t, s);
			}
			
			@Override
			public void onEnterTransitionDidFinish() {
				super.onEnterTransitionDidFinish();
				
			}
    	}
    	static class SplitRowsTransition extends CCSplitRowsTransition{

			public SplitRowsTransition(float t, CCScene s) {
				super(t, s);
			}
			
			@Override
			public void onEnterTransitionDidFinish() {
				super.onEnterTransitionDidFinish();
				
			}
    	}
    	/**
    	 * Passes white as the fade colour, the same argument FadeWhiteTransition passes.
    	 */
    	static class FadeTransition extends CCFadeTransition{

			public FadeTransition(float t, CCScene s) {
				super(t, s,ccColor3B.ccWHITE);
			}
			
			@Override
			public void onEnterTransitionDidFinish() {
				super.onEnterTransitionDidFinish();
				
			}
    	}
    	static class FadeWhiteTransition extends CCFadeTransition{

			public FadeWhiteTransition(float t, CCScene s) {
				super(t, s,ccColor3B.ccWHITE);
			}
			
			@Override
			public void onEnterTransitionDidFinish() {
				super.onEnterTransitionDidFinish();
				
			}
    	}
    	static class FadeTRTransition extends CCFadeTRTransition{

			public FadeTRTransition(float t, CCScene s) {
				super(t, s);
			}
			
			@Override
			public void onEnterTransitionDidFinish() {
				super.onEnterTransitionDidFinish();
				
			}
    	}
    	static class FadeBLTransition extends CCFadeBLTransition{

			public FadeBLTransition(float t, CCScene s) {
				super(t, s);
			}
			
			@Override
			public void onEnterTransitionDidFinish() {
				super.onEnterTransitionDidFinish();
				
			}
    	}
    	static class FadeDownTransition extends CCFadeDownTransition{

			public FadeDownTransition(float t, CCScene s) {
				super(t, s);
			}
			
			@Override
			public void onEnterTransitionDidFinish() {
				super.onEnterTransitionDidFinish();
				
			}
    	}
    	static class FadeUpTransition extends CCFadeUpTransition{

			public FadeUpTransition(float t, CCScene s) {
				super(t, s);
			}
			
			@Override
			public void onEnterTransitionDidFinish() {
				super.onEnterTransitionDidFinish();
				
			}
    	}
    	static class TurnOffTilesTransition extends CCTurnOffTilesTransition{

			public TurnOffTilesTransition(float t, CCScene s) {
				super(t, s);
			}
			
			@Override
			public void onEnterTransitionDidFinish() {
				super.onEnterTransitionDidFinish();
				
			}
    	}
    	/**
    	 * Passes false as the boolean argument of CCPageTurnTransition; the Backward variant below
    	 * passes true.
    	 */
    	static class PageTransitionForward extends CCPageTurnTransition{

			public PageTransitionForward(float t, CCScene s) {
				super(t, s,false);
			}
			
			@Override
			public void onEnterTransitionDidFinish() {
				super.onEnterTransitionDidFinish();
				
			}
    	}
    	static class PageTransitionBackward extends CCPageTurnTransition{

			public PageTransitionBackward(float t, CCScene s) {
				super(t, s,true);
			}
			
			@Override
			public void onEnterTransitionDidFinish() {
				super.onEnterTransitionDidFinish();
				
			}
    	}
    	
    	/**
    	 * The paired flip classes differ only in the int they pass, 0 or 1.
    	 */
    	static class FlipXLeftOver extends CCFlipXTransition{

			public FlipXLeftOver(float t, CCScene s) {
				super(t, s, 0);
			}
			
			@Override
			public void onEnterTransitionDidFinish() {
				super.onEnterTransitionDidFinish();
				
			}
    	}
    	
    	static class FlipXRightOver extends CCFlipXTransition{

			public FlipXRightOver(float t, CCScene s) {
				super(t, s, 1);
			}
			
			@Override
			public void onEnterTransitionDidFinish() {
				super.onEnterTransitionDidFinish();
				
			}
    	}
    	
    	static class FlipYUpOver extends CCFlipYTransition{

			public FlipYUpOver(float t, CCScene s) {
				super(t, s, 0);
			}
			
			@Override
			public void onEnterTransitionDidFinish() {
				super.onEnterTransitionDidFinish();
				
			}
    	}
    	
    	static class FlipYDownOver extends CCFlipYTransition{

			public FlipYDownOver(float t, CCScene s) {
				super(t, s, 1);
			}
			
			@Override
			public void onEnterTransitionDidFinish() {
				super.onEnterTransitionDidFinish();
				
			}
    	}
    	
    	static class FlipAngularLeftOver extends CCFlipAngularTransition{

			public FlipAngularLeftOver(float t, CCScene s) {
				super(t, s, 0);
			}
			
			@Override
			public void onEnterTransitionDidFinish() {
				super.onEnterTransitionDidFinish();
				
			}
    	}
    	
    	static class FlipAngularRightOver extends CCFlipAngularTransition{

			public FlipAngularRightOver(float t, CCScene s) {
				super(t, s, 1);
			}
			
			@Override
			public void onEnterTransitionDidFinish() {
				super.onEnterTransitionDidFinish();
				
			}
    	}
    	
    	static class ZoomFlipXLeftOver extends CCZoomFlipXTransition{

			public ZoomFlipXLeftOver(float t, CCScene s) {
				super(t, s, 0);
			}
			
			@Override
			public void onEnterTransitionDidFinish() {
				super.onEnterTransitionDidFinish();
				
			}
    	}
    	
    	static class ZoomFlipXRightOver extends CCZoomFlipXTransition{

			public ZoomFlipXRightOver(float t, CCScene s) {
				super(t, s, 1);
			}
			
			@Override
			public void onEnterTransitionDidFinish() {
				super.onEnterTransitionDidFinish();
				
			}
    	}
    	
    	static class ZoomFlipYUpOver extends CCZoomFlipYTransition{

			public ZoomFlipYUpOver(float t, CCScene s) {
				super(t, s, 0);
			}
			
			@Override
			public void onEnterTransitionDidFinish() {
				super.onEnterTransitionDidFinish();
				
			}
    	}
    	
    	static class ZoomFlipYDownOver extends CCZoomFlipYTransition{

			public ZoomFlipYDownOver(float t, CCScene s) {
				super(t, s, 1);
			}
			
			@Override
			public void onEnterTransitionDidFinish() {
				super.onEnterTransitionDidFinish();
				
			}
    	}
    	
    	static class ZoomFlipAngularLeftOver extends CCZoomFlipAngularTransition{

			public ZoomFlipAngularLeftOver(float t, CCScene s) {
				super(t, s, 0);
			}
			
			@Override
			public void onEnterTransitionDidFinish() {
				super.onEnterTransitionDidFinish();
				
			}
    	}
    	
    	static class ZoomFlipAngularRightOver extends CCZoomFlipAngularTransition{

			public ZoomFlipAngularRightOver(float t, CCScene s) {
				super(t, s, 1);
			}
			
			@Override
			public void onEnterTransitionDidFinish() {
				super.onEnterTransitionDidFinish();
				
			}
    	}
    	
    	static class CrossFadeTransition extends CCCrossFadeTransition{

			public CrossFadeTransition(float t, CCScene s) {
				super(t, s);
			}
			
			@Override
			public void onEnterTransitionDidFinish() {
				super.onEnterTransitionDidFinish();
				
			}
    	}
    	
    }

    /**
     * Picks a transition class by case-insensitive substring match on the name, so the order of
     * the checks matters. "CROSSFADE" must come before "FADE" and "FADETR", "FADEBL" and
     * "FADEWHITE" must come before plain "FADE", or every fade name would match the generic
     * branch. A "CROSSFADE" request builds CrossFadeTransition. Any exception
     * is logged and swallowed, so the scene stays unchanged.
     */
    private void Transition(CCScene scene,String transition, float duration){

        
        try{
        	// Only the branches below can be chosen by name. Each lookup uses the same (float,
        	// CCScene) signature.
        	Constructor cons;
	        if(transition.toUpperCase().contains("CROSSFADE")){
				cons = new WeakReference<Constructor>(Transition_class.CrossFadeTransition.class.getConstructor( new Class[]{float.class, CCScene.class})).get();
			}
			else if(transition.toUpperCase().contains("PAGETRANSITIONFORWARD")){
				cons = new WeakReference<Constructor>(Transition_class.PageTransitionForward.class.getConstructor( new Class[]{float.class, CCScene.class})).get();
			}
			else if(transition.toUpperCase().contains("PAGETRANSITIONBACKWARD")){
				cons = new WeakReference<Constructor>(Transition_class.PageTransitionBackward.class.getConstructor( new Class[]{float.class, CCScene.class})).get();
			}
			else if(transition.toUpperCase().contains("FADETR")){
				cons = new WeakReference<Constructor>(Transition_class.FadeTRTransition.class.getConstructor( new Class[]{float.class, CCScene.class})).get();
			}
			else if(transition.toUpperCase().contains("FADEBL")){
				cons = new WeakReference<Constructor>(Transition_class.FadeBLTransition.class.getConstructor( new Class[]{float.class, CCScene.class})).get();
			}
			else if(transition.toUpperCase().contains("FADEWHITE")){
				cons = new WeakReference<Constructor>(Transition_class.FadeWhiteTransition.class.getConstructor( new Class[]{float.class, CCScene.class})).get();
			}
			else if(transition.toUpperCase().contains("FADE")){
				cons = new WeakReference<Constructor>(Transition_class.FadeTransition.class.getConstructor( new Class[]{float.class, CCScene.class})).get();
			}else if(transition.toUpperCase().contains("MOVEINL")){
				cons = new WeakReference<Constructor>(Transition_class.MoveInLTransition.class.getConstructor( new Class[]{float.class, CCScene.class})).get();
			}else if(transition.toUpperCase().contains("MOVEINR")){
				cons = new WeakReference<Constructor>(Transition_class.MoveInRTransition.class.getConstructor( new Class[]{float.class, CCScene.class})).get();
			}else if(transition.toUpperCase().contains("SLIDEINL")){
				cons = new WeakReference<Constructor>(Transition_class.SlideInLTransition.class.getConstructor( new Class[]{float.class, CCScene.class})).get();
			}else if(transition.toUpperCase().contains("SLIDEINR")){
				cons = new WeakReference<Constructor>(Transition_class.SlideInRTransition.class.getConstructor( new Class[]{float.class, CCScene.class})).get();
			}else{
				// Names that match no branch fall back to the forward page turn.
				cons =new WeakReference<Constructor>(Transition_class.PageTransitionForward.class.getConstructor( new Class[]{float.class, CCScene.class})).get();
			}
	        // With no running scene, the new scene is started directly and the transition and
	        // duration are skipped; this is how the first page appears.
	        if (cons == null || CCDirector.sharedDirector().getRunningScene() == null){
	        	CCDirector.sharedDirector().runWithScene(scene);
	        }else{
	        	
	        	// The float duration is autoboxed, and newInstance unboxes it to match the float
	        	// parameter. SwitchPage passes 0.0f, so the cross fade is instant.
	        	CCScene pScene = new WeakReference<CCScene>((CCScene)cons.newInstance(new Object[]{duration, scene})).get();
	        	
	            CCDirector.sharedDirector().replaceScene(pScene);
	        }
        }catch(Exception _e){
            _e.printStackTrace();
        	Log.d("BmaManager", "Transition is Error : "+_e.getMessage());
        }

    }


    /**
     * Posts to activityFinishHandler, so the teardown runs on that handler's thread and not on the
     * caller's.
     */
    public void viwerfinish() {
		activityFinishHandler.sendEmptyMessage(0);
		
	}
    
    /**
     * Starts a background thread that loops until surfaceCreated has set the flag and then ends.
     * The caller does not wait for it.
     */
    public void sendmovieHandlerMsg(final int e) {
    	Thread t = new WeakReference<Thread>(new Thread(new Runnable() {
			@Override
			public void run() {	
				// wait until the GL surface has been created
				while(!getIsSurfaceCreated());
				
			}
		})).get();
    	t.start();
	}

	/**
	 * Finalizes pagelayer rather than cpagelayer, ends the director and drops the singleton, so
	 * the next getInstance(Context) builds a new manager.
	 */
	public void Clean() {
        if(pagelayer!=null){
            pagelayer.onPageFinalize();
        }
        CCDirector.sharedDirector().end();
        pagelayer = null;
        singleton = null;
    }
}
