package protocol.transaction;

import android.content.Context;

import com.netease.log.Logger;
import com.netease.task.transaction.BaseTransaction;

import protocol.ApiRequestFactory;
import protocol.ResultCodes;

/**
 * Submits a feedback entry under type 268, with the content, contact fields and image URL,
 * choosing two product ids by type. It succeeds only when the server's answer is the text "true".
 */
public class FeedBackTransaction extends BaseTransaction {
	int type;
	String content;
	String phone;
	String email;
	String qq;
	String imageUrl;
	Context context;


	public FeedBackTransaction(int type, String content, String phone, String email, String qq, String imageUrl, Context context) {
		super(268);
		this.type = type;
		this.content = content;
		this.phone = phone;
		this.email = email;
		this.qq = qq;
		this.imageUrl = imageUrl;
		this.context = context;
	}

	@Override
	public void start() {
		String productId1 = ApiRequestFactory.productIdOne;
		String productId2 = ApiRequestFactory.productIdThree;
		// Type 1 pairs productIdOne with productIdFour, and type 2 uses productIdTwo and
		// productIdFive. Any other type keeps productIdOne and productIdThree.
		if (type == 1) {
			productId2 = ApiRequestFactory.productIdFour;
		} else if (type == 2) {
			productId1 = ApiRequestFactory.productIdTwo;
			productId2 = ApiRequestFactory.productIdFive;
		}
		send(ApiRequestFactory.getInstance().createFeedbackComment(productId1, productId2, phone, qq, content, imageUrl, email, context));
	}

	@Override
	protected void onError(int what, Object obj) {
		fail(what, obj);
	}

	@Override
	protected void onSuccess(int what, Object obj) {
		Logger.d("FeedBackTransaction", "obj is" + obj);
		boolean status;
		// The comparison ignores case, so "TRUE" also succeeds. Any other object or text fails
		// with PARSE_ERROR and a null message.
		if (obj != null && obj instanceof String && ((String) obj).equalsIgnoreCase("true")) {
			status = true;
		} else {
			status = false;
		}
		if (status) {
			succeed(4097, null);
		} else {
			fail(ResultCodes.PARSE_ERROR, null);
		}
	}
}
