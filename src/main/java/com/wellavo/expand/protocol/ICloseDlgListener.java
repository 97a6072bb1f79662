/*
 * Callback run when a dialog's close button is pressed.
 */
package com.wellavo.expand.protocol;

public interface ICloseDlgListener
{
	void onCloseDlg();
}
