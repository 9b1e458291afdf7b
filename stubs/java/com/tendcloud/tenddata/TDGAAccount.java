// Stand-in for the TalkingData game analytics SDK (not served): logs what it is given.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAAccount {

	public enum AccountType { ANONYMOUS }

	private final String accountId;

	private TDGAAccount(String accountId) {
		this.accountId = accountId;
	}

	public static TDGAAccount setAccount(String accountId) {
		Log.d(TalkingDataGA.TAG, "setAccount " + accountId);
		return new TDGAAccount(accountId);
	}

	public void setAccountType(AccountType type) {
		Log.d(TalkingDataGA.TAG, "setAccountType " + accountId + " " + type);
	}

	public void setLevel(int level) {
		Log.d(TalkingDataGA.TAG, "setLevel " + accountId + " " + level);
	}
}
