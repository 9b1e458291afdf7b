/*
 * Forwards game analytics events to two libraries at once, Umeng (MobclickAgent and UMGameAgent)
 * and TalkingData Game Analytics. setContext must run before any other method, because every call
 * passes the static context it stores; startTDanalytics also needs that context. sendMassage is
 * the single entry point: it picks a handler by event id, and Level, BuyMoney, BuyItem, LoadEnd or
 * a generic branch each shape the same three arguments into event maps. CUR_ORDER carries state
 * between calls, since a clickBuy event creates the order id that a later money event reports as a
 * completed charge.
 */
package com.lanrodex.comm;

import com.lanrodex.ddp.uc.Candy2;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;
import java.util.Map;

public class GameUmeng{

	// 关卡事件---------------------------------------------------------------------------------
	public static String UM_EVENT_ID_GAME_LEVEL	= "level";
	// 购买道具---------------------------------------------------------------------------------
	public static String UM_EVENT_ID_BUY_ITEM	= "item";
	// 购买钻石---------------------------------------------------------------------------------
	public static String UM_EVENT_ID_BUY_MONEY 	= "money";   
	// 通关胜利---------------------------------------------------------------------------------
	public static String UM_EVENT_ID_STAGE_WIN	= "stageWin";
	// 挑战失败---------------------------------------------------------------------------------
	public static String UM_EVENT_ID_STAGE_FAIL	= "stageFail";
	// 点击购买---------------------------------------------------------------------------------
	public static String UM_EVENT_ID_CLICK_BUY  = "clickBuy";
	// 首次充值---------------------------------------------------------------------------------
	public static String UM_EVENT_ID_FIRST_BUY = "firstBuy";	
	// 关卡失败后的剩余目标值----------------------------------------------------------------
	public static String UM_EVENT_ID_LOSS_NUM = "loss_num";	
	// 关卡失败类型----------------------------------------------------------------
	public static String UM_EVENT_ID_LOSS_TYPE = "loss_type";	
	// 获胜时的剩余步数----------------------------------------------------------------
	public static String UM_EVENT_ID_WIN_NUM = "win_num";	
	// 加载 Loading----------------------------------------------------------------
	public static String UM_EVENT_ID_START = "start";
	

	/**
	 * Order id written by the clickBuy branch of BuyMoney and read by the money branch; it stays
	 * empty until the first clickBuy, and each new click replaces it.
	 */
	public static String CUR_ORDER = "";
	public static Candy2 context;
	
	/**
	 * Must be called first: it stores the activity that every other method passes to the SDKs,
	 * starts the Umeng game agent and fetches the online config that getConfigParams reads later.
	 */
	public static void setContext(Candy2 ct) {
		context = ct;
		//设置为测试模式，输出错误提示
		UMGameAgent.setDebugMode(true);
		UMGameAgent.init(context);		
		MobclickAgent.updateOnlineConfig(context);
	}
	
	/**
	 * The account id is the device id plus "_" plus appkey, so device "abc" with appkey "k1" gives
	 * "abc_k1". The same device under a different appkey becomes a separate anonymous account, and
	 * stage is recorded as that account's level.
	 */
	public static void startTDanalytics(String appkey, int stage)
    {        
        // init TD Game Analytics API
        TalkingDataGA.init(context, "YOUR_TALKINGDATA_APP_ID", appkey);
        
        // set account information
    	// create account
    	TDGAAccount account = TDGAAccount.setAccount(TalkingDataGA.getDeviceId(context)+"_"+appkey);
    	account.setAccountType(TDGAAccount.AccountType.ANONYMOUS);
        account.setLevel(stage);
    }  
	
	/**
	 * Both SDKs get the resume notice; call this from the activity's onResume, paired with
	 * onPause.
	 */
	public static void onResume() 
	{
		UMGameAgent.onResume(context);
		TalkingDataGA.onResume(context);
	}
	
	public static void onPause() 
	{
		UMGameAgent.onPause(context);
		TalkingDataGA.onPause(context);
	}
	/**
	 * Returns a value from the online config fetched in setContext, looked up by key what.
	 */
	public static String getConfigParams(String what)  
	{
		return MobclickAgent.getConfigParams(context, what);
	}   	

	/**
	 * label, arg and cent mean different things for each event id, so read the handler that
	 * receives them. event_id is compared with equals, so a null id throws. Any id not listed here
	 * falls to the generic branch.
	 */
	public static void sendMassage(String event_id, int label, String arg, int cent)
	{
		// 关卡
		if (event_id.equals(UM_EVENT_ID_GAME_LEVEL) || event_id.equals(UM_EVENT_ID_STAGE_WIN) || event_id.equals(UM_EVENT_ID_WIN_NUM) ||
			event_id.equals(UM_EVENT_ID_STAGE_FAIL) || event_id.equals(UM_EVENT_ID_LOSS_TYPE)) 
		{
			Level(event_id, label, cent);
		}
		else // 购买金币
		if (event_id.equals(UM_EVENT_ID_BUY_MONEY) || event_id.equals(UM_EVENT_ID_CLICK_BUY) ||
			event_id.equals(UM_EVENT_ID_FIRST_BUY)) 
		{
			BuyMoney(event_id, label, arg, cent);
		}
		else // 购买道具
		if (event_id.equals(UM_EVENT_ID_BUY_ITEM))
		{
			BuyItem(event_id, arg, cent);
		}
		else // Loading
		if (event_id.equals(UM_EVENT_ID_START))
		{
			LoadEnd();
		}
		else // 点了哪个按钮
		{
			// Umeng receives arg as "type", label as "other" and cent as the numeric value.
			// TalkingData receives label and cent as strings but not arg.
			Map<String, String> map_value = new HashMap<String, String>();
   		    map_value.put("type", "" + arg);
   		    map_value.put("other", "" + label);
       		
   		    MobclickAgent.onEventValue(context, event_id, map_value, cent);	
	
			Map<String, Object> tdmap = new HashMap<String, Object>();		
   		    tdmap.put("other", "" + label);
   		    tdmap.put("个数", "" + cent);
         
   			TalkingDataGA.onEvent( event_id, tdmap );
		}
	}
	
	/**
	 * updateBegin, updateEnd and LoadEnd all log the "start" event with a count of 1 and differ
	 * only in the "type" value.
	 */
	public static void updateBegin()
	{
		Map<String, String> map_value = new HashMap<String, String>();
		map_value.put("type", "GameBegin");
   		MobclickAgent.onEventValue(context, UM_EVENT_ID_START, map_value, 1);
	}
	public static void updateEnd()
	{
		Map<String, String> map_value = new HashMap<String, String>();
		map_value.put("type", "GameEnd");
   		MobclickAgent.onEventValue(context, UM_EVENT_ID_START, map_value, 1);
	}
	public static void LoadEnd()
	{
		Map<String, String> map_value = new HashMap<String, String>();
		map_value.put("type", "LoadEnd");
   		MobclickAgent.onEventValue(context, UM_EVENT_ID_START, map_value, 1);
	}
	// 打到第几关
	public static void Level(String event_id, int label, int cent)
	{		
		// Every branch shares this map keyed by level. The TalkingData mission name is built from
		// label, so label 3 gives "第3关". win_num and loss_type only log their own event and do not
		// start or finish a level.
		HashMap<String, String> map = new HashMap<String, String>();
	    map.put("关卡", ""+label);
	    if (event_id.equals(UM_EVENT_ID_GAME_LEVEL))		// 关卡
	    {
	    	MobclickAgent.onEvent(context, event_id, map);
	    	UMGameAgent.startLevel( ""+label );
	    	TDGAMission.onBegin("第" + label + "关");
	    }
	    else
	    if (event_id.equals(UM_EVENT_ID_STAGE_WIN))		// 胜利
	    {
	    	UMGameAgent.finishLevel( ""+label );
	    	MobclickAgent.onEvent(context, event_id, map);
	    	TDGAMission.onCompleted("第" + label + "关");
	    }
	    else
	    if (event_id.equals(UM_EVENT_ID_STAGE_FAIL))		// 失败了
	    {
	    	UMGameAgent.failLevel( ""+label );
	    	MobclickAgent.onEvent(context, event_id, map);	   	    	
	    	
	    	// A failure also logs the remaining target under the loss_num id, with cent as the
	    	// percentage left.
	    	LoseNum(UM_EVENT_ID_LOSS_NUM, label, cent);
	    	TDGAMission.onFailed("第" + label + "关", "lose");
	    }  
	    else
	    if (event_id.equals(UM_EVENT_ID_WIN_NUM))	// 获胜时的剩余步数 
	    {
	    	WinNum(event_id, label, cent);
	    }
 	    else
	    if (event_id.equals(UM_EVENT_ID_LOSS_TYPE))	// 失败类型
	    {
	    	LoseType(event_id, label, cent);
	    }
	}
	/**
	 * arg is the item and cent the amount. The three ids must come in order: clickBuy opens a
	 * TalkingData charge request, money reports success for the same CUR_ORDER, and firstBuy only
	 * logs a level/item event.
	 */
	public static void BuyMoney(String event_id, int label, String arg, int cent)
	{
		if (event_id.equals(UM_EVENT_ID_BUY_MONEY))	// 关卡购买钻石
	    {
			HashMap<String, String> map = new HashMap<String, String>();
		    // Value is arg and cent joined by a slash, so item "gem" at 6 gives "gem/6".
		    map.put("道具与价格", arg + "/" + cent);
		    MobclickAgent.onEvent(context, event_id, map);
			UMGameAgent.pay( cent, arg, 1, 1.0, 5);
			// TDGA
 	    	TDGAVirtualCurrency.onChargeSuccess(CUR_ORDER);
	    }
		else
		if (event_id.equals(UM_EVENT_ID_CLICK_BUY))	// 钻石购买点击事件 ---道具名 价格；充值渠道
	    {
			MobclickAgent.onEvent( context, event_id);
			// The current time in milliseconds becomes the order id, so two clicks within the same
			// millisecond share one id.
			CUR_ORDER = ""+System.currentTimeMillis();
	    	// cent is sent as the CNY amount, arg as the order's item, and the channel comes from
	    	// GameNative.
	    	TDGAVirtualCurrency.onChargeRequest(CUR_ORDER, arg, cent, "CNY", 0.0, GameNative.CUR_CHANNEL);
	    }
		else
		if (event_id.equals(UM_EVENT_ID_FIRST_BUY))	// 首次充值---关卡和道具名
	    {
			HashMap<String, String> map = new HashMap<String, String>();
		    map.put("关卡与道具", label + "/" + arg);
		    MobclickAgent.onEvent(context, event_id, map);
		    
		    Map<String, Object> newmap = new HashMap<String, Object>();
		    newmap.put("关卡与道具", label + "/" + arg);       
			TalkingDataGA.onEvent( event_id, newmap );
	    }
	}
	
	/**
	 * cent is the quantity: it is the Umeng event value and the TalkingData purchase count, with
	 * the price fixed at 0.0.
	 */
	public static void BuyItem(String event_id, String arg, int cent)
	{
		HashMap<String, String> map = new HashMap<String, String>();
	    map.put("道具", arg);
        MobclickAgent.onEventValue( context, event_id, map, cent ); // 道具类型与数量
        // TDGA
    	TDGAItem.onPurchase(arg, cent, 0.0);
	}
	
	public static void LoseNum(String event_id, int label, int cent)
	{
		// The event value is always 1, so cent appears only inside the text; label 5 with cent 30
		// gives "5剩余：30%".
		int duration = 1;
		Map<String, String> map_value = new HashMap<String, String>();
   		map_value.put("剩余目标", label + "剩余：" + cent+"%");
		MobclickAgent.onEventValue( context, event_id, map_value, duration);
		
		Map<String, Object> newmap = new HashMap<String, Object>();
		newmap.put("剩余目标", label + "剩余：" + cent+"%");       
		TalkingDataGA.onEvent( event_id, newmap );
	}
	
	public static void LoseType(String event_id, int label, int cent) // 失败类型
	{
		// Same shape as LoseNum: the value is fixed at 1 and label and cent are combined into one
		// string, such as "2类型：1".
		int duration = 1;
		Map<String, String> map_value = new HashMap<String, String>();
   		map_value.put("失败类型", label + "类型：" + cent);
		MobclickAgent.onEventValue( context, event_id, map_value, duration);
		
		Map<String, Object> newmap = new HashMap<String, Object>();
		newmap.put("失败类型", label + "类型：" + cent);       
		TalkingDataGA.onEvent( event_id, newmap );
	}
	
	public static void WinNum(String event_id, int label, int cent) // 剩余步数
	{
		// The value is fixed at 1; label 4 with cent 7 gives "4步数：7" in both SDKs.
		int duration = 1;
		Map<String, String> map_value = new HashMap<String, String>();
   		map_value.put("剩余步数", label + "步数：" + cent );
		MobclickAgent.onEventValue( context, event_id, map_value, duration);
		
		Map<String, Object> newmap = new HashMap<String, Object>();
		newmap.put("剩余步数", label + "步数：" + cent);       
		TalkingDataGA.onEvent( event_id, newmap );
	}
	
}
