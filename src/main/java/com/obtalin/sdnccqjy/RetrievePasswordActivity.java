/*
 * Runs a password-reset screen in which the user asks for an SMS code for an account and then
 * submits that code with a new password typed twice. Both requests go through the shared Global
 * instance, and results come back through call, which picks the response by flag. A successful
 * code response stores the expected code, disables the request button and starts a 60-second
 * countdown. Submission is checked locally against that stored code before the reset request is
 * sent, and a successful reset closes the screen.
 */
package com.obtalin.sdnccqjy;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obtalin.sdnccqjy.core.request.Global;
import com.obtalin.sdnccqjy.core.request.RequestDistribute;

public class RetrievePasswordActivity extends Activity implements Global.UICallback {

	private ImageView back;
	private TextView submit;
	private EditText accountt;
	private EditText passwordt;
	private EditText passwordtwot;
	private EditText securityCodet;
	private TextView vertify;
	private Global global;
	/**
	 * Starts empty and is set only by a successful phone-code response, so no submission can pass
	 * the code check until that response has arrived.
	 */
	private String verificationCode = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_retrievepassword);
		global = Global.instance();
		// Global is a shared instance and is given this activity as its callback, so responses for
		// the requests made below arrive in call.
		global.init(this, this);
		accountt = (EditText) findViewById(R.id.account);
		passwordt = (EditText) findViewById(R.id.password);
		passwordtwot = (EditText) findViewById(R.id.passwordtwo);
		securityCodet = (EditText) findViewById(R.id.securityCode);
		back = (ImageView) findViewById(R.id.back);
		// Returning true consumes the whole gesture: DOWN shows the pressed image, and UP restores
		// it and closes the screen.
		back.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					back.setBackgroundResource(R.drawable.back_press);
					break;

				case MotionEvent.ACTION_UP:
					back.setBackgroundResource(R.drawable.back_normal);
					finish();
					break;
				}
				return true;
			}
		});
		vertify = (TextView) findViewById(R.id.vertify);
		vertify.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String account = accountt.getText().toString();
				// A blank or whitespace-only account shows a toast asking for the account and
				// sends no request.
				if (account.trim().length() == 0) {
					Toast.makeText(RetrievePasswordActivity.this, "请输入账号", Toast.LENGTH_SHORT).show();
				} else {
					global.requestPhoneCode(account);
				}
			}
		});
		submit = (TextView) findViewById(R.id.submit);
		submit.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					submit.setBackgroundResource(R.drawable.button_red_press);
					break;

				case MotionEvent.ACTION_UP:
					submit.setBackgroundResource(R.drawable.button_red_normal);
					String account = accountt.getText().toString();
					String securityCode = securityCodet.getText().toString();
					String password = passwordt.getText().toString();
					String passwords = passwordtwot.getText().toString();

					// The checks run in a fixed order and show the first failure only. The
					// blank-code check comes before the match check, so a blank code always gets
					// the "enter the 6-digit code" message.
					if (account.trim().length() == 0) {
						Toast.makeText(RetrievePasswordActivity.this, "请输入账号", Toast.LENGTH_SHORT).show();
					} else if (securityCode.trim().length() == 0) {
						Toast.makeText(RetrievePasswordActivity.this, "请输入6位短信验证码", Toast.LENGTH_SHORT).show();
					} else if (!securityCode.trim().equals(verificationCode)) {
						Toast.makeText(RetrievePasswordActivity.this, "短信验证码不准确", Toast.LENGTH_SHORT).show();
					} else if (password.trim().length() == 0) {
						Toast.makeText(RetrievePasswordActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
					} else if (passwords.trim().length() == 0) {
						Toast.makeText(RetrievePasswordActivity.this, "请输入重复密码", Toast.LENGTH_SHORT).show();
					} else if (!password.equals(passwords)) {
						Toast.makeText(RetrievePasswordActivity.this, "密码两次输入不一致", Toast.LENGTH_SHORT).show();
					} else {
						global.requestRetrievePassword(account, securityCode, password);
					}
					break;
				}
				return true;
			}
		});
	}
	
	/**
	 * Counts down 60 seconds in 1-second ticks and is started only after a successful code
	 * response.
	 */
	private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates, so 59999 ms left shows as 59 seconds.
			vertify.setText(millisUntilFinished / 1000 + "秒后可重发");
			vertify.setTextColor(getResources().getColor(R.color.darkgray));
		}

		@Override
		public void onFinish() {
			// Turns the code button back on and restores its label and colour after the countdown.
			vertify.setEnabled(true);
			vertify.setText("获取验证码");
			vertify.setTextColor(getResources().getColor(R.color.orange));
		}
	};

	@Override
	public void call(short flag) {
		if (flag == RequestDistribute.MISSION_RETRIEVEPASSWORD) {
			// A response code of 1 means success. In both branches the server message is shown,
			// but only success closes the screen.
			if (global.getRetrievePasswordResponse().getCode() == 1) {
				Toast.makeText(this, global.getRetrievePasswordResponse().getMsg(), Toast.LENGTH_SHORT).show();
				finish();
			}else{
				Toast.makeText(this, global.getRetrievePasswordResponse().getMsg(), Toast.LENGTH_SHORT).show();
			}
		} else if (flag == RequestDistribute.MISSION_PHONECODE) {
			if (global.getPhoneCodeResponse().getCode() == 1) {
				// Holds the code returned in the response so submit can compare the user's input
				// against it.
				verificationCode = global.getPhoneCodeResponse().getData().getCode();
				// The button is disabled before the countdown starts, so no repeat request can be
				// made until onFinish turns it back on.
				vertify.setEnabled(false);
				timer.start();
			} else {
				Toast.makeText(this, global.getPhoneCodeResponse().getMsg(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
