/*
 * Keeps one shared registry of open activities so that exit can finish them all at once. exit can
 * then end the process after setting UserSession.appExiting.
 */
package com.pelrazo.utils;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;

/**
 * 专门的Activity管理类
 */
public class SysApplication extends Application {
	/**
	 * Raw list of registered activities. Each addActivity needs a matching removeActivity, or
	 * finished activities stay referenced here.
	 */
	private ArrayList activities = new ArrayList();
	private static SysApplication instance;

	private SysApplication() {
	}

	/**
	 * Lazily builds the single instance on the first call. It is synchronized so that concurrent
	 * first calls cannot create two instances.
	 */
	public static synchronized SysApplication getInstance() {
		if (instance == null) {
			instance = new SysApplication();
		}
		return instance;
	}

	/**
	 * Finishes every registered activity and skips nulls. With -1 it stops there; with any other
	 * value it sets appExiting and kills the process.
	 */
	public void exit(int forceQuit) {
		try {
			for (Activity activity : (ArrayList<Activity>) activities) {
				if (activity == null) {
					continue;
				}
				activity.finish();
			}
			if (forceQuit == -1) {
				return;
			} else {
				UserSession.appExiting = true;
				System.exit(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (forceQuit == -1) {
				return;
			} else {
				UserSession.appExiting = true;
				System.exit(0);
			}
		} finally {
			// The finally block runs after try and catch alike, so this branch decides the outcome
			// on every path.
			if (forceQuit == -1) {
				return;
			} else {
				UserSession.appExiting = true;
				System.exit(0);
			}
		}
		UserSession.appExiting = true;
		System.exit(0);
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public ArrayList getActivities() {
		return activities;
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		System.gc();
	}
}
