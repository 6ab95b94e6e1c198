/*
 * Registration screen that gathers an ID type, ID number, name, phone, password (entered twice)
 * and an SMS code, checks them locally, and sends two requests through the shared Global object:
 * one for a verification code and one for registration. Global reports results back through
 * call(short), which reads the matching response from Global. A successful code response stores
 * the returned code in verificationCode and starts a 60-second resend countdown. The register
 * check compares the typed code with that stored value, so a code must be fetched before
 * registration can pass. The spinner sets zjlx, and the choice image toggles isChoice; both are
 * read when the register button is released.
 */
package com.obtalin.sdnccqjy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.obtalin.sdnccqjy.common.StringUtil;
import com.obtalin.sdnccqjy.core.request.Global;
import com.obtalin.sdnccqjy.core.request.RequestDistribute;
import com.obtalin.sdnccqjy.model.RegisterUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements Global.UICallback so that Global can hand finished requests back to call().
 */
public class RegisterActivity extends Activity implements Global.UICallback {
	// 全局变量类
	private Global global;

	/**
	 * ID type sent with registration; "1" matches the first spinner entry before any selection
	 * arrives.
	 */
	private String zjlx = "1";
	
	// 证件号码
	private EditText zjhmt;

	// 姓名
	private EditText namet;

	// 手机号
	private EditText phonet;

	// 区域
	private EditText areat;

	// 密码
	private EditText passwordt;

	// 密码 确认
	private EditText passwordtwot;

	// 验证码
	private EditText codet;

	/**
	 * Back button; its touch handler swaps the pressed image and closes the screen on release.
	 */
	private ImageView back;

	// 获取验证码
	private TextView vertify;

	// 注册
	private TextView register;

	// 证件类型
	private Spinner spinner;

	// 同意,协议抬头
	private TextView agreement;

	// 证件类型数据
	private List<String> data_list;

	// 适配器
	private ArrayAdapter<String> arr_adapter;

	// 是否接受协议
	private boolean isChoice = false;

	// 是否接受协议
	private ImageView choice;

	// 验证码
	private String verificationCode = "";

	// 倒数计时器
	private CountDownTimer timer = new CountDownTimer(60000, 1000) {

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division turns the remaining time into whole seconds, e.g. 59400 ms shows
			// "59秒后可重发".
			vertify.setText(millisUntilFinished / 1000 + "秒后可重发");
			vertify.setTextColor(getResources().getColor(R.color.darkgray));
		}

		@Override
		public void onFinish() {
			// Re-enables the button that call() disabled when a code arrived.
			vertify.setEnabled(true);
			vertify.setText("获取验证码");
			vertify.setTextColor(getResources().getColor(R.color.orange));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);

		// 初始化全局变量
		global = Global.instance();
		// Passes this activity as both arguments; it implements Global.UICallback, which is how
		// call() is reached.
		global.init(this, this);

		// 证件号码
		zjhmt = (EditText) findViewById(R.id.zjhm);

		// 姓名
		namet = (EditText) findViewById(R.id.name);

		// 手机号
		phonet = (EditText) findViewById(R.id.phone);

		// 区域
		areat = (EditText) findViewById(R.id.area);

		// 密码
		passwordt = (EditText) findViewById(R.id.password);

		// 密码 确认
		passwordtwot = (EditText) findViewById(R.id.passwordtwo);

		// 验证码
		codet = (EditText) findViewById(R.id.code);

		// 获取spinner控件
		spinner = (Spinner) findViewById(R.id.spinner);

		// 数据
		data_list = new ArrayList<String>();
		// List order fixes the ID type codes: 内地居民身份证 is "1", 港澳台居民身份证 "2", 军人证 "3" and 护照 "4".
		data_list.add("内地居民身份证");
		data_list.add("港澳台居民身份证");
		data_list.add("军人证");
		data_list.add("护照");

		// adapter
		arr_adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, data_list);

		// 绑定下拉样式
		arr_adapter.setDropDownViewResource(// simple_spinner_dropdown_item
				android.R.layout.simple_spinner_dropdown_item);

		// 绑定 Adapter到控件
		spinner.setAdapter(arr_adapter);

		// 绑定监听
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// Converts the zero-based position into the one-based type code, e.g. position 3
				// gives "4".
				zjlx = (position + 1) + "";

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});

		// 地区选择
		areat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}

		});

		// 标题栏区域
		back = (ImageView) findViewById(R.id.back);
		back.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true below consumes the gesture, so ACTION_UP reaches this listener
				// after ACTION_DOWN.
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

		// 获取短信验证码
		vertify = (TextView) findViewById(R.id.vertify);
		vertify.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String phone = phonet.getText().toString();

				// A blank or whitespace-only number is reported separately before the
				// mobile-format check.
				if (phone.trim().length() == 0) {
					Toast.makeText(RegisterActivity.this, "请输入手机号码",
							Toast.LENGTH_SHORT).show();
				} else if (!StringUtil.isMobileNO(phone)) {
					Toast.makeText(RegisterActivity.this, "请输入正确的手机号码",
							Toast.LENGTH_SHORT).show();
				} else {
					// 请求验证码
					global.requestCodeGet(phone);
				}

			}

		});

		// 注册操作
		register = (TextView) findViewById(R.id.register);
		register.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					register.setBackgroundResource(R.drawable.button_red_press);
					break;
				case MotionEvent.ACTION_UP:
					// Validation runs only on release; the checks below stop at the first failure
					// and show its message.
					register.setBackgroundResource(R.drawable.button_red_normal);

					String zjhm = zjhmt.getText().toString();

					String name = namet.getText().toString();

					String phone = phonet.getText().toString();

					String password = passwordt.getText().toString();

					String passwordTwo = passwordtwot.getText().toString();

					String code = codet.getText().toString();

					// Each field is checked after trimming, so whitespace-only input counts as
					// empty.
					if (zjhm.trim().length() == 0) {

						Toast.makeText(RegisterActivity.this, "请输入证件号码",
								Toast.LENGTH_SHORT).show();

					} else if (name.trim().length() == 0) {

						Toast.makeText(RegisterActivity.this, "请输入姓名",
								Toast.LENGTH_SHORT).show();

					} else if (phone.trim().length() == 0) {

						Toast.makeText(RegisterActivity.this, "请输入手机号码",
								Toast.LENGTH_SHORT).show();

					} else if (!StringUtil.isMobileNO(phone)) {

						Toast.makeText(RegisterActivity.this, "请输入正确的手机号码",
								Toast.LENGTH_SHORT).show();

					} else if (password.trim().length() == 0) {

						Toast.makeText(RegisterActivity.this, "请输入密码",
								Toast.LENGTH_SHORT).show();

					} else if (passwordTwo.trim().length() == 0) {

						Toast.makeText(RegisterActivity.this, "请输入重复密码",
								Toast.LENGTH_SHORT).show();

					} else if (!password.equals(passwordTwo)) {

						Toast.makeText(RegisterActivity.this, "密码两次输入不一致",
								Toast.LENGTH_SHORT).show();

					} else if (code.trim().length() == 0) {

						// Rejecting an empty code also means the initial empty verificationCode
						// can never match.
						Toast.makeText(RegisterActivity.this, "请输入6位短信验证码",
								Toast.LENGTH_SHORT).show();
					} else if (!code.trim().equals(verificationCode)) {
						// Compares the trimmed input with the code from the last successful code
						// response; the untrimmed text is what gets sent.
						Toast.makeText(RegisterActivity.this, "短信验证码不准确",
								Toast.LENGTH_SHORT).show();
					} else if (!isChoice) {
						Toast.makeText(RegisterActivity.this, "请阅读注册协议",
								Toast.LENGTH_SHORT).show();
					} else {
						// All local checks passed, including agreement acceptance, so the request
						// object is built from the entered values.
						RegisterUser registerUser = new RegisterUser();
						registerUser.setZjlx(zjlx);
						registerUser.setZjhm(zjhm);
						registerUser.setName(name);
						registerUser.setPhone(phone);
						registerUser.setPassword(password);
						registerUser.setCode(code);

						// 请求注册
						global.requestRegister(registerUser);
					}

					break;
				}
				return true;
			}

		});

		// 选择协议
		choice = (ImageView) findViewById(R.id.choice);
		choice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap flips acceptance and shows the matching image.
				if (isChoice) { // 不接受
					isChoice = false;
					choice.setBackgroundResource(R.drawable.choice_normal);
				} else { // 接受
					isChoice = true;
					choice.setBackgroundResource(R.drawable.choice_press);
				}

			}

		});

		// 协议
		agreement = (TextView) findViewById(R.id.agreement);
		agreement.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}

		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Re-initialises Global with this activity after returning from another screen, before the
		// base class handles the result.
		global.init(this, this);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void call(short cmd) {

		// A response code of 1 counts as success for both request types; any other code shows the
		// server message.
		if (cmd == RequestDistribute.MISSION_REGISTER) { // 注册
			if (global.getRegisterResponse().getCode() == 1) {
				Toast.makeText(this, "注册成功", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				Toast.makeText(this, global.getRegisterResponse().getMsg(),
						Toast.LENGTH_SHORT).show();
			}
		} else if (cmd == RequestDistribute.MISSION_CODEGET) { // 获取验证码
			if (global.getCodeGetResponse().getCode() == 1) {
				// Stores the server-issued code that the register check compares against.
				verificationCode = global.getCodeGetResponse().getData().getCode();
				// Disables resending until the timer's onFinish re-enables it 60 seconds later.
				vertify.setEnabled(false);
				timer.start();
			} else {
				Toast.makeText(this, global.getCodeGetResponse().getMsg(),
						Toast.LENGTH_SHORT).show();
			}
		}

	}
}
