/*
 * Shows a title-less dialog that asks for an airtime access number and dials it as a USSD request.
 * Tapping load with text present dials *131*<number># and closes the dialog. With an empty field
 * it only reveals the required hint and stays open. Cancel just closes it.
 */
package com.seltero.ezy4memtnss;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class AirtimeLoader extends DialogFragment {
	EditText accessNumber;
	Button atButtonLoad;
	Button atcalcle;
	TextView requied;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		/*
		 * Loads the dialogbox and initializes the access number field,
		 * buttons and the required hint
		 */
		View v = inflater.inflate(R.layout.airtimeloader, null);
		accessNumber = (EditText) v.findViewById(R.id.airtimeEditText);
		atButtonLoad = (Button) v.findViewById(R.id.loadButton);
		atcalcle = (Button) v.findViewById(R.id.cancleButton);
		requied = (TextView) v.findViewById(R.id.requied);
		// Window features must be requested before the dialog's content is set, which has not
		// happened yet inside onCreateView.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		// *** sets load button onclick listener***//

		atButtonLoad.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {

				if (accessNumber.getText().toString().length() > 0) {
					String accesscode = accessNumber.getText().toString();
					// The hash is percent-encoded so the tel URI keeps it; for access code 1234
					// the URI becomes tel:*131*1234%23.
					startActivity(new Intent(Intent.ACTION_CALL, Uri
							.parse("tel:*131*" + accesscode + Uri.encode("#"))));
					dismiss();
				} else {
					requied.setVisibility(View.VISIBLE);
				}
			}
		});
		// *** sets exit button onclick listener***//
		atcalcle.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				dismiss();
			}

		});
		// *** returns the view object***//

		return v;
	}

}
