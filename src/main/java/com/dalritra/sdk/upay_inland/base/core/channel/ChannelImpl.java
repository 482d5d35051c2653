/*
 * Bridges a game's generic payment-channel interface to the channel SDK's Matrix entry points:
 * init, login, logout, pay, exit, anti-addiction lookup and real-name registration each build an
 * Intent with a function code and launch it, and the SDK's callback results are then parsed and
 * mapped onto the game's callback objects. Login stores the access token that pay and
 * anti-addiction later send, and submmitChannelData supplies the role name used in pay requests.
 * Lifecycle hooks share loginTime, targetTime and isOnStop to measure session spans and report
 * stop, restart, logout and destroy events through the statistics helper created in initActivity.
 */
package com.dalritra.sdk.upay_inland.base.core.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameAntiAddiction;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameExit;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameInit;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameLogin;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameLogout;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGamePay;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameRealNameRegistration;
import com.dalritra.sdk.upay_inland.base.commonparams.UPayGameGloableParams;
import com.dalritra.sdk.upay_inland.base.core.UPayGameChannelHelper;
import com.dalritra.sdk.upay_inland.base.core.UPayGameProxy;
import com.dalritra.sdk.upay_inland.base.core.UPayGameStaticsImpl;
import com.dalritra.sdk.upay_inland.base.upaytopbean.ChannelBean;
import com.dalritra.sdk.upay_inland.base.upaytopbean.LoginResult;
import com.dalritra.sdk.upay_inland.base.upaytopbean.UserOrder;

import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelImpl implements UPayGameProxy {
	
	/***Handler消息类型start**/
	private static final int PAY_FAILED = 1;
	private static final int PAY_SUCCESS = 2;
	private static final int INIT_SUCCESS = 3;
	private static final int INIT_FAILED = 4;
	/***Handler消息类型end**/

	private UPayGameLogin login;
	private UPayGameLogout logout;

	/**
	 * Nonzero only between a successful login and logout; every stats report in the lifecycle
	 * hooks and logout is gated on it.
	 */
	private long loginTime;
    private long onStopTime;
    private long onRestartTime;
    private long onResumeTime;
    private long onDestroyTime;
    private long onPauseTime;
    private long onActivityResultTime;
    private long onCreateTime;
    /**
     * Start of the span currently being measured: set at login and at a restart after a stop,
     * cleared after a destroy report.
     */
    private long targetTime;
    /**
     * Seconds from targetTime to the last pause, computed in onPause and sent later by the pause
     * timer.
     */
    long reStartTempTime;
    
    /**
     * Set when the pause timer runs out, so onRestart reports a restart and onDestroy skips its
     * report while this is set.
     */
    boolean isOnStop = false;
    int countOnRestart = 1;//区分第几次重启
    
    private String roleName;
    
    CountDownTimer timer;
    
	/**
	 * Resolved once per class load; if the lookup fails, method stays null and every out call just
	 * prints the resulting exception.
	 */
	private static Class<?> logHelperClass;
	private static Method method;
	private UPayGameStaticsImpl statics;
	static {
		try{
			logHelperClass = Class.forName("com.dalritra.sdk.upay_inland.base.upaytopcore.LogHelper");
			method = logHelperClass.getDeclaredMethod("out", Object.class,
					Object.class);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Logs through the reflected static out(Object, Object); any failure is caught and printed, so
	 * logging never reaches the caller.
	 */
	public void out(Object obj1, Object obj2) {
		try{
			method.setAccessible(true);
			method.invoke(null, obj1,obj2);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Must run before the other reporting methods, because statics is created only here and
	 * logout, pay and the lifecycle hooks dereference it. Success is reported to init as soon as
	 * Matrix.init returns, before the settings screen is launched; only an exception in these
	 * steps reaches onInitFailed. Any orientation other than "portrait" opens the settings screen
	 * in landscape.
	 */
	@Override
	public void initActivity(Activity activity, UPayGameInit init) {
		try {
			statics = new UPayGameStaticsImpl();
			statics.initReport(activity);
			Matrix.init(activity);
			init.onInitSuccess();
			Intent intent;
			if (UPayGameChannelHelper.getOrientation(activity).equals("portrait")){
				intent = getSettingIntent(activity,false);
			}else{
				intent = getSettingIntent(activity,true);
			}
			Matrix.execute(activity, intent, new IDispatcherCallback() {
				@Override
				public void onFinished(String data) {
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			init.onInitFailed();
		}
		

	}

	@Override
	public void initApplication(Context context) {
		// Post-increment, so the first call logs 1, the second 2, and so on.
		out("奇虎360 initApplication激活开启次数count=", count++);
		
	}
	
	//第几次激活应用start
			int count = 1;
		//第几次激活应用end
	
	@Override
	public void logout(Activity activity, UPayGameLogout logout) {
		// The elapsed value is (now - targetTime) / 1000, e.g. 1,125,000 - 1,000,000 gives 125;
		// the report and the reset of loginTime happen only if a login is on record.
		// isLogoutSuccess is set regardless, so the next Login launches with the alternate
		// function code.
		this.logout = logout;
		out("奇虎360退出账号  ", ">>>启动");
		long logoutTime = UPayGameChannelHelper.getTime();
		long logoutTempTime = (logoutTime - targetTime) / 1000;
		if (loginTime > 0) {
			statics.recordGameOnLogout("", UPayGameChannelHelper.getDivceUserId(activity), "13", logoutTempTime + "", activity);
			loginTime = 0;
		}
		isLogoutSuccess = true;
	}

	/**
	 * Parses the login callback JSON. optInt yields 0 for a missing error_code, so a reply without
	 * that key is taken as success. On success the token is stored for pay and anti-addiction,
	 * expiresIn goes into extInfo, and loginTime and targetTime start the session. Every branch,
	 * including a parse error, clears isLogoutSuccess.
	 */
	private void setLoginResult(Activity activity,UPayGameLogin login,String jsonString)
	{

		/**
		 * jsonString说明：
		 * 错误码error_code为0表示成功，
		 * 成功时data中为token信息
		 * */
		out("奇虎360登录成功返回数据", "");	
		LoginResult result=new LoginResult();
		try {
			JSONObject jsonRes = new JSONObject(jsonString);
			int errorCode = jsonRes.optInt("error_code");
			String dataString = jsonRes.optString("data");
			if (errorCode == 0) {
				isLogoutSuccess = false;
				TokenInfo tokenInfo = TokenInfo.parseJson(dataString);
				this.accessToken = tokenInfo.getAccessToken();
				Long  expiresIn=tokenInfo.getExpiresIn();
				result.setChannelAction("QIHOO");
				result.setChannelId("10012");
				result.setToken(accessToken);
				result.setUserId("");
				result.setExtInfo(""+expiresIn);	
				 login.onLoginSuccess(result);
				loginTime = UPayGameChannelHelper.getTime();
				targetTime = loginTime;
				statics.recordLogin(accessToken, UPayGameChannelHelper.getDivceUserId(activity), "2",activity);
			} else {
				login.onLoginFailed();
				isLogoutSuccess = false;
			}

		} catch (JSONException e) {
			e.printStackTrace();
			login.onLoginFailed();
			isLogoutSuccess = false;
		}

	}

	private String accessToken;
	protected boolean isLogoutSuccess = false;
	protected boolean isLoginSuccess = false;
	/**
	 * Chooses function code 257 normally and 258 once logout has set isLogoutSuccess; both deliver
	 * their result to setLoginResult. An orientation other than "landscape" or "portrait" leaves
	 * screen_orientation out of the bundle.
	 */
	@Override
	public void Login(final Activity activity, final UPayGameLogin login) {
			out("奇虎360登录账号  ", ">>>启动");
			out("奇虎360SDK登录参数","activity="+activity);
			out("奇虎360SDK登录参数","login="+login);
			this.login=login;
			out("奇虎360SDK登录 判断：","isLogoutSuccess="+isLogoutSuccess);
			if(!isLogoutSuccess)
			{
				String orientation = UPayGameChannelHelper.getOrientation(activity);
				Bundle bundle = new Bundle();
				if (orientation.equals("landscape")) {
					bundle.putBoolean("screen_orientation", true);
				}else if (orientation.equals("portrait")) {
					bundle.putBoolean("screen_orientation", false);
				}
				bundle.putInt("function_code", 257);
				Intent intent = new Intent(activity, ContainerActivity.class);
				intent.putExtras(bundle);
				Matrix.invokeActivity(activity, intent, new IDispatcherCallback() {
					@Override
					public void onFinished(String data) {
						setLoginResult(activity,login, data);
					}
				});
			}else {
				// 已退出账号后再次登录
				Bundle bundle = new Bundle();
				String orientation = UPayGameChannelHelper.getOrientation(activity);
				if (orientation.equals("landscape")) {
					bundle.putBoolean("screen_orientation", true);
				}else if (orientation.equals("portrait")) {
					bundle.putBoolean("screen_orientation", false);
				}
				bundle.putInt("function_code", 258);
				Intent intent = new Intent(activity, ContainerActivity.class);
				intent.putExtras(bundle);
				Matrix.invokeActivity(activity, intent, new IDispatcherCallback() {
					@Override
					public void onFinished(String data) {
						setLoginResult(activity,login, data);
					}
				});
			}

        
	}

	/**
	 * 设置界面的Intent
	 */
	private Intent getSettingIntent(Activity activity,boolean isLandScape) {
		// Builds the settings-screen Intent that initActivity passes to Matrix.execute.
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", isLandScape);
		bundle.putInt("function_code", 2053);
		Intent intent = new Intent(activity, ContainerActivity.class);
		intent.putExtras(bundle);

		return intent;
	}

	/**
	 * The whole pay flow runs on a new background thread because getTransId is called there. The
	 * order id, once obtained, goes into product before getPayIntent reads it. A missing id is
	 * reported through the handler, while an unknown orientation calls onPayFail directly from
	 * this thread.
	 */
	@Override
	public void pay(final Activity activity, final UserOrder product,
			final UPayGamePay pay) {
		Thread t = new Thread(){
			public void run() {
				product.setCurrency("CNY");//货币设置
				product.setChannelTransId("");
        		String transId = statics.getTransId(product,activity.getApplicationContext());
        		if(transId != null && !transId.isEmpty()){
        			product.setTransId(transId);
    				  String orientation = UPayGameChannelHelper.getOrientation(activity);
  	    			Intent intent;
  	    			if ( orientation.equals("landscape")) {
  	    				intent = getPayIntent(product,activity, true);
  	    			}else{
  	    				if (orientation.equals("portrait")) {
  	    					intent = getPayIntent(product,activity, false);
  	    				}else{
  	    					pay.onPayFail();
  	    					return;
  	    				}
  	    			}
  	      			intent.putExtra("function_code", 1025);//调用支付界面接口
  	      			Matrix.invokeActivity(activity, intent, new IDispatcherCallback() {
  	      				@Override
  	      				public void onFinished(String data) {
  	      					out("奇虎360支付结果数据：",data);
  	      					// An empty result is routed to onPayFail through the handler rather
  	      					// than called here.
  	      					if(TextUtils.isEmpty(data)){
  	      						Message msg = Message.obtain();
  	      						msg.what = PAY_FAILED;
  	      						msg.obj = pay;
  	      						handler.sendMessage(msg);
  	      					}else{
  	      						try{
  	      							JSONObject json = new JSONObject(data);
  	      							final int errorCode = json.optInt("error_code");
  	      							// Mapping: 0 is success, 1 is failure, -1 is cancel, -2
  	      							// (pending) is reported as success, 4010201 is failure; any
  	      							// other code, or a JSON parse error, fires no callback at all.
  	      							if (errorCode == 0){
  	      								out("奇虎360支付成功","");
  	      								pay.onPaySuccess(transId);
  	      								// Reports through a fresh statistics instance, whereas the
  	      								// -2 branch below uses the shared statics field.
  	      								UPayGameStaticsImpl statics = new UPayGameStaticsImpl();
  	      								statics.reportPayInfo(product, activity);
  	      								return;
  	      								
  	      							}
  	      							if (errorCode == 1){
  	      								out("奇虎360支付失败","");
  	      								pay.onPayFail();
  	      								return;
  	      							}
  	      							if (errorCode ==  -1){
  	      								out("奇虎360支付取消","");
  	      								pay.onPayCancel();
  	      								return;
  	      							}
  	      							if (errorCode ==  -2){
  	      								out("奇虎360支付进行中","结果未知 默认通知成功");
  	      								pay.onPaySuccess(transId);
  	      								statics.reportPayInfo(product, activity);
  	      								return;
  	      							}
  	      							if (errorCode ==  4010201){
  	      								out("奇虎360支付数据异常","");
  	      								pay.onPayFail();
  	      								return;
  	      							}
  	      						}catch (JSONException e){
  	      							e.printStackTrace();
  	      						}
  	      					}
  	      				}
  	      			});
        			
        		}else{
        			Message msg = Message.obtain();
  					msg.what = PAY_FAILED;
  					msg.obj = pay;
  					handler.sendMessage(msg);
        		}
			}
		};
		t.start();
	}
	
	 /**
	  * Created with the no-argument constructor, so it binds to the looper of the thread that
	  * constructs this object, and PAY_FAILED callbacks sent from the pay thread run there.
	  */
	 private Handler handler = new android.os.Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				UPayGamePay pay;
				switch (msg.what) {
				case PAY_FAILED:
					pay = (UPayGamePay)msg.obj;
					 pay.onPayFail();
					break;

				case PAY_SUCCESS:
					// PAY_SUCCESS expects msg.obj to be an Object[] holding the pay callback and
					// then the order id string.
					Object[] objs = (Object[])msg.obj;
					pay = (UPayGamePay)objs[0];
					String transId =(String) objs[1];
					pay.onPaySuccess(transId);
					break;

				case INIT_SUCCESS:
					UPayGameInit init = (UPayGameInit)msg.obj;
					init.onInitSuccess();
					break;

				case INIT_FAILED:
					UPayGameInit init1 = (UPayGameInit)msg.obj;
					init1.onInitFailed();
					break;

				default:
					break;
				}
			}
		};

	/**
	 * Assumes product's user id begins with the pub channel id, because that many leading
	 * characters are dropped; a shorter id makes substring throw.
	 */
	protected Intent getPayIntent(UserOrder product, Activity activity,
			boolean isLandScape) {
		String pubChannelId = UPayGameChannelHelper.getPubChannelId(activity);
		String userIdOld = product.getUserId();
		String userId = userIdOld.substring(pubChannelId.length());
		out("奇虎360支付userId===",userId);
		String appName = (String) activity.getApplicationInfo().loadLabel(
				activity.getPackageManager());
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", isLandScape);
		bundle.putString("access_token", accessToken);
		bundle.putString("qihoo_user_id", userId);
		// Amount is sent as an integer count of hundredths, e.g. 6.0 becomes "600".
		bundle.putString("amount",
				String.valueOf((int) (product.getAmount() * 100.0)));
		bundle.putString("product_name", product.getGoodsName());
		// product_id is the truncated amount, e.g. 6.5 gives "6".
		bundle.putString("product_id", String.valueOf(
				(int) product.getAmount()));
		// The notify URI is chosen by the app's debug mode flag.
		boolean debugMode = UPayGameChannelHelper.getDebugMode(activity);
		if(debugMode){
			bundle.putString("notify_uri", "http://203.0.113.10/upay_sdk/channel/QIHOO/notify");
		}else{
			bundle.putString("notify_uri", "http://pay.example/channel/QIHOO/notify");
		}
		bundle.putString("app_name", appName);
		// Null until submmitChannelData has been called.
		bundle.putString("app_user_name", roleName);
		bundle.putString("app_user_id", userId);
		// The SDK order id set in pay is sent both as the order id and as the first extension
		// field.
		bundle.putString("app_order_id", product.getTransId());// sdk订单号
		bundle.putString("app_ext_1", product.getTransId());
		Intent intent = new Intent(activity, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;

	}

	/**
	 * An unknown orientation calls onExceptionExit but the exit screen is still launched without
	 * an orientation key.
	 */
	@Override
	public void exit(Activity activity, UPayGameExit exit) {
		String orientation = UPayGameChannelHelper.getOrientation(activity);
  		Bundle bundle = new Bundle(); 
  		if (orientation.equals("landscape")) {
  			bundle.putBoolean("screen_orientation", true);
  		}else if (orientation.equals("portrait")) {
  			 bundle.putBoolean("screen_orientation", false);
		}else {
			exit.onExceptionExit();
		}
 		bundle.putInt("function_code", 2050);
 		Intent intent = new Intent(activity, ContainerActivity.class); intent.putExtras(bundle);
 		Matrix.invokeActivity(activity, intent, new IDispatcherCallback() {
 			@Override
 			public void onFinished(String data) {
 			out("360退出游戏数据：",data);
 			try{
 				JSONObject json = new JSONObject(data);
 				// A missing "which" defaults to -1, which takes the default branch and finishes
 				// the activity.
 				int which = json.optInt("which", -1);
 				json.optString("label");//标签
 				switch (which)
 				{
 					// Only 0 keeps the game running; every other value finishes the activity and
 					// clears the global login flag.
 					case 0:  
 						out("360退出游戏界面关闭","");
 						break;
 					default:
 						out("360退出游戏界面关闭，","并退出游戏");
 						activity.finish();
 						UPayGameGloableParams.isLogin = false;
 						break;
 				}
	}catch (JSONException e){
				e.printStackTrace();
			}

 			}});


	}
	
	
	

	@Override
	public void onCreate(Activity activity) {
		out("奇虎360 onCreate", "");
		onCreateTime = UPayGameChannelHelper.getTime();
		out("奇虎360  onCreateTime=",onCreateTime);
	}

	@Override
	public void onStop(Activity activity) {
		
		
	}
	
	/**
	 * Reports the seconds since targetTime, e.g. a destroy at 1,300,000 with targetTime 1,000,000
	 * gives 300. It reports only when a span is open, the game is not marked as stopped and a
	 * login is on record; targetTime is then zeroed so a second destroy does not report again.
	 */
	@Override
	public void onDestroy(Activity activity) {
		out("奇虎360  onDestroy", "  run");
		onDestroyTime = UPayGameChannelHelper.getTime();
		out("奇虎360  onDestroyTime=",onDestroyTime);
		out("奇虎360  onDestroyTargetTime=",targetTime);
		final long destoryTime = (onDestroyTime - targetTime)/1000;
		out("奇虎360  destoryTime间隔=",destoryTime);
        if(targetTime > 0 &&
        		!isOnStop &&
        		loginTime > 0){
        	statics.recordGameOnDestory("", UPayGameChannelHelper.getDivceUserId(activity), "14", destoryTime + "", activity);//上报游戏销毁
        	targetTime = 0;
        }
        

	}
	
	@Override
	public void onResume(Activity activity) {
		out("奇虎360  onResume", "  run");
		onResumeTime = UPayGameChannelHelper.getTime();
		out("奇虎360  onResumeTime=",onResumeTime);
		// Resuming within 30 seconds of a pause cancels the pending stop report.
		if (timer!= null) {
			timer.cancel();
		}
		
	}

	/**
	 * Each pause records the seconds since targetTime and starts a 30-second timer. If the timer
	 * is not cancelled by onResume or onRestart, it marks the game as stopped and, when logged in,
	 * reports the stop with that span.
	 */
	@Override
	public void onPause(final Activity activity) {
		out("奇虎360  onPause", "  run");
    	onPauseTime = UPayGameChannelHelper.getTime();
    	out("奇虎360  onPauseTime=",onPauseTime);
         reStartTempTime = (onPauseTime - targetTime)/1000;
        // 暂停30秒后视为挂起并上报
        timer = new CountDownTimer(30000, 1000){

			@Override
			public void onTick(long millisUntilFinished) {
				
			}

			@Override
			public void onFinish() {
				try{
				 isOnStop=true;
				 if (loginTime > 0) {
				  statics.recordGameOnStop("", UPayGameChannelHelper.getDivceUserId(activity), "11", reStartTempTime + "", activity);
				 }	
				}catch(Exception e){
					e.printStackTrace();
					out("奇虎360  "," 结束挂起事件上报异常。。。。。。");
				}
			}
        	
        };
        timer.start();
	}

	/**
	 * Cancels any pending pause timer, then acts only after a completed stop. It starts a new span
	 * at the restart time and, if logged in, reports the restart, advances countOnRestart and
	 * clears isOnStop. When not logged in, isOnStop stays set.
	 */
	@Override
	public void onRestart(final Activity activity) {
		if (timer!= null) {
			timer.cancel();
		}
		  if(isOnStop){
			 out("奇虎360  onRestart", "  run");
				onRestartTime = UPayGameChannelHelper.getTime();
				targetTime = onRestartTime;
				out("奇虎360  onRestartTime=",onRestartTime + "，第 " + countOnRestart + "次");
				if (loginTime > 0) {
					statics.recordGameOnRestart("", UPayGameChannelHelper.getDivceUserId(activity), "12", "", activity);
			        countOnRestart++;
			        isOnStop = false;
				}
	  }
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		
	}
	
	
	

	/**
	 * The stored role name is later sent as app_user_name in pay requests.
	 */
	@Override
	public void submmitChannelData(ChannelBean channelBean) {
		out("奇虎360 submmitChannelData", "");
		roleName = channelBean.getRoleName();
	}

	@Override
	public void destoryApplication(Context context) {
	}


	public void setGameOrientation(String orientation){
		out("奇虎360 setGameOrientation", "");
	}

	/**
	 * Strips the pub channel id prefix from the user id the same way getPayIntent does, then
	 * queries with the stored access token. An empty reply, a nonzero error_code or a parse error,
	 * such as a missing "content" or "ret" key, calls onError.
	 */
	@Override
	public void antiAddiction(final String uerId,final Activity activity,
			final UPayGameAntiAddiction antiAddiction) {
		String pubChannel = UPayGameChannelHelper.getPubChannel(activity);
		out("奇虎360  ","pubChannel=" + pubChannel);
			String pubChannelId = UPayGameChannelHelper.getPubChannelId(activity);
			String userId = uerId.substring(pubChannelId.length());
			out("奇虎360防沉迷查询userId===",userId);
			Bundle bundle = new Bundle();
			bundle.putString("access_token", accessToken);
			bundle.putString("qihoo_user_id", userId);
			bundle.putInt("function_code", 2052);
			Intent intent = new Intent(activity, ContainerActivity.class);
			intent.putExtras(bundle);
			Matrix.execute(activity, intent, new IDispatcherCallback() {
				@Override
				public void onFinished(String data) {
					Log.d("demo,anti-addiction query result = ", data);

					if (!TextUtils.isEmpty(data)) {
						try {
							JSONObject resultJson = new JSONObject(data);
							int errorCode = resultJson.optInt("error_code");
							if (errorCode == 0) {
								JSONObject contentData = resultJson
										.getJSONObject("content");
								if (contentData != null) {
									JSONArray retData = contentData.getJSONArray("ret");
									out("奇虎360  ","防沉迷查询用户名、密码：ret data = "+retData);

									// 只取第一条结果
									if (retData != null && retData.length() > 0) {
										JSONObject user = retData
												.getJSONObject(0);
										int status = user.optInt("status");
										out("奇虎360  ","防沉迷查询状态吗status = "+status);
										if (status == 0) {
											antiAddiction.onError();
											out("奇虎360  ","防沉迷查询错误：无此用户");
										} else if (status == 1) {
											// 未成年
											antiAddiction.onMinors();
											out("奇虎360  ","防沉迷查询结果：未成年");
										} else if (status == 2) {
											// 已成年
											antiAddiction.onAdult();
											out("奇虎360  ","防沉迷查询结果：已成年");
										}	
									}
								}

							} else {
								// 错误处理
								antiAddiction.onError();
								out("奇虎360  ","防沉迷查询错误：无此用户");
							}
						} catch (JSONException e) {
							e.printStackTrace();
							antiAddiction.onError();
							out("奇虎360  ","防沉迷查询错误：无此用户");
						}

					} else {
						antiAddiction.onError();
						out("奇虎360  ","防沉迷查询错误：无此用户");
					}
				}					
			});
			 
		}

	

	/**
	 * The user id prefix is stripped as in antiAddiction.
	 */
	@Override
	public void realNameRegistration(final String uerId,final Activity activity,
			final UPayGameRealNameRegistration realNameRegistration) {
		String pubChannel = UPayGameChannelHelper.getPubChannel(activity);
		out("奇虎360  ","pubChannel=" + pubChannel);
			Bundle bundle = new Bundle();
			String orientation = UPayGameChannelHelper.getOrientation(activity);
			if(orientation.equals("portrait")){
				bundle.putBoolean("screen_orientation", false);
			}
			if(orientation.equals("landscape")){
				bundle.putBoolean("screen_orientation", true);
			}
			String pubChannelId = UPayGameChannelHelper.getPubChannelId(activity);
			String userId = uerId.substring(pubChannelId.length());
			out("奇虎360防沉迷查询userId===",userId);
			bundle.putString("qihoo_user_id", userId);
			bundle.putInt("function_code", 260);

			Intent intent = new Intent(activity, ContainerActivity.class);
			intent.putExtras(bundle);
			Matrix.invokeActivity(activity, intent, new IDispatcherCallback() {
				@Override
				public void onFinished(String data) {
					out("奇虎360  ","实名注册完成，结果数据, data is " + data);
					// Every reply, including an empty one, is passed unparsed to onSuccess, so
					// interpreting it is left to the caller.
					realNameRegistration.onSuccess(data);
				}
			});
	}
	
	
}
