/*
 * Serves as the app-wide RequestCallback. Its request methods pack arguments into an Object[] and
 * hand them to RequestDistribute with a mission constant and this instance. Replies arrive through
 * success, which stores the typed response in a field and posts a Message, or through fail, which
 * posts a Message marked with arg1 = 1. The Handler then shows failures as a Toast, or notifies
 * the UI callbacks, which read results through the getters. The init overloads set the shared
 * context, the current UICallback and the per-mission callback map, and these should be in place
 * before requests are made.
 */
package com.obtalin.sdnccqjy.core.request;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.obtalin.sdnccqjy.WelcomeActivity;
import com.obtalin.sdnccqjy.common.Configuration;
import com.obtalin.sdnccqjy.common.LocalData;
import com.obtalin.sdnccqjy.model.RegisterUser;
import com.obtalin.sdnccqjy.model.response.BaseRes;
import com.obtalin.sdnccqjy.model.response.TitleRes;
import com.obtalin.sdnccqjy.model.response.UpdateVersionRes;
import com.obtalin.sdnccqjy.model.response.UserRes;
import com.obtalin.sdnccqjy.model.response.VerificationCodeRes;

import java.util.HashMap;
import java.util.Map;

/**
 * 对请求的封装：通过RequestDistribute发起任务，保存返回结果，并通知UI回调
 */
public class Global implements RequestCallback {
	/**
	 * Holds the last Global constructed. Both instance() and the constructor assign it, so a later
	 * new Global() replaces the shared one.
	 */
	private static Global global;
	/**
	 * Needed by Toasts, the progress dialog and saving titles, so it has to be set through init or
	 * setMyContext before those run.
	 */
	private Context myContext;
	/**
	 * Notified for every successful mission, after any callback registered for that mission's
	 * number.
	 */
	private UICallback	curCallBack;
	public static int ISACCEPT;
	/**
	 * 用户的accesstoken
	 */
	public static String ACCESSTOKEN = "";
	public static String ACCOUNT = "";
	public static String APPUNITID = "";
	public static String VERSION="";
	/**
	 * Each response field holds the latest successful reply for its mission and is replaced by the
	 * next one. Failures leave these fields unchanged.
	 */
	private UserRes userResponse;	
	private BaseRes registerResponse;
	private VerificationCodeRes codeGetResponse;
	private VerificationCodeRes phoneCodeResponse;
	private BaseRes pwdUpdateResponse;
	private BaseRes retrievePasswordResponse;
	private UpdateVersionRes updateVersionResponse;
	private TitleRes titleResponse;
	
	
	/**
	 * Shared progress dialog. It is non-null while one is shown and is cleared by the Handler, the
	 * fail path or its own cancel button.
	 */
	private ProgressDialog dialog;
	
	public Global() {
		global = this;
	}
	
	public static int DEFAULT_COUNT = 10;
	
	/**
	 * Creates the shared instance on the first call and returns the same one afterwards.
	 */
	public static Global instance() {
		return global == null ? (global = new Global()) : global;
	}
	
	public void init(UICallback callback) {
		this.curCallBack = callback;
	}
	
	public void init(Context context, UICallback callback) {
		this.myContext = context;
		this.curCallBack = callback;
	}
	
	/**
	 * Registers the callback under the decimal text of what, so mission 3 is stored under key "3"
	 * and the Handler finds it from msg.what. A second call with the same number replaces the
	 * earlier callback, and curCallBack is left as it was.
	 */
	public void init(Context context, UICallback callback,short what) {
		this.myContext = context;
		uICallbacks.put(what+ "", callback);
	}

	public Context getMyContext() {
		return myContext;
	}

	public void setMyContext(Context myContext) {
		this.myContext = myContext;
	}
	
	public void setCurCallBack(UICallback curCallBack) {
		this.curCallBack = curCallBack;
	}
	
	public UICallback getCurCallBack() {
		return curCallBack;
	}

	/********** myHandler **********/
	private Map<String, UICallback> uICallbacks = new HashMap<String, UICallback>();
	/**
	 * Built with the no-argument Handler constructor, so it delivers on the looper of the thread
	 * that constructs Global. All UI callbacks and dialog changes run on that thread.
	 */
	private Handler myHandler = 
			new Handler(){
		public void handleMessage(Message msg) {
			// A failure stops here, so neither UI callback runs for it.
			if (doFailEvent((short)msg.what, msg)) {
				return;
			}
			// Both the per-mission callback and curCallBack can fire for the same message.
			if (uICallbacks.get(msg.what + "") != null) {
				uICallbacks.get(msg.what + "").call((short) msg.what);
			}
			if(curCallBack != null) {
				curCallBack.call((short) msg.what);
			}
			// The dialog is dismissed only after the callbacks run, so a callback still sees it
			// showing.
			if (dialog!=null && dialog.isShowing()) {
				dialog.dismiss();
				dialog=null;
			}

		};
	};
	
	private void showNotice(String notice) {
		Toast.makeText(myContext, notice, 2000).show();
	}
	
	public ProgressDialog getDialog(){
		return dialog;
	}
	
	public void setDialog(ProgressDialog currentDialog){
		this.dialog=currentDialog;
	}
	
	private void showProgressDialog() {
		// Allows only one dialog at a time, and none while myContext is a WelcomeActivity. Only
		// requestLogin calls this method.
		if(dialog == null && !(myContext instanceof WelcomeActivity)){
			dialog = new ProgressDialog(myContext);
			dialog.setMessage("正在加载数据，请稍候...");
			dialog.setIndeterminate(true);
			dialog.setCancelable(false);
			dialog.setButton("取消",
					new DialogInterface.OnClickListener() {
						public void onClick(
								DialogInterface dialog, int which) {
							if (Global.this.dialog!=null && Global.this.dialog.isShowing()) {
								Global.this.dialog.dismiss();
								// Pressing cancel dismisses the dialog and stops every mission
								// through RequestDistribute.
								RequestDistribute.getInstance().stopAllMission();
								Global.this.dialog=null;							
							}
						}

					});
			dialog.show();
		}

	}
	
	/**
	 * arg1 = 1 is the failure marker that doFailEvent checks. A null obj becomes "", so the Toast
	 * text is never null.
	 */
	@Override
	public void fail(short what, Object obj){
		Message msg = new Message();
		msg.what=what;
		msg.arg1 = 1;
		msg.obj = obj==null?"":obj;
		myHandler.sendMessage(msg);
	}

	/**
	 * Left empty. Data reaches this class through success instead.
	 */
	@Override
	public void acceptData(short what, Object obj){

	}

	/**
	 * Returns true for any failure message: it cancels the dialog and shows msg.obj as a Toast,
	 * whether or not the text equals TIME_OUT_ALEART. Returns false for successes.
	 */
	private boolean doFailEvent(short what, Message msg) {
		if(msg.arg1 == 1) {
			if (dialog!=null && dialog.isShowing()) {
				dialog.cancel();
				dialog=null;
			}
		String message=msg.obj==null ? "" : msg.obj.toString();
			if(Configuration.TIME_OUT_ALEART.equals(message)) {
				showNotice(message);
				return true;
			}
			showNotice(message);
			return true;
		}
		return false;
	}

	public UserRes getUserResponse() {
		return userResponse;
	}

	public void setUserResponse(UserRes userResponse) {
		this.userResponse = userResponse;
	}

	public BaseRes getRegisterResponse() {
		return registerResponse;
	}

	public void setRegisterResponse(BaseRes registerResponse) {
		this.registerResponse = registerResponse;
	}

	

	public VerificationCodeRes getCodeGetResponse() {
		return codeGetResponse;
	}

	public void setCodeGetResponse(VerificationCodeRes codeGetResponse) {
		this.codeGetResponse = codeGetResponse;
	}

	public VerificationCodeRes getPhoneCodeResponse() {
		return phoneCodeResponse;
	}

	public void setPhoneCodeResponse(VerificationCodeRes phoneCodeResponse) {
		this.phoneCodeResponse = phoneCodeResponse;
	}

	public BaseRes getPwdUpdateResponse() {
		return pwdUpdateResponse;
	}

	public void setPwdUpdateResponse(BaseRes pwdUpdateResponse) {
		this.pwdUpdateResponse = pwdUpdateResponse;
	}

	public BaseRes getRetrievePasswordResponse() {
		return retrievePasswordResponse;
	}

	public void setRetrievePasswordResponse(BaseRes retrievePasswordResponse) {
		this.retrievePasswordResponse = retrievePasswordResponse;
	}

	public UpdateVersionRes getUpdateversionResponse() {
		return updateVersionResponse;
	}
	
	public void setUpdateversionResponse(UpdateVersionRes updateVersionResponse) {
		this.updateVersionResponse = updateVersionResponse;
	}
	
	
	public TitleRes getTitleResponse() {
		return titleResponse;
	}

	public void setTitleResponse(TitleRes titleResponse) {
		this.titleResponse = titleResponse;
	}

	/**
	 * Dispatches on the mission number. Each case casts obj to that mission's response type,
	 * stores it and posts a message with the same number. A null obj posts nothing, so no UI
	 * callback runs for that reply, and an unknown number is ignored.
	 */
	@Override
	public void success(short what, Object obj) {
		Message msg;
		switch (what) {
		case RequestDistribute.MISSION_LOGIN://登陆请求
			if(obj != null){
				userResponse = (UserRes) obj;
				// A code of 1 takes the user id from the reply data as ACCESSTOKEN. Any other code
				// keeps the previous token.
				if(userResponse.getCode() == 1){
					ACCESSTOKEN = userResponse.getData().getUserId();
				}
				msg = new Message();
				msg.what = RequestDistribute.MISSION_LOGIN;
				myHandler.sendMessage(msg);
			}
			break;
		case RequestDistribute.MISSION_REGISTER://注册请求
			if(obj != null){
				registerResponse = (BaseRes) obj;
				msg = new Message();
				msg.what = RequestDistribute.MISSION_REGISTER;
				myHandler.sendMessage(msg);
			}
			break;
		case RequestDistribute.MISSION_CODEGET://获取验证码
			if (obj != null) {
				codeGetResponse = (VerificationCodeRes) obj;
				msg = new Message();
				msg.what = RequestDistribute.MISSION_CODEGET;
				myHandler.sendMessage(msg);
			}
			break;
		case RequestDistribute.MISSION_PHONECODE://自动获取验证码
			if (obj != null) {
				phoneCodeResponse = (VerificationCodeRes) obj;
				msg = new Message();
				msg.what = RequestDistribute.MISSION_PHONECODE;
				myHandler.sendMessage(msg);
			}
			break;
		case RequestDistribute.MISSION_PWDUPDATE://修改密码
			if (obj != null) {
				pwdUpdateResponse = (BaseRes) obj;
				msg = new Message();
				msg.what = RequestDistribute.MISSION_PWDUPDATE;
				myHandler.sendMessage(msg);
			}
			break;
		case RequestDistribute.MISSION_RETRIEVEPASSWORD://忘记密码，通过手机找回密码
			if (obj != null) {
				retrievePasswordResponse = (BaseRes) obj;
				msg = new Message();
				msg.what = RequestDistribute.MISSION_RETRIEVEPASSWORD;
				myHandler.sendMessage(msg);
			}
			break;
		case RequestDistribute.MISSION_UPDATEVERSION://获取最新版本信息
			if (obj != null) {
				updateVersionResponse = (UpdateVersionRes) obj;
				msg = new Message();
				msg.what = RequestDistribute.MISSION_UPDATEVERSION;
				myHandler.sendMessage(msg);
			}
			break;
		case RequestDistribute.MISSION_TITLE:
			if (obj != null) {
				try {
					// The title reply is saved as JSON before the field is set. A failed save is
					// printed and the reply is still delivered.
					LocalData.saveTitle(myContext, new Gson().toJson(obj));
				} catch (Exception e) {
					e.printStackTrace();
				}
				titleResponse = (TitleRes) obj;
				msg = new Message();
				msg.what = RequestDistribute.MISSION_TITLE;
				myHandler.sendMessage(msg);
			}
		default:
			break;
		}
	}

	
	/**
	 * 登录
	 * @param account
	 * @param password
	 */
	public void requestLogin(String account,String password){
		// Login is the only request that opens the progress dialog.
		showProgressDialog();
		Object[] param = { account, password };
		RequestDistribute.getInstance().startMission(RequestDistribute.MISSION_LOGIN,param,this);
	}
	
	/**
	 * 注册
	 * @param user
	 */
	public void requestRegister(RegisterUser user){
		Object[] param = {user};
		RequestDistribute.getInstance().startMission(RequestDistribute.MISSION_REGISTER,param,this);
	}
	
	public void requestCodeGet(String phone){
		Object[] param = {phone};
		RequestDistribute.getInstance().startMission(RequestDistribute.MISSION_CODEGET,param,this);
	}
	
	public void requestPhoneCode(String account){
		Object[] param = {account};
		RequestDistribute.getInstance().startMission(RequestDistribute.MISSION_PHONECODE,param,this);
	}
	
	public void requestPwdUpdate(String userId,String oldPwd,String newPwd){
		Object[] param = {userId,oldPwd,newPwd};
		RequestDistribute.getInstance().startMission(RequestDistribute.MISSION_PWDUPDATE,param,this);
	}
	
	public void requestRetrievePassword(String account,String securityCode,String passWord){
		Object[] param = {account,securityCode,passWord};
		RequestDistribute.getInstance().startMission(RequestDistribute.MISSION_RETRIEVEPASSWORD,param,this);
	}
	
	public void requestUpdateVersion(){
		// The array holds two nulls, so no values are passed for this mission.
		Object[] param = new Object[2];
		RequestDistribute.getInstance().startMission(RequestDistribute.MISSION_UPDATEVERSION,param,this);
	}
	
	public void requestTitle(){
		Object[] param = new Object[2];
		RequestDistribute.getInstance().startMission(RequestDistribute.MISSION_TITLE,param,this);
	}
	

	/**
	 * Receives only the mission number. The result itself is read from Global's getters.
	 */
	public  interface UICallback{
		/**
		 * 网络答复接受函数，what，任务编号
		 * 
		 * @param what
		 */
		public void call(short what);
	}
}
