/*
 * Shows a screen for editing the server address. The field is filled from the stored value, or
 * from Configuration.DEFAULT_BASEURL when nothing is stored. On confirm, the text is saved and
 * also assigned to that static field, so the rest of the running process uses the new address.
 */
package com.obtalin.sdnccqjy;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.EditText;
import android.widget.TextView;

import com.obtalin.sdnccqjy.common.Configuration;
import com.obtalin.sdnccqjy.common.LocalData;

public class SetingActivity extends Activity {

	private EditText ipt;
	private TextView confirm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seting);
		
		ipt = (EditText) findViewById(R.id.ip);
		String ip = LocalData.getIp(this);
		// The null check must come before equals on the next line, or a missing value would throw;
		// together they treat null and empty alike.
		ip = ip == null ? Configuration.DEFAULT_BASEURL : ip; // 默认设备地址
		ip = ip.equals("") ? Configuration.DEFAULT_BASEURL : ip;
		ipt.setText(ip);
		confirm = (TextView) findViewById(R.id.confirm);
		confirm.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					confirm.setBackgroundResource(R.drawable.button_red_press);
					break;
				case MotionEvent.ACTION_UP:
					confirm.setBackgroundResource(R.drawable.button_red_normal);
					// The text is saved as typed with no checks. An empty entry is stored as is,
					// and the next time this screen opens it shows the default address instead.
					String ip = ipt.getText().toString();
					LocalData.saveIp(SetingActivity.this, ip);
					Configuration.DEFAULT_BASEURL = ip;
					finish();
					break;
				}
				return true;
			}
		});
	}

}
