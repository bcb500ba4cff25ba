/*
 * Shows a full-screen page made of a scaled title bar, a back button and an Android WebView that
 * is placed below the bar in the shared BmaManager frame. The constructor registers the layer as
 * the current page, picks the Q&A or more-apps assets and URL, lays out the cocos2d sprites and
 * menu, then calls createWebview. The WebView itself lives in BmaManager.getInstance().web, so
 * LanguageChange and MyWebViewClient reload that shared instance. MyWebViewClient falls back to
 * bundled asset pages on load errors or when no page has finished within five seconds, and it
 * turns mailto links into a send chooser.
 */
package LORLEVIO.Layer;

import LORLEVIO.Cocos2d_Modify.CCLayer_;
import LORLEVIO.GraphicUtil.BMAImgClass;
import LORLEVIO.Manager.BmaManager;
import LORLEVIO.Util.BmaPageOption;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import taltemex.READING_TOWN.R;

import java.lang.ref.WeakReference;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCSprite;

public class WebViewLayer extends CCLayer_ implements CCLayer_.onPageFinalizeListener {
	public final static int WEBVIEW_QNA = 1000;
	public final static int WEBVIEW_MOREAPP = 1001;
		
	public final static int COCOS2D_TAG_BACKGROUND = -1;

	CCMenuItemImage back;
	CCMenuItemImage LanguageChange;
	
	/**
	 * Either "Qna" or "Moreapp"; MyWebViewClient compares against these exact strings to choose
	 * its fallback page.
	 */
	String mode = null;

	String root = "Reading_image/webview/";
	
	String forder = "Reading_image/";

	String titlePath1 = null;
	String titlePath2 = null;
	String buttonPath = null;
	String webviewUrl = null;
	
	/**
	 * True while the English Q&A page is shown; LanguageChange flips it, and onReceivedError reads
	 * it to reload the matching language.
	 */
	boolean change = false;

	/**
	 * Screen-to-design scale factors against a 1280x800 layout; for example, a 1920x1200 display
	 * gives 1.5 for both.
	 */
	float rateHeight = 0;
	float rateWidth = 0;
	int titleHeight = 0;
	int webviewHeight = 0;

	/**
	 * pageNum must be WEBVIEW_QNA or WEBVIEW_MOREAPP; any other value leaves mode, the title paths
	 * and webviewUrl null.
	 */
	public WebViewLayer(int pageNum) {
		BmaManager.getInstance().cpagelayer = this;

		if (pageNum == WEBVIEW_QNA ) {
			mode = "Qna";
			titlePath1 = root+"bar1_0_0_.png"; // 타이틀 바
			titlePath2 = root+"bar1_640_0_.png"; // 타이틀 텍스트
			webviewUrl = "file:///android_asset/" + forder + "web_linkage/qna_and.html";
		}		else if (pageNum == WEBVIEW_MOREAPP ) {
			mode = "Moreapp";
			titlePath1 = root+"bar2_0_0_.png"; // 타이틀 바
			titlePath2 = root+"bar2_640_0_.png"; // 타이틀 텍스트
			webviewUrl = "https://www.vendor.example/images/web_linkage/and_vendor.html";
		}

		rateHeight = BmaPageOption.getinstance().shareActivity.getWindowManager().getDefaultDisplay().getHeight()/800.0f;
		rateWidth = BmaPageOption.getinstance().shareActivity.getWindowManager().getDefaultDisplay().getWidth()/1280.0f;
		
		// Title bar is 101 design pixels tall; the WebView gets the rest of the height plus 10
		// scaled pixels so it slightly overlaps the bar. At 1200 px high: title round(151.5)=152,
		// WebView 1200-152+15=1063.
		titleHeight = Math.round(101*rateHeight);
		webviewHeight = BmaPageOption.getinstance().shareActivity.getWindowManager().getDefaultDisplay().getHeight()-titleHeight; // 웹뷰 영역 높이 계산
		webviewHeight = webviewHeight + Math.round(10 * rateHeight);

		// Anchor (0,1) pins each sprite's top-left corner at y=800, the top edge of the 800-high
		// design space.
		CCSprite Background_Sprite = BMAImgClass.ImgLoad_Anchor_Start(titlePath1, 0, 800);
		if (null != Background_Sprite) {
			Background_Sprite.setAnchorPoint(0, 1);
			addChild(Background_Sprite, COCOS2D_TAG_BACKGROUND, COCOS2D_TAG_BACKGROUND);
		}

		CCSprite Background_Sprite1 = BMAImgClass.ImgLoad_Anchor_Start(titlePath2, 640, 800);
		if (null != Background_Sprite1) {
			Background_Sprite1.setAnchorPoint(0, 1);
			addChild(Background_Sprite1, 0, 0);
		}

		CCMenu menu = CCMenu.menu();
		menu.setPosition(0, 0);
		// Z-order 1 keeps the buttons above the bar (-1) and the title text (0).
		addChild(menu,1,1);

		back = BMAImgClass.itemLoad(root+"button1_18_16_img.png", root+"button2_18_16_img.png", 18.0f, 784.0f, this, "button_Callback");
		
		// Only the Q&A page gets a language button, so LanguageChange stays null on the more-apps
		// page.
		if(pageNum == WEBVIEW_QNA){
			LanguageChange = BMAImgClass.itemLoad(root+"eng_button_!1182@15#.png", root+"eng_button_on_!1182@15#.png", 1182.0f, 785.0f, this, "button_Callback");
			if (null != LanguageChange) {				
				menu.addChild(LanguageChange);
			}
		}
		
		if (null != back) {				
			menu.addChild(back);
		}

		createWebview();
	}
	
	private void getTextSize(){
		DisplayMetrics metrics = new DisplayMetrics();
		BmaPageOption.getinstance().shareActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		switch (metrics.densityDpi) {
		case DisplayMetrics.DENSITY_MEDIUM:
			break;
		case DisplayMetrics.DENSITY_XHIGH:
			break;
		case DisplayMetrics.DENSITY_HIGH:
			break;
		}
	}

	public void createWebview() {

		getTextSize();
		
		// The new WebView is stored on the manager, not on this layer, so later calls here and in
		// MyWebViewClient go through BmaManager to reach it.
		BmaManager.getInstance().web = new WeakReference<WebView>(new WebView(BmaManager.getInstance().getContext().getApplicationContext())).get();

		// Width round(1280*rateWidth) matches the display width. BOTTOM|LEFT gravity anchors the
		// view under the title bar.
		FrameLayout.LayoutParams Backparam = new FrameLayout.LayoutParams(Math.round(1280*rateWidth), webviewHeight);
		Backparam.gravity = Gravity.BOTTOM | Gravity.LEFT;
		BmaManager.getInstance().web.setLayoutParams(Backparam);
		BmaManager.getInstance().web.getSettings().setJavaScriptEnabled(true);
		BmaManager.getInstance().web.setWebViewClient(new MyWebViewClient());
		BmaManager.getInstance().web.loadUrl(webviewUrl);
		
            Activity act = BmaPageOption.getinstance().shareActivity;
            WindowManager mWinMgr = (WindowManager)act.getSystemService(Context.WINDOW_SERVICE);
            int displayWidth = mWinMgr.getDefaultDisplay().getWidth();
            
            // Larger text is applied only on screens wider than 1200 pixels that report medium
            // density; every other combination keeps the default size.
            if(displayWidth>1200)
            {
                DisplayMetrics metrics = new DisplayMetrics();
                BmaPageOption.getinstance().shareActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                switch (metrics.densityDpi) {
                case DisplayMetrics.DENSITY_MEDIUM:
                        
                	WebSettings webSettings = BmaManager.getInstance().web.getSettings();                
                	webSettings.setTextSize(WebSettings.TextSize.LARGER);
                        break;
                }
               
            }
		

		// 한글 처리
		BmaManager.getInstance().web.getSettings().setDefaultTextEncodingName("euc-kr");
		
		BmaManager.getInstance().web.setScrollbarFadingEnabled(true);
		
		// Wide viewport together with an initial scale of 1 percent lets the WebView zoom out so
		// the page fits the view's width instead of opening zoomed in.
		BmaManager.getInstance().web.getSettings().setUseWideViewPort(true);
		BmaManager.getInstance().web.setInitialScale(1);
		BmaManager.frame.addView(BmaManager.getInstance().web);
	}
	
	/**
	 * Toggles between the Korean and English Q&A pages, swapping the button images so that each
	 * one offers the other language.
	 */
	public void LanguageChange(){
		
		if(change == false){
			change = true;
			
			LanguageChange.setNormalImage(BMAImgClass.ImgLoad_Anchor_Start(root+"ker_button_!1182@15#.png", 0, 0));
			LanguageChange.setSelectedImage(BMAImgClass.ImgLoad_Anchor_Start(root+"ker_button_on_!1182@15#.png", 0, 0));
			BmaManager.getInstance().web.loadUrl("file:///android_asset/" + forder + "web_linkage/eng/eng_qna_and.html");
		}else{
			change = false;

			LanguageChange.setNormalImage(BMAImgClass.ImgLoad_Anchor_Start(root+"eng_button_!1182@15#.png", 0, 0));
			LanguageChange.setSelectedImage(BMAImgClass.ImgLoad_Anchor_Start(root+"eng_button_on_!1182@15#.png", 0, 0));
			BmaManager.getInstance().web.loadUrl("file:///android_asset/" + forder + "web_linkage/qna_and.html");
		}
	}

	/**
	 * Both checks run independently. When the LanguageChange button is null, the second check can
	 * never match.
	 */
	public void button_Callback(Object obj) {

		if (obj.equals(back)) {
			BmaManager.getInstance().SetCurWnd(0, false);
		}
		
		if (obj.equals(LanguageChange)) {
			LanguageChange();
		}

	}

	@Override
	public void onPageFinalize() {
		// Leaves the rest of the page teardown to the manager's webviewHandler by sending it
		// message 0.
		BmaManager.getInstance().webviewHandler.sendEmptyMessage(0);
	}

	@Override
	public boolean onCloasePopup() {

		// Returning true reports that the back/close event was handled here.
		BmaManager.getInstance().SetCurWnd(0, false);
		
		return true;
	}

	public class MyWebViewClient extends WebViewClient {

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);

			// On any load error, reloads the bundled asset page for the current mode; for Q&A,
			// change decides between the English and Korean files.
			if (mode.equals("Qna")){
				
				if(change == true){
					view.loadUrl("file:///android_asset/" + forder + "web_linkage/eng/eng_qna_and.html");
				}else{
					view.loadUrl("file:///android_asset/" + forder + "web_linkage/qna_and.html");
				}
			}
			else if(mode.equals("Moreapp")){
				
				view.loadUrl("file:///android_asset/" + forder + "web_linkage/and_bluepin.html");
			}

		}
		
		/**
		 * Cleared by onPageFinished and never set back to true, so after any page has finished
		 * once the timeout fallback does nothing.
		 */
		boolean timeout = true;
		Handler myHandler = null;
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			boolean returnValue = true;

			// 메일
			if (url.contains("mailTo:") || url.contains("mailto:")) {
				String email = url.replace("mailto:", "").replace("mailTo:", "");
				Intent sptialIntent = new Intent(Intent.ACTION_SEND);
				sptialIntent.setType("plain/text");
				sptialIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { email });
				String deviceName = Build.DEVICE.toUpperCase();
				String OS = Build.VERSION.RELEASE;
				String Appname = BmaPageOption.getinstance().shareActivity.getString(R.string.app_name);
				// The mail subject and body carry the app name, device name and OS release.
				sptialIntent.putExtra(Intent.EXTRA_SUBJECT, Appname + " \ufffd\ufffd\ufffd\ufffd");
				sptialIntent.putExtra(Intent.EXTRA_TEXT, "\n\n\n\ufffd\ufffd\ufffd\u00f8\ufffd\ufffd\ufffd\ufffd\u033c\ufffd : " + Appname + "\n\ufffd\ufffd\ufffd\ufffd\u033d\ufffd \ufffd\ufffd\ufffd\ufffd : " + deviceName + " , OS : " + OS);

				BmaPageOption.getinstance().shareActivity.startActivity(Intent.createChooser(sptialIntent, "\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd"));
			}
			else {
				// Non-mail links use the default WebViewClient decision, which lets the WebView
				// load them itself.
				returnValue = super.shouldOverrideUrlLoading(view, url);
			}

			// Mail links return true, so the WebView does not try to navigate to the mailto URL.
			return returnValue;
		}
		@Override
        public void onPageStarted(final WebView view, String url, Bitmap favicon) {
            try {
                // myHandler is created only once per client, so only the first page start
                // schedules the five-second check.
                if (myHandler == null) {
                    // Falls back to the bundled page if loading has not finished within 5 seconds
                    Runnable run = new Runnable() {
                        @Override
                        public void run() {
                            try {
                            	
                                if (timeout == true && view != null) {
                                    // Q&A always falls back to the Korean page here, whatever
                                    // change holds.
                                    if (mode.equals("Qna"))
                        			{
                                    	view.loadUrl("file:///android_asset/" + forder + "web_linkage/qna_and.html");
                        			}
                        			else if(mode.equals("Moreapp"))
                        			{
                        				view.loadUrl("file:///android_asset/" + forder + "web_linkage/and_bluepin.html");
                        			}
                                 }
                            } catch (Exception e) {
                            
                            }
                        }
                    };

                    // A Handler created with no Looper argument binds to the calling thread's
                    // Looper; the runnable therefore runs on the thread that delivered
                    // onPageStarted.
                    myHandler = new Handler();
                    myHandler.postDelayed(run, 5000);
                }

            } catch (Exception e1) {
               
            }

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            timeout = false;
        }
	}
}
