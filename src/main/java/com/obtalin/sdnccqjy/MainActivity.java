/*
 * Home screen where open ties each of three buttons to a screen class, so a click starts
 * registration, password retrieval or settings.
 */
package com.obtalin.sdnccqjy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 首页：进入注册、找回密码和服务器设置
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		open(R.id.register, RegisterActivity.class);
		open(R.id.retrievePassword, RetrievePasswordActivity.class);
		open(R.id.seting, SetingActivity.class);
	}

	/**
	 * screen must be final so the anonymous listener can capture it.
	 */
	private void open(int id, final Class<? extends Activity> screen) {
		findViewById(id).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, screen));
			}
		});
	}
}
