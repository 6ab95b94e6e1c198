/*
 * Runs one blocking server call per operation, parses the returned JSON into a typed response, and
 * reports it to the given RequestCallback under the caller's missionId. Each operation follows the
 * same path: clear the cancel flag, check it, mark running, call the matching Request method, then
 * parse with HttpJsonAdapter. A null or empty body is reported as NETWORKERROR, and a body that
 * parses to null or any exception is reported as REQUESTERROR. The operations are static
 * synchronized and share the class lock, so only one runs at a time. cancel and resume use a
 * separate lock.
 */
package com.obtalin.sdnccqjy.core.request;

import com.obtalin.core.json.HttpJsonAdapter;
import com.obtalin.sdnccqjy.common.Configuration;
import com.obtalin.sdnccqjy.model.RegisterUser;
import com.obtalin.sdnccqjy.model.response.BaseRes;
import com.obtalin.sdnccqjy.model.response.TitleRes;
import com.obtalin.sdnccqjy.model.response.UpdateVersionRes;
import com.obtalin.sdnccqjy.model.response.UserRes;
import com.obtalin.sdnccqjy.model.response.VerificationCodeRes;

/**
 * 处理命令、命令对应的方法，直接由DataProcessing进行转发
 */
public class DataProcessing {
	/**
	 * Set by cancel() and cleared at the start of each operation. An operation that sees it set
	 * returns without calling its callback.
	 */
	public static boolean isCancel = false;
	/**
	 * Set true just before a Request call and false once that call returns. The accessors below
	 * read and write it without a lock.
	 */
	private static boolean bIsRunning = false;
	private static Object cancelLock = new Object();

	public static boolean isbIsRunning() {
		return bIsRunning;
	}

	public static void setbIsRunning(boolean bIsRunning) {
		DataProcessing.bIsRunning = bIsRunning;
	}

	/**
	 * Takes cancelLock rather than the class lock, so it does not wait for a running operation.
	 */
	public static void resume() {
		synchronized (cancelLock) {
			isCancel = false;
		}
	}

	/**
	 * Raises the flag and asks the shared Request to cancel. cancelLock is not the class lock the
	 * operations hold, so this can run while an operation is blocked in its network call.
	 */
	public static void cancel() {
		synchronized (cancelLock) {
			isCancel = true;
			Request.getInstance().cancel();
		}
	}

	/**
	 * Example: a body that parses to a UserRes goes to success, while "" goes to fail with
	 * NETWORKERROR. An exception thrown from callback.success is also caught below and becomes a
	 * fail call with REQUESTERROR, so one callback can receive both.
	 */
	public static synchronized void login(String account, String password, RequestCallback callback, short missionId) {
		// Clearing the flag first means only a cancel() that lands between here and the check
		// below stops this call.
		DataProcessing.isCancel = false;
		hold();
		try {
			Request request = Request.getInstance();
			// Returning here skips both success and fail, so the caller gets no reply for this
			// missionId.
			if(isCancel){
				return;
			}
			bIsRunning = true;
			String json = request.login(account, password);
			bIsRunning = false;
			// Null and the empty string both count as a network failure, before any parsing is
			// tried.
			if (json == null || json.equals("")) {
				callback.fail(missionId, Configuration.NETWORKERROR);
			} else {
				UserRes userRes = HttpJsonAdapter.getInstance().get(json, UserRes.class);
				// A null from the adapter is reported as REQUESTERROR, not NETWORKERROR.
				if (userRes != null) {
					callback.success(missionId, userRes);
				} else {
					callback.fail(missionId, Configuration.REQUESTERROR);
				}				
			}
		} catch (Exception e) {
			e.printStackTrace();
			callback.fail(missionId, Configuration.REQUESTERROR);

		}
		
	}
	
	/**
	 * Same flow as login, with the reply parsed as a BaseRes.
	 */
	public static synchronized void register(RegisterUser user,RequestCallback callback, short missionId){
		DataProcessing.isCancel = false;
		hold();
		try{
			Request request = Request.getInstance();
			if(isCancel){
				return;
			}
			bIsRunning = true;
			String json = request.register(user);
			bIsRunning = false;
			if (json == null || json.equals("")) {
				callback.fail(missionId, Configuration.NETWORKERROR);
			}else{
				BaseRes baseRes = HttpJsonAdapter.getInstance().get(json, BaseRes.class);
				if(baseRes != null){
					callback.success(missionId, baseRes);
				}else{
					callback.fail(missionId, Configuration.REQUESTERROR);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
			callback.fail(missionId, Configuration.REQUESTERROR);
	
		}	
	}
	
	/**
	 * Same flow, with the phone number as the only input and the reply parsed as a
	 * VerificationCodeRes.
	 */
	public static synchronized void codeGet(String phone,RequestCallback callback, short missionId){
		DataProcessing.isCancel = false;
		hold();
		try{
			Request request = Request.getInstance();
			if(isCancel){
				return;
			}
			bIsRunning = true;
			String json = request.codeGet(phone);
			bIsRunning = false;
			if (json == null || json.equals("")) {
				callback.fail(missionId, Configuration.NETWORKERROR);
			}else{
				VerificationCodeRes codeGetRes = HttpJsonAdapter.getInstance().get(json, VerificationCodeRes.class);
				if(codeGetRes != null){
					callback.success(missionId, codeGetRes);
				}else{
					callback.fail(missionId, Configuration.REQUESTERROR);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
			callback.fail(missionId, Configuration.REQUESTERROR);
	
		}	
	}
	
	/**
	 * Differs from codeGet only in the Request call it makes, which sends an account instead of a
	 * phone number. Both parse a VerificationCodeRes.
	 */
	public static synchronized void phoneCode(String account,RequestCallback callback, short missionId){
		DataProcessing.isCancel = false;
		hold();
		try{
			Request request = Request.getInstance();
			if(isCancel){
				return;
			}
			bIsRunning = true;
			String json = request.phoneCode(account);
			bIsRunning = false;
			if (json == null || json.equals("")) {
				callback.fail(missionId, Configuration.NETWORKERROR);
			}else{
				VerificationCodeRes verificationCodeRes = HttpJsonAdapter.getInstance().get(json, VerificationCodeRes.class);
				if(verificationCodeRes != null){
					callback.success(missionId, verificationCodeRes);
				}else{
					callback.fail(missionId, Configuration.REQUESTERROR);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
			callback.fail(missionId, Configuration.REQUESTERROR);
	
		}	
	}
	
	/**
	 * Same flow. The three strings go to Request.pwdUpdate in the same order, and the reply is
	 * parsed as a BaseRes.
	 */
	public static synchronized void pwdUpdate(String userId,String oldPwd,String newPwd,RequestCallback callback, short missionId){
		DataProcessing.isCancel = false;
		hold();
		try{
			Request request = Request.getInstance();
			if(isCancel){
				return;
			}
			bIsRunning = true;
			String json = request.pwdUpdate(userId, oldPwd, newPwd);
			bIsRunning = false;
			if (json == null || json.equals("")) {
				callback.fail(missionId, Configuration.NETWORKERROR);
			}else{
				BaseRes baseRes = HttpJsonAdapter.getInstance().get(json, BaseRes.class);
				if(baseRes != null){
					callback.success(missionId, baseRes);
				}else{
					callback.fail(missionId, Configuration.REQUESTERROR);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
			callback.fail(missionId, Configuration.REQUESTERROR);
	
		}	
	}
	
	/**
	 * Sends the account, security code and new password to Request.retrievePassword, and parses
	 * the reply as a BaseRes, as register does.
	 */
	public static synchronized void retrievePassword(String account,String securityCode,String passWord,RequestCallback callback, short missionId){
		DataProcessing.isCancel = false;
		hold();
		try{
			Request request = Request.getInstance();
			if(isCancel){
				return;
			}
			bIsRunning = true;
			String json = request.retrievePassword(account, securityCode, passWord);
			bIsRunning = false;
			if (json == null || json.equals("")) {
				callback.fail(missionId, Configuration.NETWORKERROR);
			}else{
				BaseRes retrievePasswordRes = HttpJsonAdapter.getInstance().get(json, BaseRes.class);
				if(retrievePasswordRes != null){
					callback.success(missionId, retrievePasswordRes);
				}else{
					callback.fail(missionId, Configuration.REQUESTERROR);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
			callback.fail(missionId, Configuration.REQUESTERROR);
	
		}	
	}
	
	/**
	 * Takes no input. The reply is parsed as an UpdateVersionRes.
	 */
	public static synchronized void updateVersion(RequestCallback callback, short missionId) {
		DataProcessing.isCancel = false;
		hold();
		try {
			Request request = Request.getInstance();
			if(isCancel){
				return;
			}
			bIsRunning = true;
			String json = request.updateVersion();
			bIsRunning = false;
			if (json == null || json.equals("")) {
				callback.fail(missionId, Configuration.NETWORKERROR);
			} else {
				UpdateVersionRes updateVersionRes = HttpJsonAdapter.getInstance().get(json, UpdateVersionRes.class);
				if (updateVersionRes != null) {
					callback.success(missionId, updateVersionRes);
				} else {
					callback.fail(missionId, Configuration.REQUESTERROR);
				}				
			}
		} catch (Exception e) {
			e.printStackTrace();
			callback.fail(missionId, Configuration.REQUESTERROR);

		}
		
	}
	
	
	/**
	 * Takes no input. The reply is parsed as a TitleRes.
	 */
	public static synchronized void title(RequestCallback callback, short missionId) {
		DataProcessing.isCancel = false;
		hold();
		try {
			Request request = Request.getInstance();
			if(isCancel){
				return;
			}
			bIsRunning = true;
			String json = request.title();
			bIsRunning = false;
			if (json == null || json.equals("")) {
				callback.fail(missionId, Configuration.NETWORKERROR);
			} else {
				TitleRes titleRes = HttpJsonAdapter.getInstance().get(json, TitleRes.class);
				if (titleRes != null) {
					callback.success(missionId, titleRes);
				} else {
					callback.fail(missionId, Configuration.REQUESTERROR);
				}				
			}
		} catch (Exception e) {
			e.printStackTrace();
			callback.fail(missionId, Configuration.REQUESTERROR);

		}
		
	}
	
	

	/**
	 * Called before each operation's try block. Its body is empty, so it neither waits nor changes
	 * any state.
	 */
	private static void hold() {
	}

}
