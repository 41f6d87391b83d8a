/*
 * A dialog whose content is the axe_layout_dialog_loading layout, with the tip given to the
 * constructor shown in its tvMessage view; showing and dismissing are up to the caller.
 */
package com.lanlaria.sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.lanlaria.sdk.util.NameConfig;

/**
 * The dialog shown while a request runs, with its tip.
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context, String tipMsg) {
		super(context);
		setContentView(NameConfig.getLayoutResources(context, "axe_layout_dialog_loading"));
		((TextView) findViewById(NameConfig.getIdResources(context, "tvMessage"))).setText(tipMsg);
	}
}
