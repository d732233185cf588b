/*
 * Main game activity that loads the native "game" library, sets the static sharedContext used by
 * Share, and starts TalkingData and the billing SDK. It holds a screen-bright wake lock while in
 * the foreground. Static handlers let code holding them request a purchase by item number, or
 * request an exit. Purchase requests are refused with a toast until IAPListener has had its init
 * callback. The SDK then reports each order back to that listener, which forwards the result to
 * Payment.
 */
package com.nornemex.runekingdom;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.widget.Toast;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TalkingDataGA;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;

public class runekingdom extends Cocos2dxActivity{
	public static Handler sharehandler= null; //分享消息
	public static Handler payhandler = null;  //支付消息
	public static int pay_id=0;
	public static Handler exithandler = null;  //退出消息
	static boolean has_exit=false;
	 public static runekingdom sharedContext = null;
	 private static final String APPID = "YOUR_APP_ID"; // 应用代码
	 private static final String APPKEY = "YOUR_APP_KEY";// 应用密钥
	 
	 private IAPListener mListener;
	 public static Purchase purchase;
	//支付代码
		 private static final String LEASE_PAYCODE_01 = "30000827418301";// 收费计费代码
		    private static final String LEASE_PAYCODE_02 = "30000827418302";// 收费计费代码
		    private static final String LEASE_PAYCODE_03 = "00000000000000";// 收费计费代码
		    private static final String LEASE_PAYCODE_04 = "30000827418308";// 收费计费代码
		    private static final String LEASE_PAYCODE_05 = "30000827418306";// 收费计费代码
		    private static final String LEASE_PAYCODE_06 = "30000827418305";// 收费计费代码
		    private static final String LEASE_PAYCODE_07 = "30000827418307";// 收费计费代码
		    private static final String LEASE_PAYCODE_08 = "30000827418304";// 收费计费代码
		    private static final String LEASE_PAYCODE_09 = "30000827418303";// 收费计费代码
		    private static final String LEASE_PAYCODE_10 = "30000827418313";// 收费计费代码
		    private static final String LEASE_PAYCODE_11 = "30000827418311";// 收费计费代码
		    private static final String LEASE_PAYCODE_12 = "30000827418310";// 收费计费代码
		    private static final String LEASE_PAYCODE_13 = "00000000000000";// 收费计费代码
		    private static final String LEASE_PAYCODE_14 = "30000827418312";// 收费计费代码
	
    static {
        // Runs when the class loads, before onCreate, so native methods such as Share.signNatif
        // are bound before they are first called.
        System.loadLibrary("game");
    }
    
    PowerManager.WakeLock mWakeLock = null;
    @SuppressLint("HandlerLeak")
	@Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Set first, because the TalkingData device id lookup below and every Share helper read
        // it.
        sharedContext = this;
        TalkingDataGA.init( this, "YOUR_TALKINGDATA_APP_ID", "android_Mobile");
        // The device id serves as the analytics account id.
        TDGAAccount.setAccount(TalkingDataGA.getDeviceId(sharedContext));
        
        // 处理支付消息
		payhandler = new Handler() {
			public void handleMessage(Message msg) {
				
				// msg.what is the item number, from 1 to 14 without 3 and 13, and picks the
				// paycode with the same suffix; other values are ignored. For example, what 5
				// orders LEASE_PAYCODE_05, and the result returns to IAPListener.onBillingFinish.
				if (mListener.getInitSucc()) {
					final int id = msg.what;
					System.out.println("Game payhandler ID: " + id);
					switch(id)
					{
					case 1:
						purchase.order(sharedContext, LEASE_PAYCODE_01, mListener);
						System.out.println("Game Pay LEASE_PAYCODE_01");
						break;
					case 2:
						purchase.order(sharedContext, LEASE_PAYCODE_02, mListener);
						System.out.println("Game Pay LEASE_PAYCODE_02");
						break;
					case 4:
						purchase.order(sharedContext, LEASE_PAYCODE_04, mListener);
						System.out.println("Game Pay LEASE_PAYCODE_04");
						break;
					case 5:
						purchase.order(sharedContext, LEASE_PAYCODE_05, mListener);
						System.out.println("Game Pay LEASE_PAYCODE_05");
						break;
					case 6:
						purchase.order(sharedContext, LEASE_PAYCODE_06, mListener);
						System.out.println("Game Pay LEASE_PAYCODE_06");
						break;
					case 7:
						purchase.order(sharedContext, LEASE_PAYCODE_07, mListener);
						System.out.println("Game Pay LEASE_PAYCODE_07");
						break;
					case 8:
						purchase.order(sharedContext, LEASE_PAYCODE_08, mListener);
						System.out.println("Game Pay LEASE_PAYCODE_08");
						break;
					case 9:
						purchase.order(sharedContext, LEASE_PAYCODE_09, mListener);
						System.out.println("Game Pay LEASE_PAYCODE_09");
						break;
					case 10:
						purchase.order(sharedContext, LEASE_PAYCODE_10, mListener);
						System.out.println("Game Pay LEASE_PAYCODE_10");
						break;
					case 11:
						purchase.order(sharedContext, LEASE_PAYCODE_11, mListener);
						System.out.println("Game Pay LEASE_PAYCODE_11");
						break;
					case 12:
						purchase.order(sharedContext, LEASE_PAYCODE_12, mListener);
						System.out.println("Game Pay LEASE_PAYCODE_12");
						break;
					case 14:
						purchase.order(sharedContext, LEASE_PAYCODE_14, mListener);
						System.out.println("Game Pay LEASE_PAYCODE_14");
						break;
					default:
						break;
					}
					
				} else {
					// Shown when the listener has not yet received onInitFinish; the request is
					// dropped, not queued.
					Toast.makeText(
							sharedContext,
							"移动支付平台初始化尚未完成",
							Toast.LENGTH_SHORT).show();
					System.out.println("WTF: 初始化尚未完成");
				}
			}
		};
		
		// 处理退出消息
				exithandler = new Handler() {
					public void handleMessage(Message msg) {
						// has_exit stops a second exit message from calling System.exit again.
						if(!has_exit)
						{
							has_exit=true;
							System.exit(0);
						}
					}
				};
        
				Share.signNatif(this);
		// 初始化支付平台
		IAPHandler iapHandler = new IAPHandler(runekingdom.this);
		// 创建Listener
		mListener = new IAPListener(runekingdom.this, iapHandler);
		// 初始化计费代码
		purchase = Purchase.getInstance();
		try {
			// App info is set before init; an exception from either step is printed and onCreate
			// carries on.
			purchase.setAppInfo(APPID, APPKEY);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// 进行SDK初始化
		try {
			purchase.init(runekingdom.this, mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Reads versionName from the package manager for Share.getVersion, returning "v1.0" if the
     * lookup throws.
     */
    public String getVersion() {
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {      
      	  e.printStackTrace(); 
      	  return "v1.0";
        }
    }
    
    @Override
    protected void onResume() {
    	System.out.println("Game onResume");
        super.onResume();
        // A lock is created only when none is held, and onPause releases and clears it, so each
        // resume and pause pair acquires once and releases once; ON_AFTER_RELEASE keeps the screen
        // lit briefly after release.
        if (mWakeLock == null) {
            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | 
                    PowerManager.ON_AFTER_RELEASE, "runekingdom");
            mWakeLock.acquire();
        }
        TalkingDataGA.onResume(this);
    }

    @Override
    protected void onPause() {
    	System.out.println("Game onPause");
        super.onPause();
        if (mWakeLock != null) {
            mWakeLock.release();
            mWakeLock = null;
        }
        TalkingDataGA.onPause(this);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    	System.out.println("Game onDestroy");
    }

    private boolean detectOpenGLES20() {
        ActivityManager am =
            (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = am.getDeviceConfigurationInfo();
        // reqGlEsVersion holds the major version in its upper 16 bits and the minor version in its
        // lower bits, so 0x20000 means OpenGL ES 2.0; builds whose fingerprint starts with
        // "generic" also pass.
        return (info.reqGlEsVersion >= 0x20000
          || Build.FINGERPRINT.startsWith("generic"));
    }

   
}
