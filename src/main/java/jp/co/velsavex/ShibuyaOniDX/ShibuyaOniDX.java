/*
 * Hosts the game's activity on top of the Cocos2d-x engine. It shows a splash view until the first
 * scene is entered, passes lifecycle callbacks and activity results to the advertising, incentive,
 * Play Games and sharing helpers, and picks at launch which startup ad or recommendation popup to
 * show. Its public static methods give the game access to Android features such as ads, sharing,
 * rankings, reviews, a progress indicator and the storage permission. They all reach the activity
 * through the static activity field set in onCreate, so none of them may run before onCreate. The
 * storage permission flow starts in requestPermissionExternalStorage and ends in
 * onRequestPermissionsResult, which hands the answer to native code.
 */
package jp.co.velsavex.ShibuyaOniDX;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.flurry.android.FlurryAgent;

import java.util.List;
import java.util.Locale;

import jp.co.velsavex.Advertising.AdvertisingManager;
import jp.co.velsavex.Advertising.CheckRecomJson;
import jp.co.velsavex.Advertising.CheckSplSpfJson;
import jp.co.velsavex.Advertising.Providers.FlurryHelper;
import jp.co.velsavex.Advertising.Providers.HeyzapHelper;
import jp.co.velsavex.Advertising.Providers.NendHelper;
import jp.co.velsavex.Advertising.SceneManager;
import jp.co.velsavex.Advertising.SplashAdManager;
import jp.co.velsavex.GameUtils.Rewards.HintHelper;
import jp.co.velsavex.GameUtils.Rewards.TwitterRewardHelper;
import jp.co.velsavex.Incentive.IncentiveManager;
import jp.co.velsavex.Social.GooglePlayServices.GooglePlayServicesManager;
import jp.co.velsavex.Social.RateApp;
import jp.co.velsavex.Social.ShareUtils;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class ShibuyaOniDX extends Cocos2dxActivity{
	private static final String TAG = "ShibuyaOniDX";


	/** onRequestPermissionsResult matches on this request code. */
	private static final int MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE = 999;


	/**
	 * Only the first grant entry is checked, since exactly one permission is requested. An empty
	 * grantResults, a denial or any other request code all leave result false.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		boolean result = false;
		switch (requestCode) {
		case MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE:
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// ユーザーが許可した
				result = true;
			} else {
				// ユーザーが拒否した
			}
			break;
		}

		Log.d(TAG, "onRequestPermissionsResult："+result);
		// Runs for every request code, not just the storage one, so native code is told false for
		// any other request that arrives here.
		requestPermissionsResultExternalStorage(result);
	}

	/**
	 * Reads the static activity, so it must not be called before onCreate has set that field.
	 */
	public static boolean permissionCheckExternalStorage() {
		boolean result = false;
		int permissionCheck = ContextCompat.checkSelfPermission(activity,
				"android.permission.WRITE_EXTERNAL_STORAGE");

		if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
			result = true;
		}
		Log.d(TAG, "permissionCheckExternalStorage:"+result);
		return result;
	}



	/**
	 * Returns true only when the system prompt was shown, and the user's answer then arrives later
	 * in onRequestPermissionsResult. Returns false when the permission is already held, and in
	 * that case no callback follows.
	 */
	public static boolean requestPermissionExternalStorage()
	{
		boolean result = false;
		Log.d(TAG, "requestPermissionExternalStorage: ... ");
		if (permissionCheckExternalStorage())
		{
			Log.d(TAG, "requestPermissionExternalStorage:許可 済");			
			
		}else {
			ActivityCompat.requestPermissions(activity,
					new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
					MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE);
			Log.d(TAG, "requestPermissionExternalStorage:問い合わせ");
			result=true;
		}

		return result;
	}

    /**
     * Splash view laid over the engine's frame layout. Both fields are cleared once the first
     * scene is entered; see onSceneEnter.
     */
    private static View splashart = null;
    private static FrameLayout layoutReference = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate builds the window, or it would not take
        // effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setTheme(android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            setTheme(android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen);
        } else {
            setTheme(android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        }
        super.onCreate(savedInstanceState);

        // mFrameLayout exists only after super.onCreate has run, so the splash can only be added
        // from here on.
        layoutReference = mFrameLayout;
        splashart = getLayoutInflater().inflate(R.layout.splash, null);
        layoutReference.addView(splashart);

		// Must be set before the managers and the permission request below, because they all use
		// the static activity.
		activity = this;
		
		AdvertisingManager.doOnCreate(activity,mFrameLayout);
		IncentiveManager.doOnCreate(activity, mFrameLayout);
		GooglePlayServicesManager.doOnCreate(activity);
		
		// Makes the hardware volume keys change the game's music volume instead of the ringer
		// volume.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);	
			
		// Launch popups are chosen only when a mobile or Wi-Fi network is active. Offline launches
		// skip them entirely.
		if(this.isOnline()){
			Log.d("myTag", "online");
				
			final SharedPreferences settings = activity.getSharedPreferences("NewsPopUp", Activity.MODE_PRIVATE);
			String newsTypeFlg = CheckSplSpfJson.getNewsType();
				
			// Type "1" shows the startup ad on the first three launches only. LaunchCount goes
			// from 0 to 1, 2 and 3, and once it reaches 3 it is no longer increased, so later
			// launches show nothing.
			if(newsTypeFlg.equals("1")){
				int launchCount = settings.getInt("LaunchCount", 0);
				if(launchCount>= 0 && launchCount < 3 ){			
					//起動回数を加算
					SharedPreferences.Editor editor = settings.edit();
					if ( null != editor ){
						editor.putInt("LaunchCount", launchCount + 1);
						// commit writes synchronously, so the new count is stored before the ad is
						// shown.
						editor.commit();
					}					
					NendHelper.showStartupAd(activity);
				}			
					
			} else if(newsTypeFlg.equals("2")){
				HeyzapHelper.showInterstitialHouseAd(activity);
					
			}else if(newsTypeFlg.equals("3")){						
				// 0:Nendインタースティシャル 1:おすすめ広告の切り替え
	            int random = (int)(Math.floor(Math.random() * 10) % 2);
	            // floor(random * 10) is 0 to 9, and % 2 splits those values evenly, so each branch
	            // runs with probability one half.
	            if(random == 0){     
	                NendHelper.showStartupAd(activity);
	            } else if(random == 1){
	                CheckRecomJson cr = new CheckRecomJson(this);
	                Log.d(TAG, "flg:"+cr.checkFlg());
	                Log.d(TAG, "installed:"+checkInstalled(cr.getScheme()));
	                // The popup is shown only when the recommendation is enabled and its scheme
	                // matches no installed package name.
	                if(cr.checkFlg() && !checkInstalled(cr.getScheme())){	                    	 
	                	createRecomDialog(cr.getTitle(),cr.getUrl());

						FlurryAgent.logEvent("POPUP_SHOW" + ":" + getAppName(cr.getTitle()));
	                }
	            }
				
			}else if(newsTypeFlg.equals("1")){
				CheckRecomJson cr = new CheckRecomJson(this);
                Log.d(TAG, "flg:" + cr.checkFlg());
                Log.d(TAG, "installed:" + checkInstalled(cr.getScheme()));
                if(cr.checkFlg() && !checkInstalled(cr.getScheme())){	                	
                	createRecomDialog(cr.getTitle(),cr.getUrl());

					FlurryAgent.logEvent("POPUP_SHOW" + ":" + getAppName(cr.getTitle()));
                }
			}

		}

        // パーミッションのチェック
        requestPermissionExternalStorage();
    }

	@Override
	public void onWindowFocusChanged (boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		AdvertisingManager.doOnWindowFocusChanged(activity,hasFocus);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		AdvertisingManager.doOnStart(activity);
		GooglePlayServicesManager.doOnStart(activity);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		AdvertisingManager.doOnResume(activity);
		IncentiveManager.doOnResume(activity);
	}

	@Override
	protected void onPause()
	{
		// The helpers are paused before super.onPause and stopped before super.onStop, mirroring
		// the start and resume order, where super runs first.
		AdvertisingManager.doOnPause(activity);
		IncentiveManager.doOnPause(activity);
		super.onPause();
	}

	@Override
	protected void onStop()
	{
		AdvertisingManager.doOnStop(activity);
		GooglePlayServicesManager.doOnStop(activity);
		super.onStop();
	}

	@Override
	protected void onDestroy()
	{
		AdvertisingManager.doOnDestroy(activity);
		GooglePlayServicesManager.doOnDestroy(activity);
	    super.onDestroy();

        // Ends the whole process once the activity has been destroyed.
        Cocos2dxHelper.terminateProcess();
	}


	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that later getIntent calls see the newest intent rather
		// than the launch intent.
		setIntent(intent);
	}


	@Override
	public void onBackPressed() {
		// super is not called, so the back key does not close the activity by default; handling is
		// left entirely to the advertising manager.
		AdvertisingManager.doOnBackPressed(activity);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result is passed to all four helpers in turn.
		super.onActivityResult(requestCode, resultCode, data);
		GooglePlayServicesManager.doOnActivityResult(requestCode, resultCode, data);
		HintHelper.onActivityResult(requestCode, resultCode, data);
		TwitterRewardHelper.onActivityResult(requestCode, resultCode, data);
		ShareUtils.onActivityResult(requestCode, resultCode, data);
	}
	
	 /*
    * おすすめ広告関連メソッド
    */
    private String getAppName(String title){
        // Takes the text between the first 「 and the next 」, e.g. "A「B」C" gives "B". A missing 「 or 」
        // leaves that end open.
        String name = title.substring(title.indexOf("「") + 1);
        return name.split("」")[0];   
    }
    
    /**
     * Compares scheme with the package name of each installed application. A null scheme never
     * matches, so the result is false.
     */
    private boolean checkInstalled(String scheme){
        
        PackageManager pm = getPackageManager();
        List<ApplicationInfo> list = pm.getInstalledApplications(0);        

        boolean installFlg = false;
        for(ApplicationInfo ai :list){
        	if(scheme!=null){
        		if(scheme.equals(ai.packageName)){
        			installFlg = true;
        			break;
            	}
        	}            
        }
        return installFlg;
    }
    
	/**
	 * Static form for callers that have no instance. It checks through the activity saved in
	 * onCreate.
	 */
	public static boolean getIsConnected(){
		return isOnline(activity);
	}
    
    /**
     * Only mobile and Wi-Fi connections count as online, so any other active network type, or no
     * network, gives false. The static isOnline below performs the same check.
     */
    public boolean isOnline() {
		
        ConnectivityManager cm =
     
        (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
     
        NetworkInfo ni = cm.getActiveNetworkInfo();
     
        if (ni != null) {
     
          int type = ni.getType();
     
          // モバイル or 無線LAN
     
          if (type == ConnectivityManager.TYPE_MOBILE || type == ConnectivityManager.TYPE_WIFI) {	    	
     
            Log.d("myTag", "NetworkInfo:" + ni.getTypeName());
     
            return true;
     
          }
     
        }
     
        return false;
    }
    
    public static boolean isOnline(FragmentActivity activity) {
		
         ConnectivityManager cm =
      
         (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
      
         NetworkInfo ni = cm.getActiveNetworkInfo();
      
         if (ni != null) {
      
           int type = ni.getType();
      
           // モバイル or 無線LAN
      
           if (type == ConnectivityManager.TYPE_MOBILE || type == ConnectivityManager.TYPE_WIFI) {	    	
      
             Log.d("myTag", "NetworkInfo:" + ni.getTypeName());
      
             return true;
      
           }
      
         }
      
         return false;
     }

    private void createRecomDialog(final String title, final String url){
        AlertDialog.Builder adb = new AlertDialog.Builder(this);

        // Locale.JAPAN means Japanese in Japan, so a Japanese locale with another country or no
        // country gets the English texts.
        if(Locale.getDefault().equals(Locale.JAPAN)){
            adb.setTitle("お知らせ");
            adb.setMessage(title);

            //OK
            adb.setPositiveButton("はい", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

					FlurryAgent.logEvent("POPUP_TAP_YES" + ":" + getAppName(title));

                    Uri uri = Uri.parse(url);
                    Intent i = new Intent(Intent.ACTION_VIEW,uri);
                    startActivity(i);
                }});

            //cancel
            adb.setNegativeButton("いいえ", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }}); 
        } else {	        	
            adb.setTitle("Hot News!");
            adb.setMessage(title);

            //OK
            adb.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

					FlurryAgent.logEvent("POPUP_TAP_YES" + ":" + getAppName(title));

                    Uri uri = Uri.parse(url);
                    Intent i = new Intent(Intent.ACTION_VIEW,uri);
                    startActivity(i);
                }});

            //cancel
            adb.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }});
        }
        AlertDialog ad = adb.create();
        ad.show();
    }
	
    /*
     * 汎用ユーティリティメソッド
     */
	public static void vibrate() {
	}

	
    /*
     * NativeBanner 関連メソッド
     */
	public static void setWindowSize(float x,float y)
	{
		SceneManager.setWindowSize(activity,x,y);
	}

	/**
	 * The first scene entry removes the splash on the UI thread and clears both fields. Later
	 * calls therefore skip that step and only set the scene.
	 */
	public static void onSceneEnter(int scene) {
        if (layoutReference != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again because several calls can queue runnables before the first one
                    // runs and nulls the field.
                    if (layoutReference != null) layoutReference.removeView(splashart);
                    splashart = null;
                    layoutReference = null;
                }
            });
        }

        SceneManager.setScene(activity,scene);
	}

    /*
     * ツイッターの投稿
     */
    public static void launchWebView(final String path) {
    	ShareUtils.launchUrl(activity, path);
    }

	public static void launchTwitterWithMessage(final String msg) {
		ShareUtils.launchTwitterWithMessage(activity, msg);
	}

	public static void launchTwitterWithImage(final String msg, final String filePath) {
		ShareUtils.launchTwitterWithImage(activity, msg, filePath);
	}

	
	   /*
     * flurryでゲームカウント登録時のメソッド
     */
	public static void reportFlurryWithGameCount(int gameCount) {
		FlurryHelper.reportFlurryWithGameCount(gameCount);
	}
	
	 /*
     *  flurryでイベント登録メソッド
     */	 
	public static void reportFlurryWithEvent(String withEvent) {
		FlurryHelper.reportFlurryWithEvent(withEvent);
	}
	

    /*
     * ランキング関連メソッド
     */
	public static void rankingShowLeaderBoard(int count) {
		GooglePlayServicesManager.showWorldLeaderboard(activity);
	}
	
	public static void rankingReportScore(long score, int flag) {
		GooglePlayServicesManager.pushAcomplishements(activity, score, flag);
	}
	
	/*
	 *  オプション広告関連メソッド
	 */	
	
	public static void showOptionalAdRank() {		
		// When the ad closes, the native banner is shown again; the two methods below do the same.
		SplashAdManager.SplashAdListener listener = new SplashAdManager.SplashAdListener() {

			@Override
			public void onClose() {
				Log.d(TAG, "showOptionalAdRank ... onClose");
				SceneManager.setNativeBannerVisible(activity);
			}
		};
		SplashAdManager.showOptionalAdRank(activity,listener);
	}
	
	public static void showOptionalAd(int adCount) {		
		SplashAdManager.SplashAdListener listener = new SplashAdManager.SplashAdListener() {

			@Override
			public void onClose() {
				Log.d(TAG, "showOptionalAd ... onClose");
				SceneManager.setNativeBannerVisible(activity);
			}
		};
		SplashAdManager.showOptionalAd(activity, adCount, listener);
	}


	public static void showIMobileOptionalAd() {
		SplashAdManager.SplashAdListener listener = new SplashAdManager.SplashAdListener() {

			@Override
			public void onClose() {
				Log.d(TAG, "showIMobileOptionalAd ... onClose");
				SceneManager.setNativeBannerVisible(activity);
			}
		};
		SplashAdManager.showIMobileOptionalAd(activity,listener);
	}
	
	/*
     * レビュー関連メソッド
     */
	public static void showReviewPopup() {
		RateApp.showRateDialog(activity);
	}
	
	public static void showReview() {
		RateApp.rate(activity);
	}
	
	   /*
     * インジケータ関連メソッド
     */
	
	private static ProgressDialog pd = null;
	
	public static void showIndicator() {
		
		  // The dialog is created and shown on the UI thread because these static methods may be
		  // called from another thread.
		  activity.runOnUiThread(
				  new Runnable() {
				    @Override
				    public void run() {
				    	
				    		pd = new ProgressDialog(activity);
				    	
				    		pd.setMessage("処理中...");
				    		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				    	
				    		pd.show();
				    }	            
		});
		 
	}
	    
	public static void hideIndicator() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The null check covers a hideIndicator call made before any showIndicator.
				if (pd != null) {
					pd.dismiss();
				}
			}
			});
    }
	
	 /*
     * ヒントアイテム関連メソッド
     */
	public static void showHintAlert(String title, int hintNum) {
		HintHelper.showHintAlert(activity, title, hintNum);
	} 
	   
	   
    /*
     * ツイッター報酬メソッド
     */
	public static void oauthLaunchTwitterWithMessage(final String msg) {
		TwitterRewardHelper.launchTwitter(activity, msg);
	}

	public static void oauthLaunchTwitterWithImage(final String msg, final String filePath) {
		TwitterRewardHelper.launchTwitter(activity, msg, filePath);
	}
	
    /*
     *C++ 定義関数名
     */
	private static FragmentActivity activity = null;
	/**
	 * Implemented in native code. requestPermissionsResultExternalStorage receives the storage
	 * permission answer from onRequestPermissionsResult.
	 */
	public static native int continueToGame(boolean isWin);
	public static native float windowSizeX();
	public static native float windowSizeY();
	private static native void requestPermissionsResultExternalStorage(boolean isSuccess);
}
