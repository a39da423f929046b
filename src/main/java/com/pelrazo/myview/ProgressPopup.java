/*
 * Full-screen message popup with a bold title that is not focusable and closes itself after five
 * seconds unless hidden sooner. showWithMessage sets the text, shows the popup centered and posts
 * runnable. hidePopup removes that pending runnable before dismissing.
 */
package com.pelrazo.myview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrolin.swap.R;

public class ProgressPopup extends PopupWindow 
{
	Activity activity;
	TextView titleText; //标题
	Handler handler;
	Runnable runnable;
	View contentView; //弹出的view
	public ProgressPopup(Activity activity)
	{
		super(activity);
		this.activity=activity;
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.progresspop, null,true);
		titleText=(TextView)contentView.findViewById(R.id.title);
		// Bold is applied both through the typeface and through fake-bold paint, so a font without
		// a bold face still looks bold.
		titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD)); //标题加粗
		titleText.getPaint().setFakeBoldText(true);
		setContentView(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
	    setHeight(LayoutParams.MATCH_PARENT);
	    setBackgroundDrawable(null);
	    setFocusable(false);
	    setOutsideTouchable(false);
	    handler=new Handler();
	    runnable=new DismissIfShowing(this);
	}
	public void hidePopup()
	{
		handler.removeCallbacks(runnable);
		if(isShowing())
			dismiss();
	}

	public void showWithMessage(View parent,String message)
	{
		// While the popup is already showing, the call is ignored, so the message text is not
		// replaced.
		if(!isShowing())
		{
			titleText.setText(message);
			showAtLocation(parent, Gravity.CENTER, 0, 0);
			// hidePopup cancels this callback, so it never closes a later showing.
			handler.postDelayed(runnable, 5*1000); //5秒隐藏
		}
	}
}
