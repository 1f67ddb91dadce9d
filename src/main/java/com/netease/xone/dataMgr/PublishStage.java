/*
 * Ordered steps of one publish: image upload, audio upload, then content.
 */
package com.netease.xone.dataMgr;

public enum PublishStage {
	IMAGE, AUDIO, CONTENT
}
