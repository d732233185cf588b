package com.nornemex.runekingdom;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
