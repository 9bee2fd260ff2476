/*
 * Receives an error code, the array of sub view models found, and a string map of extra info.
 */
package im.zego.superboard.callback;

import java.util.HashMap;

import im.zego.superboard.model.ZegoSuperBoardSubViewModel;

/**
 * 查询子视图列表回调
 */
public interface IZegoSuperBoardQueryListCallback {
    void onQuery(int errorCode, ZegoSuperBoardSubViewModel[] subViewModelList, HashMap<String, String> extendInfo);
}
