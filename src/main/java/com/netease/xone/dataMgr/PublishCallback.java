/*
 * Routes NetworkManager replies back to one InfoPublisher, reading and writing its fields
 * directly. Upload successes are matched against the image and audio request ids; each stores the
 * returned URL, moves stage forward and calls run() again. Content successes and errors are
 * matched by removing the id from pendingRequestIds, so each is handled once and replies for other
 * requests are ignored. Errors choose a notice text from the error code and infoType, and the
 * content is stored as a draft.
 */
package com.netease.xone.dataMgr;

import com.netease.xone.app.XoneApp;
import com.netease.xone.hearthstone.R;

import db.manager.DraftTable;
import protocol.ProtocolListener;

class PublishCallback extends ProtocolListener {

	final InfoPublisher publisher;

	PublishCallback(final InfoPublisher newPublisher) {
		super();
		publisher = newPublisher;
	}
	
	@Override
	public void onUploadSuccess(int requestId, Object data) {
		// Image and audio results are told apart only by id. Resetting the id to -1 before run()
		// stops a repeated reply from advancing stage twice.
		if (publisher.imageRequestId == requestId) {
			publisher.imageRequestId = -1;
			// The reply payload is cast to String and taken as the uploaded file's URL.
			publisher.uploadedImageUrl = (String) data;
			publisher.stage = PublishStage.AUDIO;
			publisher.run();
		} else if (publisher.audioRequestId == requestId) {
			publisher.audioRequestId = -1;
			publisher.uploadedAudioUrl = (String) data;
			publisher.stage = PublishStage.CONTENT;
			publisher.run();
		}
	}

	@Override
	public void onCommentSuccess(int requestId, Object data) {
		// remove returns false for ids this publisher did not send, so those replies are ignored.
		// Integer.valueOf selects remove(Object) rather than remove(int index).
		if (publisher.pendingRequestIds.remove(Integer.valueOf(requestId))) {
			publisher.finishWithMessage(R.string.discuss_comment_ok);
		}
	}

	@Override
	public void onMessageSuccess(int requestId, Object data) {
		if (publisher.pendingRequestIds.remove(Integer.valueOf(requestId))) {
			// Messages and help posts share the message request, so infoType picks the success
			// text. Any other type only removes the id.
			if (publisher.appInfo.infoType.intValue() == 110) {
				publisher.finishWithMessage(R.string.discuss_msg_ok);
			} else if (publisher.appInfo.infoType.intValue() == 212) {
				publisher.finishWithMessage(R.string.discuss_help_ok);
			}
		}
	}

	@Override
	public void onForwardSuccess(int requestId, Object data) {
		if (publisher.pendingRequestIds.remove(Integer.valueOf(requestId))) {
			publisher.finishWithMessage(R.string.discuss_forward_ok);
		}
	}

	@Override
	public void onUploadError(int requestId, int errorCode, String errorMessage) {
		// Uploads have no entry in pendingRequestIds, so ownership is decided by the two upload
		// ids.
		boolean isOwnRequest = false;
		if (publisher.imageRequestId == requestId) {
			isOwnRequest = true;
			publisher.imageRequestId = -1;
		} else if (publisher.audioRequestId == requestId) {
			isOwnRequest = true;
			publisher.audioRequestId = -1;
		}
		if (isOwnRequest) {
			// The draft is stored here directly because showToastAndFinish, unlike
			// failAndSaveDraft, does not store it. It is stored even when infoType matches none of
			// the four texts.
			DraftTable.store(publisher.appInfo);
			if (publisher.appInfo.infoType.intValue() == 110) {
				publisher.showToastAndFinish(XoneApp.getInstance().getString(R.string.discuss_msg_fail));
			} else if (publisher.appInfo.infoType.intValue() == 111) {
				publisher.showToastAndFinish(XoneApp.getInstance().getString(R.string.discuss_comment_fail));
			} else if (publisher.appInfo.infoType.intValue() == 112) {
				publisher.showToastAndFinish(XoneApp.getInstance().getString(R.string.discuss_forward_fail));
			} else if (publisher.appInfo.infoType.intValue() == 212) {
				publisher.showToastAndFinish(XoneApp.getInstance().getString(R.string.discuss_help_fail));
			}
		}
	}

	@Override
	public void onMessageError(int requestId, int errorCode, String errorMessage) {
		if (publisher.pendingRequestIds.remove(Integer.valueOf(requestId))) {
			// Codes 8193 and 25090 each get their own text, and every other code gets the general
			// failure text. Only infoTypes 110 and 212 produce a notice and a draft; others just
			// drop the id.
			if (errorCode == 8193) {
				if (publisher.appInfo.infoType.intValue() == 110) {
					publisher.failAndSaveDraft(R.string.discuss_msg_network_err);
				} else if (publisher.appInfo.infoType.intValue() == 212) {
					publisher.failAndSaveDraft(R.string.discuss_help_network_err);
				}
			} else if (errorCode == 25090) {
				if (publisher.appInfo.infoType.intValue() == 110) {
					publisher.failAndSaveDraft(R.string.discuss_msg_content_err);
				} else if (publisher.appInfo.infoType.intValue() == 212) {
					publisher.failAndSaveDraft(R.string.discuss_help_content_err);
				}
			} else {
				if (publisher.appInfo.infoType.intValue() == 110) {
					publisher.failAndSaveDraft(R.string.discuss_msg_fail);
				} else if (publisher.appInfo.infoType.intValue() == 212) {
					publisher.failAndSaveDraft(R.string.discuss_help_fail);
				}
			}
		}
	}

	@Override
	public void onCommentError(int requestId, int errorCode, String errorMessage) {
		if (publisher.pendingRequestIds.remove(Integer.valueOf(requestId))) {
			// Same code-to-text mapping as for messages, using comment texts and with no infoType
			// check.
			if (errorCode == 8193) {
				publisher.failAndSaveDraft(R.string.discuss_comment_network_err);
			} else if (errorCode == 25090) {
				publisher.failAndSaveDraft(R.string.discuss_comment_content_err);
			} else {
				publisher.failAndSaveDraft(R.string.discuss_comment_fail);
			}
		}
	}

	@Override
	public void onForwardError(int requestId, int errorCode, String errorMessage) {
		if (publisher.pendingRequestIds.remove(Integer.valueOf(requestId))) {
			// Same mapping again, using forward texts.
			if (errorCode == 8193) {
				publisher.failAndSaveDraft(R.string.discuss_forward_network_err);
			} else if (errorCode == 25090) {
				publisher.failAndSaveDraft(R.string.discuss_forward_content_err);
			} else {
				publisher.failAndSaveDraft(R.string.discuss_forward_fail);
			}
		}
	}

}
