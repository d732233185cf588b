// Stand-in for the TalkingData game analytics SDK's account (served by no registry):
// each call is written to the Android log.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAAccount {
	public static void setAccount(String accountId) {
		Log.i(TalkingDataGA.TAG, "setAccount " + accountId);
	}
}
