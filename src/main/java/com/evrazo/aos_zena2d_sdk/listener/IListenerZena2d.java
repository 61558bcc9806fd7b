/*
 * Lifecycle callbacks for init, create, ready, error, close, reward and success; all but onInit
 * also pass an integer code.
 */
package com.evrazo.aos_zena2d_sdk.listener;

public interface IListenerZena2d {
  void onInit(Boolean success);
  void onCreate(int code, Boolean success, String message);
  void onReady(int code, Boolean ready, String message);
  void onError(int code, String message, String msg);
  void onClose(int code, String medID);
  void onReward(int code, String reward, int count);
  void onSuccess(int code, String message, String msg);
}
