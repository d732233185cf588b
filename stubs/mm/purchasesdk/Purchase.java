// Stand-in for the billing SDK (served by no registry); it charges nobody.
// init answers onInitFinish later on the main thread; order answers onBillingFinish the same way,
// unpaid unless a test's own call to setPaid(true) says otherwise.
package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

public class Purchase {
	public static final int INIT_OK = 100;
	public static final int QUERY_OK = 101;
	public static final int ORDER_OK = 102;
	public static final int ORDER_NOT_PAID = 103;
	public static final int AUTH_OK = 104;

	private static Purchase instance;
	private static boolean paid = false;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static synchronized Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	/** For tests only: whether orders are answered paid. */
	public static void setPaid(boolean answerPaid) {
		paid = answerPaid;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, final OnPurchaseListener listener) {
		mainHandler.post(new Runnable() {
			public void run() {
				listener.onInitFinish(INIT_OK);
			}
		});
	}

	public void order(Context context, String paycode, final OnPurchaseListener listener) {
		final int code = paid ? ORDER_OK : ORDER_NOT_PAID;
		final HashMap<String, String> result = new HashMap<String, String>();
		result.put("Paycode", paycode);
		result.put("OrderId", UUID.randomUUID().toString());
		mainHandler.post(new Runnable() {
			public void run() {
				listener.onBillingFinish(code, result);
			}
		});
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "初始化成功";
		case QUERY_OK:
			return "查询成功";
		case ORDER_OK:
			return "订购成功";
		case ORDER_NOT_PAID:
			return "未付款";
		case AUTH_OK:
			return "已订购";
		default:
			return "未知错误";
		}
	}

	public static String getDescription(int code) {
		return getReason(code) + " (" + code + ")";
	}
}
