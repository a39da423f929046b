/*
 * Two-method callback for a choice that is either confirmed or cancelled.
 */
package com.pelrazo.myview;

public interface ActionCallback {

	void onConfirm();

	void onCancel();
}
