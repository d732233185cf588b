/*
 * Declares the native entry that receives each purchase id with its result code.
 */
package com.nornemex.runekingdom;

public class Payment {
	// 由native层实现的支付结果回调
	public native static void paymentCB(int payid, int result);
}
