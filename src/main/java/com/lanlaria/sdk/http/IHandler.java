/*
 * Handler on the given Looper that maps the Status code in msg.what to a BaseProcessor callback,
 * casting msg.obj to the type each callback takes. The callbacks therefore run on that looper's
 * thread, and unknown codes are ignored.
 */
package com.lanlaria.sdk.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class IHandler extends Handler {

	BaseProcessor processor;

	public IHandler(Looper looper, BaseProcessor processor) {
		super(looper);
		this.processor = processor;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case Status.START:
			processor.onStart((ContentHeaderField) msg.obj);
			break;
		case Status.PROCESS:
			processor.onProcess();
			break;
		case Status.FINISH:
			processor.onFinish();
			break;
		case Status.SUCCESS:
			processor.onSuccess((byte[]) msg.obj);
			break;
		case Status.FAILURE:
			processor.onFailure((String) msg.obj);
			break;
		default:
			break;
		}
	}

}
