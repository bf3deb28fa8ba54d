/*
 * Runs any pending finalizers, then ends the whole Java process with exit status 0.
 */
package com.example.myandroid;

final class ExitRunnable implements Runnable {
	final CellTracker tracker;

	ExitRunnable(CellTracker tracker) {
		this.tracker = tracker;
	}

	@Override
	public final void run() {
		System.runFinalization();
		Runtime.getRuntime().exit(0);
	}
}
