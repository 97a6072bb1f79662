/*
 * Inflates protocol_dialog, sets its title and adds the caller's view to the body. It then wires
 * three buttons: agree calls okCallback with false, disagree calls cancelCallback, and close calls
 * the close listener. No button dismisses the dialog itself, so the caller's callback and listener
 * decide that. Both setters must run before any button is pressed, because the handlers use the
 * fields unchecked and a null one throws NullPointerException.
 */
package com.wellavo.expand.protocol;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

/**
 * Dialog with a title, the given content and agree, disagree and close buttons, which report to
 * the callback and the close listener.
 */
public class ProtocolDialog extends Dialog
{
	public interface ProtocalDialogCallback
	{
		void okCallback(boolean isUseRawServer);

		void cancelCallback();
	}

	private ProtocalDialogCallback callback;
	private ICloseDlgListener closeDlgListener;

	public ProtocolDialog(Context context, String title, View contentView)
	{
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(id(context, "protocol_dialog", "layout"));
		((TextView) findViewById(id(context, "protocol_dialog_title", "id"))).setText(title);
		((ViewGroup) findViewById(id(context, "protocol_dialog_body", "id"))).addView(contentView);
		findViewById(id(context, "protocol_agree_btn", "id")).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				callback.okCallback(false);
			}
		});
		findViewById(id(context, "protocol_disagree_btn", "id")).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				callback.cancelCallback();
			}
		});
		findViewById(id(context, "protocol_close_btn", "id")).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				closeDlgListener.onCloseDlg();
			}
		});
	}

	private static int id(Context context, String name, String type)
	{
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public void setCallback(ProtocalDialogCallback callback)
	{
		this.callback = callback;
	}

	public void setICloseDlgListener(ICloseDlgListener listener)
	{
		closeDlgListener = listener;
	}
}
