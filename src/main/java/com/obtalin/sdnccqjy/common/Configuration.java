/*
 * Holds app-wide settings as static fields, plus a singleton that loads stored values into them.
 * init copies the saved base address, token, account, unit id, version and title from LocalData
 * into this class and Global, skipping empty entries. It then picks proxy or direct mode from the
 * APN, records the screen size and creates the storage directory. getHttpURLConnection later reads
 * that proxy choice and connects either straight to the URL or through DEFAULT_PROXY, with the
 * real host sent in X-Online-Host.
 */
package com.obtalin.sdnccqjy.common;

import android.content.Context;

import com.obtalin.core.json.HttpJsonAdapter;
import com.obtalin.sdnccqjy.core.request.Global;
import com.obtalin.sdnccqjy.model.response.TitleRes;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class Configuration {
    /**
     * Eager singleton; isNeedProxy is its only instance state.
     */
    private static final Configuration instance = new Configuration();

    public static Configuration getInstance() {
        return instance;
    }

    public static String SDCARDPATH = "/sdcard";
    public static String DEFAULT_BASIC_URL = "https://app-server.example/nccqjy/app/";
    /**
     * Replaced by init with any saved address, while DEFAULT_BASIC_URL is not reassigned anywhere
     * in this class.
     */
    public static String DEFAULT_BASEURL = "https://app-server.example/nccqjy/app/";

    public static final String DEFAULT_PROXY = "http://10.0.0.172";
    public static final String DEFAULT_PROXYPORT = "80";
    public static String NETWORKERROR = "请求数据失败！";
    public static String REQUESTERROR = "请求数据错误！";
    public static String TIME_OUT_ALEART = "连接网络超时";

    public static final short BACK_REFRESH = 101;
    public static final short NO_REFRESH = 102;
    public static final short LOGIN_ERROR = 9996;
    public static final short LOGIN_SUCCEED = 9997;
    public static final short SELECT_USERFLAG = 9995;

    // 网络类型，由接入点决定是否使用代理
    public static final int BUILD_DEVICE = 0;
    public static final int BUILD_EMULATOR = 1;
    public static final int BUILD_ASSIGNTYPE = 2;
    /**
     * setAPN sets this to BUILD_DEVICE (proxy) or BUILD_EMULATOR (direct connection).
     */
    public static int build_type = BUILD_DEVICE;

    /**
     * Milliseconds, applied to every connection getHttpURLConnection opens.
     */
    public static int READ_TIME_OUT = 30000;
    public static int CONN_TIME_OUT = 15000;

    private boolean isNeedProxy = false;

    public void init(Context context) {
        String ip = LocalData.getIp(context);
        // An unset entry comes back empty and leaves the current value in place, here and for each
        // field below.
        if (ip != null && !ip.equals("")) {
            DEFAULT_BASEURL = ip;
        }

        String token = LocalData.getAccesstoken(context);
        if (token != null && !"".equals(token)) {
            Global.ACCESSTOKEN = token;
        }

        String account = LocalData.getAccount(context);
        if(account != null && !"".equals(account)) {
            Global.ACCOUNT = account;
        }

        String appUnitId = LocalData.getAppUnitId(context);
        if(appUnitId != null && !"".equals(appUnitId)) {
            Global.APPUNITID = appUnitId;
        }

        String version = LocalData.getVersion(context);
        if(version != null && !version.equals("")) {
            Global.VERSION = version;
        }

        String title = LocalData.getTitle(context);
        if(title != null && !title.equals("")) {
            try {
                // The stored title text is parsed by HttpJsonAdapter into TitleRes; a parse
                // failure is printed and Global keeps its previous title response.
                TitleRes res = HttpJsonAdapter.getInstance().get(title, TitleRes.class) ;
                Global.instance().setTitleResponse(res);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        setAPN(context);
        initMetrics(context);

        Initialization.initStorageDir();
    }

    /**
     * Every value other than BUILD_EMULATOR turns the proxy on.
     */
    private void setNeedProxy() {
        if (build_type == BUILD_EMULATOR) {
            isNeedProxy = false;
        } else {
            isNeedProxy = true;
        }
    }

    public boolean isNeedProxy() {
        return isNeedProxy;
    }

    public void setAPN(Context context) {
        String apn = PhoneInfoTools.getAPN(context);

        // Only APNs containing cmwap or 3gwap select BUILD_DEVICE and so the proxy; uninet and
        // every other APN connect directly.
        if (apn.contains("cmwap")) {
            build_type = BUILD_DEVICE;
            setNeedProxy();
        } else if (apn.contains("3gwap")) {
            build_type = BUILD_DEVICE;
            setNeedProxy();
        } else if (apn.contains("uninet")) {
            build_type = BUILD_EMULATOR;
            setNeedProxy();
        } else {
            build_type = BUILD_EMULATOR;
            setNeedProxy();
        }
    }

    private void initMetrics(Context context) {
        Initialization.SCREEN_WIDTH = PhoneInfoTools.getWidth(context);
        Initialization.SCREEN_HEIGHT = PhoneInfoTools.getHeight(context);
    }

    public HttpURLConnection getHttpURLConnection(String httpUrl,
                                                  String mode, String contentType, String contentLength) {
        HttpURLConnection c = null;
        String serverUrl = null;
        String hostName = null;
        try {
            if (getInstance().isNeedProxy()) {
                serverUrl = DEFAULT_PROXY + ":" + DEFAULT_PROXYPORT;
                int endIndex = httpUrl.length();

                int position = httpUrl.indexOf("://");
                position += 3;
                position = httpUrl.indexOf("/", position + 1);
                serverUrl += httpUrl.substring(position, endIndex);

                position = httpUrl.indexOf("://");
                position += 3;
                endIndex = httpUrl.indexOf("/", position);
                hostName = httpUrl.substring(position, endIndex);

                URL url = new URL(serverUrl);
                c = (HttpURLConnection) url.openConnection();
                c.setDoInput(true);
                // POST in any letter case turns on output so that a body can be written; other
                // methods only read.
                if (mode.toLowerCase().equals("post")) {
                    c.setDoOutput(true);
                }
                c.setConnectTimeout(CONN_TIME_OUT);
                c.setReadTimeout(READ_TIME_OUT);
                c.setRequestProperty("X-Online-Host", hostName);
            } else {
                URL url = new URL(httpUrl);
                c = (HttpURLConnection) url.openConnection();
                c.setDoInput(true);
                if (mode.toLowerCase().equals("post")) {
                    c.setDoOutput(true);
                }
                c.setConnectTimeout(CONN_TIME_OUT);
                c.setReadTimeout(READ_TIME_OUT);
            }
            c.setRequestMethod(mode);
            c.setRequestProperty("Content-Type", contentType);
            // An empty contentLength sets no Content-Length header, leaving it to
            // HttpURLConnection.
            if (contentLength.length() != 0) {
                c.setRequestProperty("Content-Length", contentLength);
            }
        } catch (IOException e) {
        }
        return c;
    }
}
