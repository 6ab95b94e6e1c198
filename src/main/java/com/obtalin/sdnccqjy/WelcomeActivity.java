/*
 * Shows a splash screen that gathers runtime permissions, starts the version and title requests,
 * and makes a first-time user accept a service agreement before MainActivity opens. On Android M
 * and later, onCreate goes through checkPermision, and onRequestPermissionsResult then either
 * prompts and checks again, sends the user to the app's settings page, ends the process or
 * continues. Continuing means initLoad followed by checkIsAccept, which either posts this Runnable
 * after a delay or shows the agreement dialog, whose accept button posts it instead. run finishes
 * the splash and opens MainActivity, and mDialog holds whichever dialog was built last.
 */
package com.obtalin.sdnccqjy;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obtalin.sdnccqjy.common.Configuration;
import com.obtalin.sdnccqjy.common.LocalData;
import com.obtalin.sdnccqjy.core.request.Global;
import com.obtalin.sdnccqjy.widget.webclient.MyWebChromeClient;
import com.obtalin.sdnccqjy.widget.webclient.MyWebViewClient;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends Activity implements Runnable, Global.UICallback, MyWebChromeClient.OpenFileChooserCallBack {
    /**
     * Counts permission-result rounds that had at least one denial; being static, it keeps
     * counting across instances in one process, so only the first such round can offer the plain
     * retry prompt.
     */
    private static int deniedRounds = 0;

    /**
     * Last dialog built here, either a permission prompt or the agreement dialog; the click
     * handlers check it before dismissing.
     */
    private AlertDialog mDialog ;
    private Global global ;
    /**
     * Set by the agreement page's error callback so that the WebView stays hidden when progress
     * reaches 100.
     */
    private boolean receivedError;
    /**
     * Progress bar of the agreement dialog, held in a field so the anonymous web clients can hide
     * it.
     */
    private ProgressBar progressBar;

    /**
     * Checked on M and later; only the entries not yet granted go into a request.
     */
    private String[] permissions = {
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.INTERNET,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.VIBRATE,
            Manifest.permission.CAMERA
    };

    /**
     * Permissions still missing, rebuilt from scratch on every checkPermision call.
     */
    private List<String> mPermissionList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        Configuration.getInstance().init(this);

        // Before M the runtime check is skipped and loading starts at once, with a 3000 ms splash
        // delay instead of 1000.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermision();
        } else {
            initLoad();

            // When the agreement is not yet accepted, checkIsAccept shows its dialog and returns
            // false, leaving the post to the dialog's accept button.
            if(checkIsAccept()) {
                Handler handler = new Handler();
                handler.postDelayed(this, 3000);
            }
        }
    }

    /**
     * With nothing missing it continues exactly like the pre-M path; otherwise it asks for the
     * missing permissions under request code 1, which onRequestPermissionsResult matches.
     */
    private void checkPermision() {
        mPermissionList.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(WelcomeActivity.this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }

        if(mPermissionList.isEmpty()) {
            initLoad();

            if(checkIsAccept()) {
                Handler handler = new Handler();
                handler.postDelayed(this, 1000);
            }
        } else {
            ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The permissions parameter shadows the field and holds only the names that were
        // requested.
        if(requestCode == 1) {
            int denied_num = 0;
            boolean not_notice = false;
            // The grant results line up index by index with permissions.
            // shouldShowRequestPermissionRationale returns false both for a permission denied with
            // "don't ask again" and for one just granted, so it is asked only for a denied one.
            // Such a denial sets not_notice and stops the loop.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied_num++;

                    boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(WelcomeActivity.this, permissions[i]);
                    if(!showRationale) {
                        not_notice = true;
                        break;
                    }
                }
            }
            // A round with denials takes one of three paths, e.g. two denials that still allow a
            // rationale on round one give deniedRounds 1 and the retry prompt, the same on round
            // two give 2, 2 < 2 fails and not_notice is false, so the process exits; any denial
            // without a rationale shows the settings prompt on any round.
            if(denied_num > 0) {
                if(++deniedRounds < 2 && !not_notice) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(WelcomeActivity.this);
                    builder.setTitle("权限提示")
                            .setMessage("点击允许才可以使用APP！")
                            .setPositiveButton("去允许", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // dialog is the one that was clicked; the mDialog check only
                                    // guards the dismiss.
                                    if(mDialog != null && mDialog.isShowing()) {
                                        dialog.dismiss();
                                    }

                                    checkPermision();
                                }
                            });
                    mDialog = builder.create();
                    mDialog.setCanceledOnTouchOutside(false);
                    mDialog.show();
                } else if(not_notice) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(WelcomeActivity.this);
                    builder.setTitle("权限提示")
                            .setMessage("APP运行需要的权限不足，请在设置里允许APP使用您的相机和照片！")
                            .setPositiveButton("去允许", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if(mDialog != null && mDialog.isShowing()) {
                                        dialog.dismiss();
                                    }

                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    // Request code 2 makes onActivityResult run checkPermision
                                    // again when the user comes back from settings, whatever they
                                    // changed there.
                                    startActivityForResult(intent, 2);
                                }
                            });
                    mDialog = builder.create();
                    mDialog.setCanceledOnTouchOutside(false);
                    mDialog.show();
                } else {
                    // finish followed by System.exit ends the whole process, not just this screen.
                    this.finish();
                    System.exit(0);
                }
            } else {
                // Everything granted: the same continuation as the other paths, with a 1000 ms
                // delay.
                initLoad();

                if(checkIsAccept()) {
                    Handler handler = new Handler();
                    handler.postDelayed(this, 1000);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == 2) {
            checkPermision();
        }
    }

    /**
     * Hands the Global singleton this activity as context and as UI callback (whose call does
     * nothing here), then starts the version and title requests; an exception from them is only
     * printed, so the splash still goes on.
     */
    private void initLoad() {
        global = Global.instance();
        global.init(WelcomeActivity.this, this);

        try {
            global.requestUpdateVersion();
            global.requestTitle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 首次登录提示使用许可协议
     */
    public boolean checkIsAccept() {
        // Only a stored 1 counts as accepted; the default of 0 and a saved refusal of 0 both bring
        // up the dialog.
        if(LocalData.getIsAccept(this) == 1) {
            return true;
        } else {
            userServiceAgreement();
            return false;
        }
    }

    /**
     * 首次登录
     * 启动APP弹出使用许可协议
     */
    private void userServiceAgreement() {
        // The dialog hosts a WebView with the agreement page plus accept and refuse buttons, each
        // of which writes the flag that checkIsAccept reads.
        AlertDialog.Builder builder = new AlertDialog.Builder(WelcomeActivity.this, R.style.DialogTheme);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_web_view, null);
        final WebView webView = (WebView) dialogView.findViewById(R.id.dialogWebView);
        progressBar = (ProgressBar) dialogView.findViewById(R.id.progressBar);
        TextView acceptUse = (TextView) dialogView.findViewById(R.id.accept_use);
        TextView notUse = (TextView) dialogView.findViewById(R.id.not_use);

        webView.setWebChromeClient(new MyWebChromeClient(this) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only the final progress value acts: the bar is hidden, and the page is shown
                // unless onReceivedError fired first.
                if(newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                    if(receivedError == false) {
                        webView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        webView.setWebViewClient(new MyWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each link tapped in the agreement opens in WebViewActivity under the key "url";
                // returning true keeps this WebView on the agreement page, and an empty URL opens
                // nothing.
                if(url != null && !"".equals(url)) {
                    Intent intent = new Intent();
                    intent.setClass(WelcomeActivity.this, WebViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                receivedError = true;
                progressBar.setVisibility(View.GONE);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

        // Configuration.init in onCreate has already put the stored address into DEFAULT_BASEURL.
        webView.loadUrl(Configuration.DEFAULT_BASEURL + "my/toagree.do");

        builder.setView(dialogView);
        mDialog = builder.create();
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();

        //      设置Dialog大小
        Display d = getWindowManager().getDefaultDisplay();
        Window dialogWindow = mDialog.getWindow();
        // Sized after show(), e.g. a 1080x1920 display gives 864x1152.
        dialogWindow.setLayout((int) (d.getWidth() * 0.8), (int) (d.getHeight() * 0.6));

        //      同意使用
        acceptUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving 1 lets later launches skip the dialog; run is then posted after 1000 ms.
                LocalData.saveIsAccept(getApplicationContext(), 1);

                mDialog.dismiss();
                Handler handler = new Handler();
                handler.postDelayed(WelcomeActivity.this, 1000);
            }
        });

        //      拒绝使用
        notUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 reads the same as never answered, so the agreement shows again on the next
                // launch before the process exits.
                LocalData.saveIsAccept(getApplicationContext(), 0);

                mDialog.dismiss();
                WelcomeActivity.this.finish();
                System.exit(0);
            }
        });
    }

    /**
     * Global's UI callback; this screen ignores every code.
     */
    @Override
    public void call(short code) {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Also runs right after onCreate's own init, so the stored address, token and network mode
        // are reloaded each time the screen comes to the front.
        Configuration.getInstance().init(this);
    }

    /**
     * Target of all the delayed Handler posts. finish() removes the splash, so Back from
     * MainActivity does not return here. After Back has finished the splash, nothing opens.
     */
    @Override
    public void run() {
        // Also stops a second pending post from opening MainActivity again, since the first run
        // has already called finish.
        if(isFinishing()) {
            return;
        }
        this.finish();

        Intent intent = new Intent();
        intent.setClass(WelcomeActivity.this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes every key, so any key other than Back does nothing here.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
        }

        return true;
    }

    /**
     * Required by MyWebChromeClient.OpenFileChooserCallBack, which the agreement WebView's client
     * is built with; both handlers do nothing here.
     */
    @Override
    public void onShowFileChooserCallBack(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {

    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> valueCallback, String s) {

    }
}
