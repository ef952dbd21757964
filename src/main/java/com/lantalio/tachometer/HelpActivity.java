/*
 * Shows the help page about.html from the app's assets in a WebView with JavaScript enabled,
 * inside the activity_help layout. The cancel button finishes the activity, which returns to the
 * screen that started it.
 */
package com.lantalio.tachometer;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

public class HelpActivity extends Activity {

	ImageButton cancelBtn;
	WebView aboutTextWebView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		
		cancelBtn = (ImageButton) findViewById(R.id.cancelBtn);
		aboutTextWebView = (WebView) findViewById(R.id.aboutText);
		aboutTextWebView.getSettings().setJavaScriptEnabled(true);
		// A transparent page background lets the layout's own background show behind the text.
		aboutTextWebView.setBackgroundColor(Color.TRANSPARENT);
		aboutTextWebView.loadUrl("file:///android_asset/about.html");
		
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
