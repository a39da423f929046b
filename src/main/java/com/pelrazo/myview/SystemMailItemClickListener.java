package com.pelrazo.myview;

import android.view.View;

/**
 * Forwards item clicks to deleteMail; arg is kept but never read here.
 */
class SystemMailItemClickListener implements View.OnClickListener
{
	final SystemMailItemView view;
	int arg = 0;

	public SystemMailItemClickListener(SystemMailItemView view, int arg)
	{
		this.view = view;
		this.arg = arg;
	}

	@Override
	public void onClick(View v)
	{
		view.deleteMail();

	}
}
