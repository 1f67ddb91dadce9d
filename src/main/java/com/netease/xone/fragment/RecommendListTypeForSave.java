/*
 * Gson type token for `List<HeadRecommend>`, used when parsing and saving the reply's list.
 */
package com.netease.xone.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import protocol.meta.HeadRecommend;

class RecommendListTypeForSave extends TypeToken<List<HeadRecommend>> {

final HeadRecommendCallback callback;

RecommendListTypeForSave(HeadRecommendCallback recommentCallback) {
    callback = recommentCallback;
}
}
