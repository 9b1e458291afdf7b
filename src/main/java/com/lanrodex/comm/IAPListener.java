/*
 * Runs in-app payment through the UC game and pay SDKs and works out which carrier's pay codes an
 * order uses. The constructor stores the activity and handler in static fields, reads the SIM to
 * set cur_operator, then starts the SDK. For one operator group, checkOperator asks an online
 * parameter server, which may replace cur_operator; other groups go straight to
 * GameNative.getPayButtonState. sendOrder turns a product index into an amount, a name and a pay
 * code chosen from the SIM's carrier and cur_operator, then reports the result to
 * GameNative.oderFinish. The static lifecycle methods forward to the SDK and need the constructor
 * to have run.
 */
package com.lanrodex.comm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import cn.uc.gamesdk.sa.UCGameSdk;
import cn.uc.gamesdk.sa.iface.open.ActivityLifeCycle;
import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;
import cn.uc.paysdk.SDKCore;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

import com.lanrodex.ddp.uc.Candy2;
import com.lanrodex.lib.onlineparam.CallbackListener;
import com.lanrodex.lib.onlineparam.GameOnlineParam;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IAPListener {
	
	/**
	 * Set only by the constructor; the static lifecycle and exit methods use it, so they must not
	 * run before an instance exists.
	 */
	public static Candy2 context;
	public static GameHandler iapHandler;
	public static final int GJ_PAY = 1;
	public static final int MM_PAY = 2;
	public static final int GJandMMpayTag = 3;
	//mm钻石价格
	public final static String[] MM_MONEY = {"2","4","9","15","10","29","28"};
	//MM道具名称
	public final static String[] MM_PAY_NAME = {"20钻石","50钻石","140钻石","250钻石","大礼包","290钻石","钻石大礼包"};
	//MM支付代码
	public static String[] MM_PAYCODES = {"30000926400801","30000926400802","30000926400803","30000926400804","30000926400805","30000926400806","30000926400807"};
	//极地支付代码
	public static String[] JD_PAYCODES = {"001","002","003","004","005","006","007"};
	//电信支付代码
	public static String[] EGAME_PAYCODES = {"TOOL1","TOOL2","TOOL3","TOOL4","TOOL5","TOOL6","TOOL7"};
	//联通支付代码
	public static String[] UNICOM_PAYCODES = {"001","002","003","004","005","006","007"};	

	/**
	 * Index into the seven-entry product arrays, which line up by position: index i is the same
	 * product in the price, name and every pay-code table. The pay callbacks read this field when
	 * they fire, not when the order was sent.
	 */
	public static int curPayIndex = 0;
	public static boolean initResult = false;
	public static boolean isGJ_PAY = false;
	public static int CUR_PAY = 0;
	private final String TAG = "cocos2d-x debug info";
	
	public static String[] pay_jidi = {"001","002","003","004","005","006","007"};  
	
	
	/**
	 * cxt is cast to Candy2, so it must be that activity. checkOperator runs before sdkinit, so
	 * the operator is known before any order is placed.
	 */
	public IAPListener(Context cxt,GameHandler ihandler){
		context = (Candy2) cxt;
		iapHandler = ihandler;	
		   telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		
		checkOperator();
	sdkinit();
		
		
	}
	/**
	 * Returns the last index whose MM code equals s, or 0 when none matches, so an unknown code
	 * cannot be told apart from the first product.
	 */
	public static int getPayCodeIndex(String s){
		int payIndex = 0;
		for(int i = 0; i < MM_PAYCODES.length; i++){
			if(MM_PAYCODES[i].equals(s)){
				payIndex = i;
			}
		}
		return payIndex;
	}
	 private TelephonyManager telephonyManager;

	 /**
	  * Uses the telephonyManager field, so the constructor must set it first; only SIM_STATE_READY
	  * counts as having a SIM.
	  */
	 public boolean getSimState() {

	        int simState = telephonyManager.getSimState();

	        if (simState == TelephonyManager.SIM_STATE_READY) {

	            return true;// 有sim卡

	        } 

	            return false;// 无sim卡

	    }
		private static final int operator_none = 0;
		private static final int operator_jdcc = 1;
		private static final int operator_cmcc = 2;
		private static final int operator_cucc = 3;
		private static final int operator_ctcc = 4;
	 /**
	  * Starts as operator_none. checkOperator sets it from the SIM prefix, and getJgOrMMState may
	  * overwrite it with any nonzero number from the server.
	  */
	 private static int cur_operator = operator_none;

		public static String GAME_ID = "YOUR_GAME_ID";
	 
	 /**
	  * Prefers the IMSI and falls back to the SIM's MCC+MNC string, then matches by prefix. With
	  * no ready SIM or an unmatched prefix, cur_operator stays as it was and no pay-button request
	  * is made.
	  */
	 public void checkOperator(){
		 	
		  telephonyManager = (TelephonyManager) context
			.getSystemService(Context.TELEPHONY_SERVICE);
		    if(getSimState())
		    {


		        String IMSI = telephonyManager.getSubscriberId();

		        String operator = telephonyManager.getSimOperator();

		        String operString = IMSI == null ? operator : IMSI;
		        

		        Log.d("PayLib", "operator = " + operator);
		        if (operString != null)
		        {
		            // 中国移动
		            if (operString.startsWith("46000") || operString.startsWith("46002")
		                    || operString.startsWith("46007"))
		            {	            
		            	cur_operator = operator_cmcc;
		            	// Only this group asks the pay-parameter server, which can switch
		            	// cur_operator to another value such as operator_jdcc.
		            	getJgOrMMState();       	
		            }
		            // 中国联通
		            else if (operString.startsWith("46001"))
		            {
		            	cur_operator = operator_cucc;
		            	GameNative.getPayButtonState();       
		            }
		            // 中国电信
		            else if (operString.startsWith("46003"))
		            {
		            	cur_operator = operator_ctcc;
		            	GameNative.getPayButtonState();       
		            }
		        }   	
		    }
	 }
	 
	 /**
	  * Reads key "libao_bt_" plus cur_operator from the first object in the returned array, so
	  * cur_operator 2 reads "libao_bt_2". A value that parses as an int replaces PAY_BUTOON;
	  * otherwise the old value stays. btTag is called in both cases.
	  */
	 public void getPayButtonTag(){
			String channelName = GameNative.getCurChannel();

			GameOnlineParam.getServerParameter(GAME_ID, channelName, context,
					new CallbackListener() {
						@Override 
						public void onResult(String result) {
							
							if (result != "连接失败") {
								JSONArray jsonArray;
								try {
									jsonArray = new JSONArray(result);	
									JSONObject jsonObj = jsonArray.getJSONObject(0);
									 String name = "0";
									 boolean canShift = true;
									 try
										{
										 name = jsonObj.getString("libao_bt_"+cur_operator);
										 // 仅校验能否转换为数字
										 Integer.parseInt(name);
										}
									 catch(Exception e)
										 {
										 canShift = false;
										 }
									 
									 if(canShift){
										 GameNative. PAY_BUTOON = Integer.parseInt(name);
									 } 
									 
									 GameNative.btTag(GameNative.PAY_BUTOON);									 							 
								
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
						@Override
						public void onResultGJorMM(String str) {
							Log.d(TAG, "getPayButtonState onResult: str = " + str);
						}
					});
	 }
		
		/**
		 * The reply must be a JSON object with a "curpay" field. A nonzero value replaces
		 * cur_operator and 0 keeps the current one. Bad JSON or a non-numeric value is logged and
		 * skips getPayButtonState.
		 */
		public void getJgOrMMState() {

			// 查看本地渠道与本地可通过渠道匹配...
			 String channelName = GameNative.getCurChannel();
			Log.d(TAG, "getJgOrMMState = " + channelName);
			GameOnlineParam.getPayParameter(GAME_ID, channelName,
					context, new CallbackListener() {
						@Override
						public void onResultGJorMM(String str) {
							Log.d(TAG, "getPayParameter onResult: str = " + str);
							if (str != "连接失败") {
								 
								 JSONObject  obj;
								 String name;
								try {
									obj = new JSONObject(str);
									name = obj.getString("curpay");
									int num = Integer.parseInt(name);
									if(num != operator_none){
										cur_operator = num;
									}
									 
									Log.d(TAG, "getPayParameter onResultGJorMM: str = " + cur_operator);
									GameNative.getPayButtonState(); 
								} catch (JSONException | NumberFormatException e) {
									e.printStackTrace();
								}
							}
						}
						@Override
						public void onResult(String str) {
							

						}
					});
		}
	 /**
	  * Both listeners are registered before init so that init's result reaches them. An exception
	  * thrown by init is only logged, so later pay calls still run.
	  */
	 public void sdkinit(){
		 Log.d(TAG, "cmcm............4");
			// 设置支付初始化监听
			UCGameSdk.defaultSdk().setCallback(1,
					new SDKCallbackListener() {
						@Override
						public void onSuccessful(int code, Response response) {
						}
						@Override
						public void onErrorResponse(SDKError error) {
							Log.d(TAG, "uc支付初始化失败:" + error);
						}
					});
			// 设置初始化监听
			UCGameSdk.defaultSdk().setCallback(0,
					new UCCallbackListener<String>() {
						@Override
						public void callback(int statuscode, String data) {
							switch (statuscode) {
							case 0:
								Log.d(TAG, "uc sdk init success----------");
								break;
							default:
								Log.d(TAG, "uc sdk init fail----------");
								break;
							}
						}
					});

			// 初始化,成功后,会有初始化成功的回调
			try {
				Bundle payInitData = new Bundle();
				// 设置游戏ID 
				payInitData.putString("app_id", "YOUR_APP_ID");
				// 设置游戏key 
				payInitData.putString("app_key", "YOUR_APP_KEY");
				UCGameSdk.defaultSdk().init(
						context,
						payInitData);
			} catch (Exception e) {
				Log.d(TAG, "init erro");
			}

	 }
	/**
	 * payCode is a decimal product index from 0 to 6, not a pay code: "2" selects amount "9" and
	 * the third product name. Parsing and array lookups happen outside the try, so a non-number or
	 * an out-of-range index throws before pay is called.
	 */
	public void sendOrder(final String payCode) {
		 curPayIndex = Integer.parseInt(payCode);
		 Log.d(TAG, "curPayIndex111  == "+ curPayIndex);

			String AMOUNT = MM_MONEY[curPayIndex];
			String PRODUCT_NAME = MM_PAY_NAME[curPayIndex];	

			Intent data = new Intent();
			// 设置应用名称
			data.putExtra("app_name", "开心对对碰");
			// 设置支付金额
			data.putExtra("order_amount", AMOUNT);
			// 设置商品名称
			data.putExtra("product_name", PRODUCT_NAME);
			// 设置订单编号
			data.putExtra("cp_order_id", System.currentTimeMillis() + "");
			// 设置附加信息(可选)
			data.putExtra("attach_info", "ATTACHINFOtest");
			// 支付标识单号
			Log.d(TAG, "getPaycode  == "+ getPaycode(context));
			data.putExtra("pay_code", getPaycode(context));
			try {
				SDKCore.pay(context, data,
						new SDKCallbackListener() {
							@Override
							public void onSuccessful(int code, Response response) {
								// 支付成功
								if (response.getType() == 101) {
									GameNative.oderFinish(curPayIndex, 1);
									Log.d(TAG, "UC PAY Success------------------------------------");
									response.setMessage("00");
								}
							}

							@Override
							public void onErrorResponse(SDKError error) {
								// Every error reports failure for the index current at callback
								// time.
								GameNative.oderFinish(curPayIndex, 0);
								String errorMsg = error.getMessage();
								Log.d(TAG, "UC PAY Fail---------------errorMsg" + errorMsg);
								
							}
						});
			} catch (Exception e) {
				e.printStackTrace();
			}
		

	}
	
	/**
	 * Only logs the current index.
	 */
	public void jdOrder() {
		Log.d(TAG, "curPayIndex  == "+ curPayIndex);
	}
	
	/**
	 * The SIM's carrier group picks the table, but group 1 switches to the JD codes only when
	 * cur_operator is operator_jdcc, which only the server's curpay can set. Group 0, which covers
	 * no SIM or an unknown carrier, returns "".
	 */
	public String getPaycode(Context ctx) {
        String paycode = "";

        switch (getOperatorByMnc(getOperator(ctx))) {
        case 1:
            //移动号段
            if(cur_operator == operator_jdcc){
            	paycode = JD_PAYCODES[curPayIndex];
            }
            else{
            paycode = MM_PAYCODES[curPayIndex];
            }
            break;
        case 2:
            //联通号段计费点
            paycode = UNICOM_PAYCODES[curPayIndex];
            break;
        case 3:
            //电信号段计费点
            paycode = EGAME_PAYCODES[curPayIndex];
            break;
        }
        
        return paycode;
    }
	// 返回值: 0 未知, 1 移动, 2 联通, 3 电信
	public int getOperatorByMnc(String mccmnc) {
        if (TextUtils.isEmpty(mccmnc)) {
            return 0;
        }
        int mcc = 0;
        try {
            mcc = Integer.parseInt(mccmnc);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        switch (mcc) {
        case 46000:
        case 46002:
        case 46007:
        case 46020:
            return 1;
        case 46001:
        case 46006:
            return 2;
        case 46003:
        case 46005:
        case 46011:
            return 3;
        default:
            return 0;
        }
    }
	
    /**
     * Returns "" when the SIM is not ready or the MCC+MNC is null; reads through the instance's
     * telephonyManager field.
     */
    public String getOperator(Context ctx) {
        if (getSimState(ctx)) {
            String mcc = telephonyManager.getSimOperator();
            if (null != mcc) {
                return mcc;
            }
        }
        return "";
    }
    /**
     * Unlike the instance method, this one looks up its own TelephonyManager from ctx, so it works
     * without the field.
     */
    public static boolean getSimState(Context ctx){
        TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        // 获取SIM卡状态
        return telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

	public static void onStart() {
		
	}

	/**
	 * All three lifecycle methods forward to the SDK with the activity stored by the constructor.
	 */
	public static void onResume() {
		UCGameSdk.defaultSdk().lifeCycle(context,ActivityLifeCycle.LIFE_ON_RESUME);
	}

	public static void onPause() {
		UCGameSdk.defaultSdk().lifeCycle(context,ActivityLifeCycle.LIFE_ON_PAUSE);
	}

	public static void onDestroy() {
		UCGameSdk.defaultSdk().lifeCycle(context,ActivityLifeCycle.LIFE_ON_DESTROY);
	}
	
	/**
	 * The activity finishes and the process exits only when the SDK's exit callback reports status
	 * 10; any other status leaves the game running.
	 */
	public static void onExit() {
		UCGameSdk.defaultSdk().exit(context, new UCCallbackListener<String>() {
			@Override
			public void callback(int statuscode, String data) {
				if (10 == statuscode) {
					context.finish();
					System.exit(0);
				}
			}
		});
	}
	
	
}
