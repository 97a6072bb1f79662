package com.wellavo.expand;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.wellavo.channelSDK.Common.IChannelControlListener;

/**
 * Contact Us dialog: the contact text and a close button. The two int arguments are not used: the
 * dialog wraps its content.
 */
public class ContactUs extends Dialog
{
	public ContactUs(Activity activity, int width, int height, View contentView, IChannelControlListener listener)
	{
		super(activity);
		// This call must come before setContentView, or requesting the window feature throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(contentView);
		// contentView must contain contactus_close_btn. The close button only dismisses the
		// dialog.
		contentView.findViewById(activity.getResources().getIdentifier("contactus_close_btn", "id", activity.getPackageName())).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
			}
		});
	}
}
