/*
 * Receives the billing SDK's callbacks for SDK start-up, orders, queries and unsubscriptions. Each
 * status code and result map becomes a readable result string, which is printed. The runekingdom
 * activity passes this listener to Purchase.init and to every purchase.order call, and its payment
 * handler checks getInitSucc before it orders. When an order ends, the returned Paycode is matched
 * against the constants below, and Payment.paymentCB receives the item number with 1 for success
 * or 0 for failure. Successful orders are also recorded as charges in TalkingData, while the four
 * apply and download hooks do nothing.
 */
package com.nornemex.runekingdom;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.tendcloud.tenddata.TDGAVirtualCurrency;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener {
	private runekingdom context;
	private IAPHandler iapHandler;
	private final String TAG = "IAPListener";	
	/**
	 * Set only by onInitFinish and never reset, so once any init callback arrives, ordering stays
	 * enabled for the life of this listener.
	 */
	private boolean initSucc = false;
    /**
     * The number suffix of each paycode is the item number passed to Payment.paymentCB and matched
     * by the payment handler's message codes in runekingdom; codes 03 and 13 are not compared in
     * either order path.
     */
    private static final String LEASE_PAYCODE_01 = "30000827418301";// 收费计费代码
    private static final String LEASE_PAYCODE_02 = "30000827418302";// 收费计费代码
    private static final String LEASE_PAYCODE_03 = "00000000000000";// 收费计费代码
    private static final String LEASE_PAYCODE_04 = "30000827418308";// 收费计费代码
    private static final String LEASE_PAYCODE_05 = "30000827418306";// 收费计费代码
    private static final String LEASE_PAYCODE_06 = "30000827418305";// 收费计费代码
    private static final String LEASE_PAYCODE_07 = "30000827418307";// 收费计费代码
    private static final String LEASE_PAYCODE_08 = "30000827418304";// 收费计费代码
    private static final String LEASE_PAYCODE_09 = "30000827418303";// 收费计费代码
    private static final String LEASE_PAYCODE_10 = "30000827418313";// 收费计费代码
    private static final String LEASE_PAYCODE_11 = "30000827418311";// 收费计费代码
    private static final String LEASE_PAYCODE_12 = "30000827418310";// 收费计费代码
    private static final String LEASE_PAYCODE_13 = "00000000000000";// 收费计费代码
    private static final String LEASE_PAYCODE_14 = "30000827418312";// 收费计费代码

	public IAPListener(Context context, IAPHandler iapHandler) {
		// The cast requires the caller to pass a runekingdom activity; any other Context throws
		// ClassCastException here.
		this.context = (runekingdom) context;
		this.iapHandler = iapHandler;
	}

	public void onBeforeApply() {
	}

	public void onAfterApply() {
	}

	public void onBeforeDownload() {
	}

	public void onAfterDownload() {
	}

	public void onInitFinish(int code) {
		Log.d(TAG, "Init finish, status code = " + code);
		
		// 初始化完成，可以计费
		Message message = iapHandler.obtainMessage(10000);
		String result = Purchase.getReason(code);
		message.obj = result;
		message.sendToTarget();
		System.out.println("WTF " + Purchase.getDescription(code));
		// Set for any status code, failures included, so getInitSucc reports that the init
		// callback arrived, not that start-up succeeded.
		initSucc = true;
	}
	
	public boolean getInitSucc(){
		return initSucc;
	}

	public void onBillingFinish(int code, HashMap arg1) {
		Log.d(TAG, "billing finish, status code = " + code);
		// Starts as the success text; the default branch replaces it with the SDK's reason for the
		// failure code.
		String result = "订购结果：订购成功";
		Message message = iapHandler.obtainMessage(10001);

		// 根据返回代码进行处理，如果用户未成功订购，返回相应的原因
		switch (code) {
		// AUTH_OK and ORDER_OK share one path, so both count as a successful purchase.
		case 104: // AUTH_OK
		case 102: // ORDER_OK
			System.out.println("Game Pay PurchaseCode.ORDER_OK || PurchaseCode.AUTH_OK ");
			// Without a result map, nothing is reported to Payment or TalkingData, even for a
			// successful code.
			if (arg1 != null) {
				// 获取计费信息
				String leftday = (String) arg1.get("LeftDay");
				// Each field is appended only when present and not blank, so OrderId "A1" with
				// Paycode "P" adds ",OrderID ： A1,Paycode:P" after the success text.
				if (null != leftday && leftday.trim().length() != 0)
					result = result + "," + "剩余时间 ： " + leftday;

				String orderID = (String) arg1.get("OrderId");
				if (null != orderID && orderID.trim().length() != 0) {
					result = result + "," + "OrderID ： " + orderID;
				}
 
				String paycode = (String) arg1.get("Paycode");
				if (null != paycode && paycode.trim().length() != 0) {
					result = result + "," + "Paycode:" + paycode;
				}
				
				String tradeID = (String) arg1.get("TradeID");
				if (null != tradeID && tradeID.trim().length() != 0) {
					result = result + "," + "tradeID:" + tradeID;
				}
				
				String ordertype = (String) arg1.get("OrderType");
				if (null != ordertype && ordertype.trim().length() != 0) {
					result = result + "," + "ORDERTYPE:" + ordertype;
				}
 
				System.out.println("Game Pay paycode: " + paycode);
				// Items 01, 05, 06, 07, 10, 11, 12 and 14 are recorded as a 2 CNY charge and items
				// 02, 04, 08 and 09 as a 4 CNY charge, each for 1 virtual currency unit under the
				// map's order id.
				if (paycode.equals(LEASE_PAYCODE_01)) {
					Payment.paymentCB(1, 1);
					TDGAVirtualCurrency.onChargeRequest(orderID, "", 2, "CNY", 1, "android_Mobile");
					System.out.println("Game Pay Finish Succ LEASE_PAYCODE_01 ");
				} else if (paycode.equals(LEASE_PAYCODE_02)) {
					Payment.paymentCB(2, 1);
					TDGAVirtualCurrency.onChargeRequest(orderID, "", 4, "CNY", 1, "android_Mobile");
					System.out.println("Game Pay Finish Succ LEASE_PAYCODE_02 ");
				} else if (paycode.equals(LEASE_PAYCODE_04)) {
					Payment.paymentCB(4, 1);
					TDGAVirtualCurrency.onChargeRequest(orderID, "", 4, "CNY", 1, "android_Mobile");
					System.out.println("Game Pay Finish Succ LEASE_PAYCODE_04 ");
				} else if (paycode.equals(LEASE_PAYCODE_05)) {
					Payment.paymentCB(5, 1);
					TDGAVirtualCurrency.onChargeRequest(orderID, "", 2, "CNY", 1, "android_Mobile");
					System.out.println("Game Pay Finish Succ LEASE_PAYCODE_05 ");
				} else if (paycode.equals(LEASE_PAYCODE_06)) {
					Payment.paymentCB(6, 1);
					TDGAVirtualCurrency.onChargeRequest(orderID, "", 2, "CNY", 1, "android_Mobile");
					System.out.println("Game Pay Finish Succ LEASE_PAYCODE_06 ");
				} else if (paycode.equals(LEASE_PAYCODE_07)) {
					Payment.paymentCB(7, 1);
					TDGAVirtualCurrency.onChargeRequest(orderID, "", 2, "CNY", 1, "android_Mobile");
					System.out.println("Game Pay Finish Succ LEASE_PAYCODE_07 ");
				} else if (paycode.equals(LEASE_PAYCODE_08)) {
					Payment.paymentCB(8, 1);
					TDGAVirtualCurrency.onChargeRequest(orderID, "", 4, "CNY", 1, "android_Mobile");
					System.out.println("Game Pay Finish Succ LEASE_PAYCODE_08 ");
				} else if (paycode.equals(LEASE_PAYCODE_09)) {
					Payment.paymentCB(9, 1);
					TDGAVirtualCurrency.onChargeRequest(orderID, "", 4, "CNY", 1, "android_Mobile");
					System.out.println("Game Pay Finish Succ LEASE_PAYCODE_09 ");
				} else if (paycode.equals(LEASE_PAYCODE_10)) {
					Payment.paymentCB(10, 1);
					TDGAVirtualCurrency.onChargeRequest(orderID, "", 2, "CNY", 1, "android_Mobile");
					System.out.println("Game Pay Finish Succ LEASE_PAYCODE_10 ");
				} else if (paycode.equals(LEASE_PAYCODE_11)) {
					Payment.paymentCB(11, 1);
					TDGAVirtualCurrency.onChargeRequest(orderID, "", 2, "CNY", 1, "android_Mobile");
					System.out.println("Game Pay Finish Succ LEASE_PAYCODE_11 ");
				} else if (paycode.equals(LEASE_PAYCODE_12)) {
					Payment.paymentCB(12, 1);
					TDGAVirtualCurrency.onChargeRequest(orderID, "", 2, "CNY", 1, "android_Mobile");
					System.out.println("Game Pay Finish Succ LEASE_PAYCODE_12 ");
				} else if (paycode.equals(LEASE_PAYCODE_14)) {
					Payment.paymentCB(14, 1);
					TDGAVirtualCurrency.onChargeRequest(orderID, "", 2, "CNY", 1, "android_Mobile");
					System.out.println("Game Pay Finish Succ LEASE_PAYCODE_14 ");
				} else {
					// An unmatched paycode gets no paymentCB call, but the charge success below is
					// still recorded.
					System.out.println("Game Pay Finish Succ UNKNOW ");
				}
				// Marks the order id as paid in TalkingData for every successful result map,
				// whether or not the paycode matched.
				TDGAVirtualCurrency.onChargeSuccess(orderID);
			}
			break;
		default:
			// Any code other than 104 or 102 takes this path and is reported as a failed order.
			result = "订购结果：" + Purchase.getReason(code);

			if (arg1 != null) {
				// 获取计费信息
				String leftday = (String) arg1.get("LeftDay");
				if (null != leftday && leftday.trim().length() != 0)
					result = result + "," + "剩余时间 ： " + leftday;

				String orderID = (String) arg1.get("OrderId");
				if (null != orderID && orderID.trim().length() != 0) {
					result = result + "," + "OrderID ： " + orderID;
				}

				String paycode = (String) arg1.get("Paycode");
				if (null != paycode && paycode.trim().length() != 0) {
					result = result + "," + "Paycode:" + paycode;
				}
				
				String tradeID = (String) arg1.get("TradeID");
				if (null != tradeID && tradeID.trim().length() != 0) {
					result = result + "," + "tradeID:" + tradeID;
				}
				
				String ordertype = (String) arg1.get("OrderType");
				if (null != ordertype && ordertype.trim().length() != 0) {
					result = result + "," + "ORDERTYPE:" + ordertype;
				}
				
				
				// Uses the same lookup as the success path, but reports 0 to Payment and records
				// nothing in TalkingData.
				if (paycode.equals(LEASE_PAYCODE_01)) {
					Payment.paymentCB(1, 0);
				} else if (paycode.equals(LEASE_PAYCODE_02)) {
					Payment.paymentCB(2, 0);
				} else if (paycode.equals(LEASE_PAYCODE_04)) {
					Payment.paymentCB(4, 0);
				} else if (paycode.equals(LEASE_PAYCODE_05)) {
					Payment.paymentCB(5, 0);
				} else if (paycode.equals(LEASE_PAYCODE_06)) {
					Payment.paymentCB(6, 0);
				} else if (paycode.equals(LEASE_PAYCODE_07)) {
					Payment.paymentCB(7, 0);
				} else if (paycode.equals(LEASE_PAYCODE_08)) {
					Payment.paymentCB(8, 0);
				} else if (paycode.equals(LEASE_PAYCODE_09)) {
					Payment.paymentCB(9, 0);
				} else if (paycode.equals(LEASE_PAYCODE_10)) {
					Payment.paymentCB(10, 0);
				} else if (paycode.equals(LEASE_PAYCODE_11)) {
					Payment.paymentCB(11, 0);
				} else if (paycode.equals(LEASE_PAYCODE_12)) {
					Payment.paymentCB(12, 0);
				} else if (paycode.equals(LEASE_PAYCODE_14)) {
					Payment.paymentCB(14, 0);
				}
			}
			break;
		}
		// The result text only reaches standard output.
		System.out.println(result);
	}

	/**
	 * Formats a query result and prints it, changing no state. With QUERY_OK (101), the map's
	 * LeftDay, OrderId and Paycode are appended to the purchased text; any other code gives the
	 * SDK's reason instead.
	 */
	public void onQueryFinish(int code, HashMap arg1) {
		Log.d(TAG, "license finish, status code = " + code);
		Message message = iapHandler.obtainMessage(10002);
		String result = "查询成功,该商品已购买";

		switch (code) {
		case 101: // QUERY_OK
			String leftday = (String) arg1.get("LeftDay");
			if (null != leftday && leftday.trim().length() != 0)
				result = result + "," + "剩余时间 ： " + leftday;

			String orderID = (String) arg1.get("OrderId");
			if (null != orderID && orderID.trim().length() != 0) {
				result = result + "," + "OrderID ： " + orderID;
			}

			String paycode = (String) arg1.get("Paycode");
			if (null != paycode && paycode.trim().length() != 0) {
				result = result + "," + "Paycode:" + paycode;
			}
			break;
		default:
			result = "查询结果：" + Purchase.getReason(code);
			break;

		}

		System.out.println(result);
	}

	/**
	 * Prints the SDK's reason for the unsubscribe status code and does nothing else.
	 */
	public void onUnsubscribeFinish(int code) {
		String result = "退订结果：" + Purchase.getReason(code);
		
		System.out.println(result);
	}

}
