/*
 * Checks, off the UI thread, whether a URL answers a HEAD request with HTTP 200, then passes that
 * boolean to the callback back on the UI thread. doInBackground does the network call and
 * onPostExecute hands over its result, so a caller only runs execute() and waits for urlCallback.
 */
package com.fenrorex.utils.url;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

public class CheckExistsUrl extends AsyncTask<Void, Void, Boolean> {
  private String TAG = "CheckExistsUrl";
  private String mUrlName;
  private final CheckExistsUrlCallback mCheckExistsUrlCallback;
  public interface CheckExistsUrlCallback{
    void urlCallback(boolean r);
  }
  public CheckExistsUrl(String url, CheckExistsUrlCallback callback) {
    this.mUrlName = url;
    this.mCheckExistsUrlCallback = callback;
  }

  @Override
  protected Boolean doInBackground(Void... voids) {
    try {
      if (TextUtils.isEmpty(mUrlName)) return false;

      // This static switch affects every HttpURLConnection opened afterwards in the process, so a
      // 301 or 302 reply here counts as not existing.
      HttpURLConnection.setFollowRedirects(false);
      // Only spaces are escaped, as %20.
      mUrlName = mUrlName.replaceAll(" ", "%20");
      HttpURLConnection connection = (HttpURLConnection) new URL(mUrlName).openConnection();
      connection.setRequestMethod("HEAD");
      return (connection.getResponseCode() == HttpURLConnection.HTTP_OK);
    } catch (Exception e) {
      e.printStackTrace();
      Log.e(TAG, "url:" + mUrlName);
      return false;
    }
  }

  @Override
  protected void onPostExecute(Boolean aBoolean) {
    super.onPostExecute(aBoolean);
    mCheckExistsUrlCallback.urlCallback(aBoolean);
  }
}
