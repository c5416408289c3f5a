/*
 * Runs the game as a full-screen Android activity. onCreate measures the display, scales shared
 * layout values, attaches a GameCanvas, installs the menu screen on first start and starts the
 * canvas thread. Other game code asks for dialogs, input layers, toasts or a return to the menu
 * through createDialog, which posts a message code to MainHandler. The handler builds the matching
 * object on the activity's thread. The fields text, num and titleStr carry values from those
 * callers to the handler, and text is cleared after each message. The static context field gives
 * the rest of the game the activity created most recently.
 */
package cn.com.dramevia.army;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import cn.com.jalsaNix.FlagInputLayer;
import cn.com.jalsaNix.InPut;
import cn.com.jalsaNix.LetterInputLayer;
import cn.com.jalsaNix.LogiActivity;
import cn.com.jalsaNix.SignatureInputLayer;
import cn.com.dramevia.chat.StrInputLayer;
import cn.com.jalsaNix.UpdataPageActivity;
import cn.com.jalsaNix.WebLayer;
import cn.com.dramevia.component.LodingLayer;
import cn.com.dramevia.screen.MenuScreen;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Constant;
import cn.com.calnovan.MyToast;
import cn.com.calnovan.Position;

import dalvik.system.VMRuntime;

import game.GameCanvas;
import game.GameManager;

import java.io.IOException;

public class GameActivity extends Activity {
	
	public LogiActivity logiActivity;
	public FlagInputLayer flagInputLayer;
	public LetterInputLayer letterInputLayer;
	public SignatureInputLayer signatureInputLayer;
	public StrInputLayer strInputLayer;
	public int buyNum;
	private static final int CWJ_HEAP_SIZE = 6291456;
	public MyToast toast;
	public UpdataPageActivity updataPageActivity;
	private static final float TARGET_HEAP_UTILIZATION = 0.75f;
	/**
	 * Set to this in onCreate; the handler passes it to every InPut and layer it builds.
	 */
	public static GameActivity context;
	
	public GameCanvas gameview;
	public InPut input;

	ProgressDialog dialog;

	public boolean text_bool = true;

	/**
	 * Message codes for createDialog. ONE through SEVEN, YC and PAYNUM each build a new InPut and
	 * are also passed as its type, while the other codes pick a layer, toast or screen action in
	 * MainHandler.
	 */
	public static final byte ONE = 1;
	public static final byte TWO = 2;
	public static final byte THREE = 3;
	public static final byte FOUR = 4;
	public static final byte FIVE = 5;
	public static final byte SIX = 6;
	public static final byte SEVEN = 7;
	public static final byte JF = 9;
	public static final byte YC = 8;
	public static final byte PAYNUM = 11;
	public static final byte FLAG = 12;
	public static final byte LETTER = 13;
	public static final byte SIGNATURE = 14;
	public static final byte STRING = 15;
	public static final byte DTNINTI = 16;
	public static final byte TOAST = 17;
	public static final byte XLLoig = 18;
	public static final byte PAY = 19;
	public static final byte DOWNLOAD = 20;
	private static final int REQUEST_CODE = 0;
	public static final byte UPDATAPAGE = 21;
	public static final byte UCUSER = 22;

	
	/**
	 * Values staged for the next handled message. setText stores its first argument in text and
	 * its second in num.
	 */
	private String text, num, titleStr;
	/**
	 * Holds the "textinput" intent extra read in onCreate, or stays empty when the extra is
	 * absent.
	 */
	public String leave = "";
	private  MediaPlayer mediaPlayer;
	
	/**
	 * MediaPlayer.create returns null if the raw resource cannot be loaded, so each step checks
	 * for null. An exception from prepare is printed, and start is still tried on a created
	 * player.
	 */
	public void StartSound() {
	
		try {
			
			mediaPlayer = MediaPlayer.create(this, R.raw.start);
			if (mediaPlayer != null) {
				mediaPlayer.prepare();
			}
		} catch (IllegalStateException e) {
  
			e.printStackTrace();
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		if (mediaPlayer != null) {
			mediaPlayer.start();
		}
	}

	/**
	 * Posts show with zero delay, so the work runs later on the handler's thread and the caller
	 * returns before the dialog exists.
	 */
	public void createDialog(byte show) {
		 mHandler.sendEmptyMessageDelayed(show, 0);
	}
	
	/**
	 * text is one shared slot that the handler clears after each message. A second call made
	 * before the first message is handled replaces the string, and the later message then finds
	 * text null.
	 */
	public void createDialog(byte show, String str){
		 text=str;
		 mHandler.sendEmptyMessageDelayed(show, 0);
	}
	
	public void launchContactAdder(Object cla) {  
        // 定义Intent  
		final Intent intent = new Intent(GameActivity.this,(Class<?>) cla);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);  
    } 

	public void linkWeb(String webUrl) {  
        // 定义Intent  
        
		String url = webUrl; 
		Uri uri = Uri.parse(url); 
		// ACTION_VIEW lets the system choose an app that handles the URI, such as a browser for an
		// http address.
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);  
    } 
	
	public void linkWeb2(String webUrl){
		
		// Opens the in-app WebLayer activity instead, passing the address in the "webUrl" extra.
		Intent intent = new Intent(this, WebLayer.class);
		intent.putExtra("webUrl", webUrl);
		startActivity(intent);  
		
		
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fullscreen flag and the no-title feature come before setContentView, because Android
		// rejects requestWindowFeature once content has been added.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		VMRuntime.getRuntime().setTargetHeapUtilization(
				TARGET_HEAP_UTILIZATION);
		VMRuntime.getRuntime().setMinimumHeapSize(CWJ_HEAP_SIZE);
		context = this;
		gameview = new GameCanvas(this);

		GameManager gm = gameview.getGameManager();
		gm.setFontSize(Constant.fontSize);
		DisplayMetrics dm = new DisplayMetrics();   
		getWindowManager().getDefaultDisplay().getMetrics(dm); 
		gm.setDensity(dm.density);
		gm.setDensityDPI(dm.densityDpi);
		gm.setScreenWidth(dm.widthPixels);
		gm.setScreenHeight(dm.heightPixels);
		// Scale is 160 divided by the density DPI, times screen width over 480. A 480-pixel-wide
		// screen at 240 dpi gives 160/240*480/480 ≈ 0.67, and the same width at 160 dpi gives 1.0.
		gm.setScale(160.0f/GameManager.getInstance().getDensityDPI()*GameManager.getInstance().getScreenWidth()/480.0f);
		gm.setFontSize(Constant.fontSize);
		text_bool = true;
		
		// Each layout value is scaled from the screen width by Constant.getWidth and stored in
		// static fields, so later screens read these values.
		Position.TitalY = Constant.getWidth(gm.getScreenWidth(), 40);
		Position.upHeight = Constant.getWidth(gm.getScreenWidth(), 93);
		Position.downHeight = Constant.getWidth(gm.getScreenWidth(), 125);
		Position.leftWidth = Constant.getWidth(gm.getScreenWidth(), 40);
		Position.listX = Constant.getWidth(gm.getScreenWidth(), 30);
		Position.bgTopVH = Constant.getWidth(gm.getScreenWidth(), 22);
		Position.bottomW = Constant.getWidth(gm.getScreenWidth(), 121);
		Position.bottomH = Constant.getWidth(gm.getScreenWidth(), 47);
		Constant.LeftX = Constant.getWidth(gm.getScreenWidth(), 22);
		Constant.Width = Constant.getWidth(gm.getScreenWidth(), 445);
		Constant.itemW = Constant.getWidth(gm.getScreenWidth(), 30);
		gm.setDP(dm.densityDpi);
		gm.setHashtables(HandleRmsData.getInstance());
		setContentView(gameview);
		gm.setLoding(new LodingLayer());
		// GameManager.isState is static, so the menu is installed only the first time an activity
		// is created in the process; a recreated activity keeps the current screen.
		if (!GameManager.isState) {
			gm.setFirstPaint(true);
			gm.setNextScreen(new MenuScreen());
			gm.changeScreen();
			GameManager.isState = true;
		} 

		// Started last, after the manager settings, layout values and first screen are in place.
		gameview.newThread();
		
		Intent intent = getIntent();
		if(intent.getStringExtra("textinput")!=null)
			leave = intent.getStringExtra("textinput");
	}
	
	public void onDestory(){
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
		}
		
		mediaPlayer.release();
		mediaPlayer = null;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		// Back is consumed: it posts TWO, which opens an InPut of type TWO, and returning true
		// keeps the default back action from finishing the activity.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			createDialog(TWO);
			 return true; 
		 default:
			 return super.onKeyDown(keyCode, event);
		
		 }
	}
	
	public void setText(String input, String text) {
		this.text = input;
	
		this.num = text;

	}
	
	public void setTitleText(String text) {
		
		this.titleStr = text;

	}
	
	/**
	 * Created while the activity is constructed, so the no-argument Handler binds to the main
	 * thread's looper and messages run there.
	 */
	private Handler mHandler = new MainHandler();
	private class MainHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			case DOWNLOAD:
				logiActivity = new LogiActivity(context);
				break;
			case TOAST:
				// A toast is made only when none is held and text is non-empty. While toast is
				// non-null, further TOAST messages do nothing here.
				if(toast==null &&(text!=null&&!text.equals(""))){
					toast = new MyToast(context, text);
				}
				break;
			case UPDATAPAGE:
				updataPageActivity = new UpdataPageActivity(context, text);
				break;
			
			// DTNINTI is accepted and does nothing. Codes with no case also reach the clearing of
			// text below.
			case DTNINTI:
				break;
			case ONE:

				input = new InPut(context);
				input.setString(text);
				input.setText(num);
				input.setType(ONE);

				break;

			case TWO:

				input = new InPut(context);
			
				input.setType(TWO);
				break;
			case SIX:

				input = new InPut(context);
				input.setType(SIX);
				break;
			case FIVE:

				input = new InPut(context);
				input.setText(text);
				input.setType(FIVE);
				break;

			case THREE:

				input = new InPut(context);
				input.setType(THREE);
				break;
			// Switches to a new MenuScreen using the same two steps onCreate uses on first start.
			case XLLoig:
				GameManager gm = gameview.getGameManager();
				gm.setNextScreen(new MenuScreen());
				gm.changeScreen();
				break;
			case SEVEN:

				input = new InPut(context);
				input.setString(text);
				input.setSex(num);
				input.setType(SEVEN);

				break;
			case FOUR:

				input = new InPut(context);

				input.setText(text);
				input.setSex(num);
				input.setType(FOUR);

				break;
			case YC:
				input = new InPut(context);
				input.setType(YC);
				break;
			case PAYNUM:
				input = new InPut(GameActivity.context);
				input.setString(text);
				input.setText(num);
				input.setType(PAYNUM);
				break;
			case FLAG:
				flagInputLayer = new FlagInputLayer(GameActivity.context, text);
				break;
			case LETTER:
				letterInputLayer = new LetterInputLayer(GameActivity.context, text);
				break;
			case SIGNATURE:
				signatureInputLayer = new SignatureInputLayer(GameActivity.context, text);
				break;
			case STRING:
				strInputLayer = new StrInputLayer(GameActivity.context,titleStr, text);
				break;
				}
			// Runs after every message, including unknown codes, so a string staged for one dialog
			// does not carry into the next. num and titleStr are not cleared.
			text = null;
		}

	}
	
	
	
	
}
