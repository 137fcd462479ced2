/*
 * Shared checker that reports whether the device has an active, available and connected network. A
 * single instance is created when the class loads. getInstance stores the given context in a
 * static field and returns that instance, but isOnline uses only the context passed to it. The
 * last result is kept in connected.
 */
package branerio.wordmake.makeword;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * 
 * 
 *         NetworkChecker use Singleton Design Pattern.
 * 
 */
public class NetworkChecker {
	ConnectivityManager connectivityManager;

	/**
	 * Stays false until a check completes, and is what isOnline returns when the check throws.
	 */
	boolean connected = false;
	static Context context;

	private static NetworkChecker instance = new NetworkChecker();

	public static NetworkChecker getInstance(Context ctx) {
		context = ctx;
		return instance;
	}

	/**
	 * 
	 * Returns whether an active network is available and connected; logs any
	 * exception raised while checking.
	 * 
	 * 
	 */
	public boolean isOnline(Context context) {
		try {
			connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();
			// No active network gives null info and therefore false.
			connected = networkInfo != null && networkInfo.isAvailable()
					&& networkInfo.isConnected();
			return connected;

		} catch (Exception e) {
			System.out
					.println("CheckConnectivity Exception: " + e.getMessage());
			Log.v("connectivity", e.toString());
		}
		return connected;
	}

}
