/*
 * Wraps a view the caller inflates in an untitled dialog and ties its volume bar to the shared
 * ChannelControl.instance, which must exist before construction. The bar's maximum is read once,
 * at construction. Its position is refreshed from GetCurrentVolumn each time the dialog starts.
 * Only user drags write back, as a string, through setVolumn.
 */
package com.wellavo.expand;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.SeekBar;

import com.wellavo.channelSDK.Android.ChannelControl;
import com.wellavo.channelSDK.Common.IChannelControlListener;

/**
 * Settings dialog: a music volume bar and a close button. The two int arguments are not used: the
 * dialog wraps its content.
 */
public class SettingDialog extends Dialog
{
	private SeekBar volumeBar;

	public SettingDialog(Activity activity, int width, int height, View contentView, IChannelControlListener listener)
	{
		super(activity);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(contentView);
		String pkg = activity.getPackageName();
		volumeBar = (SeekBar) contentView.findViewById(activity.getResources().getIdentifier("setting_volume_bar", "id", pkg));
		volumeBar.setMax(ChannelControl.instance.maxVolumn);
		volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				// Changes made in code, such as the setProgress in onStart, are skipped, so
				// opening the dialog does not write the volume back.
				if (fromUser)
				{
					ChannelControl.instance.setVolumn(String.valueOf(progress));
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
			}
		});
		contentView.findViewById(activity.getResources().getIdentifier("setting_close_btn", "id", pkg)).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
			}
		});
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		volumeBar.setProgress(ChannelControl.instance.GetCurrentVolumn());
	}
}
