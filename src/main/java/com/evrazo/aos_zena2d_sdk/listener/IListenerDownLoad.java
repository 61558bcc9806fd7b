/*
 * Callbacks reporting a downloaded file with its target view, or an error message.
 */
package com.evrazo.aos_zena2d_sdk.listener;

import android.view.View;

import java.io.File;

public interface IListenerDownLoad {
  void onDownLoad(File file, View targetView, int product);
  void onDownLoadError(String message, int product);
}
