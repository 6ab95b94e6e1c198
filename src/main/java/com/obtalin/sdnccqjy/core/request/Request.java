/*
 * Builds the query URL for each server operation from Configuration.DEFAULT_BASEURL, a method name
 * and URL-encoded parameters. It sends that URL through the inherited requesturl and returns the
 * response text. One shared instance is kept in a static final field.
 */
package com.obtalin.sdnccqjy.core.request;

import com.obtalin.core.http.HttpConnection;
import com.obtalin.sdnccqjy.common.Configuration;
import com.obtalin.sdnccqjy.model.RegisterUser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 把请求的url拼接,然后调用HttpConnection来发起请求
 */
public class Request extends HttpConnection {
	private static final Request instance = new Request();

	/**
	 * http request form
	 */
	public static Request getInstance() {
		return instance;
	}

	/**
	 * Applies String.valueOf first, so a null value becomes the text "null". URLEncoder uses form
	 * encoding, so "a b&c" becomes "a+b%26c". UTF-8 is always supported, so the checked exception
	 * can only be rethrown as an unchecked one.
	 */
	private static String encode(Object value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public String login(String account, String password) {
		// Example: account "u1" and password "p w" produce the base URL +
		// "webService.do?method=login&account=u1&password=p+w".
		String url = Configuration.DEFAULT_BASEURL + "webService.do?method=login";
		url += "&account=" + encode(account);
		url += "&password=" + encode(password);
		return requesturl(url, false);
	}
	
	public String register(RegisterUser user){
		String url = Configuration.DEFAULT_BASEURL + "webService.do?method=volRegister";
		try{
			url += "&zjlx=" + encode(user.getZjlx());
			url += "&zjhm=" + encode(user.getZjhm());
			// name goes straight to URLEncoder instead of through encode, which is why this block
			// catches UnsupportedEncodingException.
			url += "&name=" + URLEncoder.encode(user.getName(), "UTF-8");
			url += "&phone=" + encode(user.getPhone());
			url += "&areaId=" + encode(user.getAreaId());
			url += "&password=" + encode(user.getPassword());
			url += "&code=" + encode(user.getCode());
		}catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return requesturl(url, false);
		
	}
	
	public String codeGet(String phone){
		String url = Configuration.DEFAULT_BASEURL  + "webService.do?method=codeGet";
		url += "&phone=" + encode(phone);
		return requesturl(url,false);
	}
	
	public String phoneCode(String account){
		String url = Configuration.DEFAULT_BASEURL  + "webService.do?method=phoneCode";
		url += "&account=" + encode(account);
		return requesturl(url,false);
	}
	
	public String pwdUpdate(String userId,String oldPwd,String newPwd){
		String url = Configuration.DEFAULT_BASEURL + "webService.do?method=pwdUpdate";
		url += "&userId=" + encode(userId);
		url += "&oldPwd=" + encode(oldPwd);
		url += "&newPwd=" + encode(newPwd);
		return requesturl(url,false);
	}
	
	public String retrievePassword(String account,String securityCode,String passWord){
		// Calls the server's phoneCodeCheck method with the account, security code and new
		// password.
		String url = Configuration.DEFAULT_BASEURL + "webService.do?method=phoneCodeCheck";
		url += "&account=" + encode(account);
		url += "&securityCode=" + encode(securityCode);
		url += "&passWord=" + encode(passWord);
		return requesturl(url,false);
	}
	
	public String updateVersion() {
		// updateVersion and title use endpoints outside webService.do and send no parameters.
		String url = Configuration.DEFAULT_BASEURL + "my.do?method=getVersion";
		return requesturl(url, false);
	}
	
	public String title() {
		String url = Configuration.DEFAULT_BASEURL + "title/list.do";
		return requesturl(url, false);
	}
}
