/*
 * Asks the user to confirm a subscription and, on confirmation, dials the USSD code it was given.
 * The caller must set arguments holding "ussdcode" and "message" before showing it, as the
 * subscription list does. The message is shown as is and the code is dialed unchanged, so any hash
 * must already be encoded.
 */
package com.seltero.ezy4memtnss;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class Confirm extends DialogFragment {
	Button Load;
	Button cancle;
	TextView message;
	TextView requied;
	String ussd;

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.confirm, container);
		// Read once here, before the listener is built, so the load button dials the code given
		// when the dialog opened.
		ussd = getArguments().getString("ussdcode");

		Load = (Button) v.findViewById(R.id.confirmload);
		cancle = (Button) v.findViewById(R.id.confirmcancle);
		message = (TextView) v.findViewById(R.id.confirmmessage);
		setStyle(DialogFragment.STYLE_NO_TITLE, getTheme());
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		message.setText(getArguments().getString("message"));
		Load.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {
				Log.d("DailedCode", ussd);

				startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
						+ ussd)));
				dismiss();
			}
		});
		cancle.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {

				dismiss();
			}
		});

		return v;
	}

}
