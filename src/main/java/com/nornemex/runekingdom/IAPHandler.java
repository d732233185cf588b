/*
 * Turns messages with code 10000 into short toasts showing the message's String payload.
 */
package com.nornemex.runekingdom;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

// 显示支付平台初始化结果
public class IAPHandler extends Handler {
	private Context context;

	public IAPHandler(Context context) {
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any other message code is silently dropped.
		if (msg.what == 10000) {
			Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
		}
	}
}
