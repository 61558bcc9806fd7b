/*
 * Success and error callbacks, each passing a code, message and data string.
 */
package com.evrazo.aos_zena2d_sdk.listener;

public interface IListenerNetwork {
  void onSuccess(int code, String message, String data);
  void onError(int code, String message, String data);
}
