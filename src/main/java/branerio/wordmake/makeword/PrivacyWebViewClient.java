/*
 * WebView client for the privacy screen. When a page finishes loading, it dismisses the activity's
 * loading dialog. When loading fails, it shows the error description in a short toast.
 */
package branerio.wordmake.makeword;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class PrivacyWebViewClient extends WebViewClient {
	final MakeWordPrivacyPolicyActivity activity;

	private final Activity context;

	PrivacyWebViewClient(MakeWordPrivacyPolicyActivity _activity,
			Activity _context) {
		activity = _activity;
		context = _context;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// Runs for whichever page finishes, the online policy or the bundled fallback.
		this.activity.loadingDialog.dismiss();
		super.onPageFinished(view, url);

	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {

		// The description text comes from WebView and is shown unchanged.
		Toast.makeText(this.context, description, Toast.LENGTH_SHORT).show();

	}
}
