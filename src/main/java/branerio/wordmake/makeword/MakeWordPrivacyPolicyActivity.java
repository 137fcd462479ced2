/*
 * Fullscreen activity that shows a privacy policy in a WebView. When NetworkChecker reports a
 * connection it loads the online page. Otherwise it loads a bundled asset copy and shows a toast
 * asking the user to connect. A loading dialog is shown before either load; PrivacyWebViewClient
 * dismisses it when the page finishes, and onDestroy dismisses it too.
 */
package branerio.wordmake.makeword;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

public class MakeWordPrivacyPolicyActivity extends Activity {
	ImageView backButton;

	WebView webView;

	/**
	 * Package-visible so PrivacyWebViewClient can dismiss it in onPageFinished.
	 */
	ProgressDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.activity_privacy_policy);
		loadingDialog = new ProgressDialog(this,
				ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
		loadingDialog.setMessage("Please wait...");
		// Back or an outside touch can close the dialog before the page has loaded.
		loadingDialog.setCancelable(true);
		loadingDialog.setCanceledOnTouchOutside(true);
		backButton = (ImageView) findViewById(R.id.fback);
		webView = (WebView) findViewById(R.id.webView1);

		backButton.setOnClickListener(new PrivacyBackListener(this));

		webView.getSettings().setJavaScriptEnabled(true);
		// The same activity is passed twice: once to reach loadingDialog, once as the toast
		// context.
		webView.setWebViewClient(new PrivacyWebViewClient(
				MakeWordPrivacyPolicyActivity.this,
				MakeWordPrivacyPolicyActivity.this));
		// The check runs once, at creation, so the choice between online and bundled page is not
		// revisited later.
		if (NetworkChecker.getInstance(getApplicationContext()).isOnline(
				getApplicationContext())) {
			loadingDialog.show();
			try {
				webView.loadUrl("http://privacy.example/privacypolicy.html");
			} catch (Exception e) {
			}

		} else {
			loadingDialog.show();
			try {
				webView.loadUrl("file:///android_asset/Privacypolicy.html");
			} catch (Exception e) {
			}

			Toast.makeText(getApplicationContext(),
					"Please connect to internet! ", Toast.LENGTH_LONG).show();

		}
	}

	@Override
	protected void onDestroy() {
		// Dismissing here keeps the dialog from outliving its window when the page never finished
		// loading.
		loadingDialog.dismiss();
		super.onDestroy();
	}
}
