/*
 * Reports whether the device has a connected active network, through one shared instance that gets
 * the platform connectivity service from the application on first use and keeps it.
 */
package com.calrinor.cinder.sys.work.rest.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calrinor.cinder.app.CinderApplication;

public class NetworkUtil {

  private static final NetworkUtil INSTANCE;

  private ConnectivityManager connectivityManager;

  static {
    INSTANCE = new NetworkUtil();
  }

  private NetworkUtil() {}

  public static NetworkUtil getInstance() {
    return INSTANCE;
  }

  /**
   * Gives false when the service can't be obtained or no network is active, so only a connected
   * active network yields true.
   */
  public boolean isNetworkAvailable() {
    ConnectivityManager connectivityManager = getConnectivityManager();
    if(connectivityManager != null) {
      NetworkInfo info = connectivityManager.getActiveNetworkInfo();
      if(info != null) {
        return info.isConnected();
      }
    }
    return false;
  }

  private ConnectivityManager getConnectivityManager() {
    // The cache is filled only on success, so a failed lookup is tried again on the next call.
    if(connectivityManager == null) {
      Object service = CinderApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
      if(service instanceof ConnectivityManager) {
        connectivityManager = (ConnectivityManager) service;
      }
    }
    return connectivityManager;
  }
}
