/*
 * Gson type token for `List<HeadRecommend>`, used when reading the cached "key_hr" JSON.
 */
package com.netease.xone.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import protocol.meta.HeadRecommend;

class RecommendListTypeForLoad extends TypeToken<List<HeadRecommend>> {

final HeadRecommendCallback callback;

RecommendListTypeForLoad(HeadRecommendCallback reCallback) {
    callback = reCallback;
}
}
