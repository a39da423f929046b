/*
 * Holds a shared map, a five-thread worker pool and a Handler bound to the constructing thread's
 * looper.
 */
package com.pelrazo.utils;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadHelper {

	public Map cache = new HashMap();

	private ExecutorService executor = Executors.newFixedThreadPool(5);

	private final Handler handler = new Handler();

}
