/*
 * Publishes one piece of user content (a message, comment, forward or help post, chosen by
 * infoType) as a small state machine: upload the image, then the audio, then send the text with
 * the returned URLs. start registers a PublishCallback with NetworkManager and, through
 * PublishHandler, calls run() two seconds after showing a progress notice. Each upload success
 * stores its URL, advances stage and calls run() again. The final request id goes into
 * pendingRequestIds so replies to other requests are ignored. Ending shows a notice, unregisters
 * the listener and removes the PublishProgress entry; failures also store appInfo as a draft.
 */
package com.netease.xone.dataMgr;

import android.os.Handler;
import android.text.TextUtils;

import com.netease.log.Logger;
import com.netease.xone.app.XoneApp;
import com.netease.xone.hearthstone.R;
import com.netease.xone.notify.PublishNotifier;
import com.netease.xone.widget.PublishProgress;

import java.util.LinkedList;

import db.manager.DraftTable;
import protocol.NetworkManager;
import protocol.ProtocolListener;
import protocol.transaction.MediaAttachment;
import protocol.meta.AppAudio;
import protocol.meta.AppImage;
import protocol.meta.AppInfo;
import util.TraceHelper;

public class InfoPublisher implements Runnable {
	
	public static final String TAG = InfoPublisher.class.getSimpleName();
	AppInfo appInfo;
	/**
	 * Current step. run() dispatches on it and PublishCallback moves it forward, so it starts at
	 * IMAGE and only advances.
	 */
	PublishStage stage = PublishStage.IMAGE;
	/**
	 * -1 means no upload in flight. PublishCallback matches upload replies against these ids and
	 * resets them to -1, so a repeated reply for the same id is ignored.
	 */
	int imageRequestId = -1;
	int audioRequestId = -1;
	private String progressKey = null;
	/**
	 * Filled from upload replies. Stays null when there was nothing to upload, and the CONTENT
	 * step then leaves out that tag or attachment URL.
	 */
	String uploadedImageUrl = null;
	String uploadedAudioUrl = null;
	private AppImage image;
	private AppAudio audio;
	/**
	 * Ids of content requests sent by run(). Callbacks act only when they can remove an id from
	 * here, so each reply is handled once.
	 */
	LinkedList<Integer> pendingRequestIds = new LinkedList<Integer>();
	private final int successCode = 0;
	private final int failureCode = 1;

	/**
	 * Only the first image and the first audio are published. A null list leaves the field null,
	 * and run() skips that upload step.
	 */
	public InfoPublisher(final AppInfo newAppInfo, final String key) {
		progressKey = key;
		appInfo = newAppInfo;
		if (null != appInfo.images) {
			image = appInfo.images.get(0);
		}
		if (null != appInfo.audios) {
			audio = appInfo.audios.get(0);
		}
	}

	// infoType: 110 消息, 111 评论, 112 转发, 212 求助
	public void start() {
		// Must be registered before run() sends anything, since replies reach this publisher only
		// through the listener.
		NetworkManager.getInstance().addListener(listener);
		// The handler is needed by showToastAndRun, so it has to exist before the toast. For an
		// infoType other than 110/111/112/212 nothing is posted, and run() never starts.
		handler = new PublishHandler(this);
		if (appInfo.infoType.intValue() == 110) {
			showToastAndRun(XoneApp.getInstance().getString(R.string.discuss_msg_doing));
		} else if (appInfo.infoType.intValue() == 111) {
			showToastAndRun(XoneApp.getInstance().getString(R.string.discuss_comment_doing));
		} else if (appInfo.infoType.intValue() == 112) {
			showToastAndRun(XoneApp.getInstance().getString(R.string.discuss_forward_doing));
		} else if (appInfo.infoType.intValue() == 212) {
			showToastAndRun(XoneApp.getInstance().getString(R.string.discuss_help_doing));
		}
	}

	@Override
	public void run() {
		// Each case either sends one request and returns, leaving the next step to the callback,
		// or finds no media, advances stage and recurses into the next case. Example: with no
		// image and no audio, one call goes IMAGE, AUDIO, CONTENT.
		switch (stage) {
			default :
				break;
			case IMAGE :
				if (null == image) {
					stage = PublishStage.AUDIO;
					run();
					break;
				}
				MediaAttachment imageAttachment = new MediaAttachment();
				imageAttachment.type = 1;// 图片
				imageAttachment.url = image.getUrl();
				imageRequestId = NetworkManager.getInstance().uploadImage(imageAttachment, 100);
				break;
			case AUDIO :
				if (null == audio) {
					stage = PublishStage.CONTENT;
					run();
					break;
				}
				MediaAttachment audioAttachment = new MediaAttachment();
				audioAttachment.type = 3;// 音频
				audioAttachment.duration = audio.getDuration();
				audioAttachment.url = audio.getUrl();
				audioRequestId = NetworkManager.getInstance().uploadAudio(audioAttachment);
				break;
			case CONTENT :
				// Messages and help posts send the image URL and the audio attachment as separate
				// fields. Comments and forwards fold them into the text instead.
				if (appInfo.infoType.intValue() == 110
						|| appInfo.infoType.intValue() == 212) {
					MediaAttachment attachment = new MediaAttachment();
					if (null != audio) {
						attachment.duration = audio.getDuration();
					}
					attachment.url = uploadedAudioUrl;
					int requestId = NetworkManager.getInstance().publishMessage(appInfo.digest, uploadedImageUrl, attachment);
					pendingRequestIds.add(requestId);
				} else if (appInfo.infoType.intValue() == 111) {
					MediaAttachment attachment = new MediaAttachment();
					// The target id is appInfo.infoId, overridden by the nested info's id when
					// present. An id containing ':' after its first character is replaced by the
					// id one level deeper, if that exists.
					attachment.infoId = appInfo.infoId;
					if (null != appInfo.info) {
						attachment.infoId = appInfo.info.infoId;
					}
					if (attachment.infoId.indexOf(":") > 0 && appInfo.info != null && appInfo.info.info != null) {
						attachment.infoId = appInfo.info.info.infoId;
					}
					attachment.flag = appInfo.praiseFlag;
					String digest = appInfo.digest;
					// Media URLs are appended as inline tags. Example: text "hi" with image URL u
					// gives "hi [图:u] ".
					if (!TextUtils.isEmpty(uploadedImageUrl)) {
						digest += " [图:" + uploadedImageUrl + "] ";
					}
					if (!TextUtils.isEmpty(uploadedAudioUrl)) {
						digest += " [音:" + uploadedAudioUrl + "] ";
					}
					int requestId = NetworkManager.getInstance().publishComment(digest, null, attachment);
					pendingRequestIds.add(requestId);
				} else if (appInfo.infoType.intValue() == 112) {
					MediaAttachment attachment = new MediaAttachment();
					attachment.infoId = appInfo.infoId;
					if (null != appInfo.info) {
						attachment.infoId = appInfo.info.infoId;
					}
					attachment.flag = appInfo.praiseFlag;
					// A forward's text may carry a quoted chain after the first "//", and the
					// media tags go between the user's own text and that chain. Example:
					// "nice//@a: old" with image u becomes "nice [图:u] //@a: old".
					int idx = appInfo.digest.indexOf("//");
					String digest = null;
					if (idx >= 0) {
						digest = appInfo.digest.substring(0, idx);
						if (!TextUtils.isEmpty(uploadedImageUrl)) {
							digest += " [图:" + uploadedImageUrl + "] ";
						}
						if (!TextUtils.isEmpty(uploadedAudioUrl)) {
							digest += " [音:" + uploadedAudioUrl + "] ";
						}
						digest += appInfo.digest.substring(idx, appInfo.digest.length());
					} else {
						digest = appInfo.digest;
						if (!TextUtils.isEmpty(uploadedImageUrl)) {
							digest += " [图:" + uploadedImageUrl + "] ";
						}
						if (!TextUtils.isEmpty(uploadedAudioUrl)) {
							digest += " [音:" + uploadedAudioUrl + "] ";
						}
					}
					// An empty text is replaced by a fixed default forward text.
					if (TextUtils.isEmpty(digest)) {
						digest = "转发";
					}

					int requestId = NetworkManager.getInstance().publishForward(digest, null, attachment);
					pendingRequestIds.add(requestId);
				}
				break;
		}
	}

	/**
	 * Success path. showToastAndFinish shows the text and schedules the notice's dismissal;
	 * dropping the listener afterwards stops any later reply from reaching this publisher.
	 */
	void finishWithMessage(final int resourceId) {
		Logger.d(TAG, TraceHelper.getCallerInfo());
		showToastAndFinish(XoneApp.getInstance().getString(resourceId));
		NetworkManager.getInstance().removeListener(listener);
		PublishProgress.remove(progressKey);
		listener = null;
		progressKey = null;
	}

	/**
	 * Created in start(). showToastAndRun and showToastAndFinish both use it, so neither may run
	 * before start().
	 */
	private Handler handler = null;

	private void showToastAndRun(String message) {
		Logger.d(TAG, TraceHelper.getCallerInfo());
		PublishNotifier.getInstance(XoneApp.getInstance()).show(message);
		// Dropping any pending run keeps only one scheduled run().
		handler.removeMessages(0);
		// Message 0 makes PublishHandler call run() after 2000 ms, so the progress notice shows
		// first.
		handler.sendEmptyMessageDelayed(0, 2000);
	}

	private ProtocolListener listener = new PublishCallback(this);

	/**
	 * Keeps appInfo in DraftTable and stops listening.
	 */
	void failAndSaveDraft(final int resourceId) {
		Logger.d(TAG, TraceHelper.getCallerInfo());
		showToastAndFinish(XoneApp.getInstance().getString(resourceId));
		DraftTable.store(appInfo);
		NetworkManager.getInstance().removeListener(listener);
		// progressKey is not cleared here, but showToastAndFinish has already removed its
		// PublishProgress entry.
		listener = null;
	}

	/**
	 * Common end step for success and failure. Message 1 makes PublishHandler dismiss the notice
	 * 2000 ms later, and removing a pending 1 first keeps a single dismissal.
	 */
	void showToastAndFinish(String message) {
		Logger.d(TAG, TraceHelper.getCallerInfo());
		PublishNotifier.getInstance(XoneApp.getInstance()).show(message);
		NetworkManager.getInstance().removeListener(listener);
		PublishProgress.remove(progressKey);
		handler.removeMessages(1);
		handler.sendEmptyMessageDelayed(1, 2000);
	}

}
