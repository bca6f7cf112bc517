/*
 * Main screen that wires buttons, category panels and toolbar menu items to USSD dial intents or
 * to other screens. Each of the four category panels starts the subscription list with a numeric
 * type, and the airtime-loader button opens its dialog. The balance buttons dial fixed codes
 * ending in the shared encoded hash. The toolbar's "My Number" and "Package Change" items look up
 * their codes under the "menu" object of the JSON returned by Offers, which rereads its asset on
 * every tap.
 */
package com.seltero.ezy4memtnss;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.Toolbar.OnMenuItemClickListener;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;

import org.json.JSONException;

public class MainActivity extends ActionBarActivity implements OnClickListener {

	/**
	 * Percent-encoded "#" (%23) appended to every dialed code; a raw # would start the tel URI's
	 * fragment instead of staying part of the number.
	 */
	private String hash = Uri.encode("#");
	private Button loadAt;
	private Toolbar toolbar;
	private Button balance;
	private Offers offers;
	private LinearLayout agile;
	private Button atBalance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		offers = new Offers();
		toolbar = (Toolbar) findViewById(R.id.Mytoobar);
		toolbar.setTitle(R.string.app_name);
		toolbar.inflateMenu(R.menu.main);
		balance = (Button) findViewById(R.id.databalance);
		atBalance = (Button) findViewById(R.id.atbalance);
		loadAt = (Button) findViewById(R.id.airtimeLoaderButton);
		agile = (LinearLayout) findViewById(R.id.agile);
		agile.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, About.class));
			}
		});

		atBalance.setOnClickListener(this);
		loadAt.setOnClickListener(this);
		toolbar.setOnMenuItemClickListener(new OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {

				switch (item.getItemId()) {
				case R.id.mynumber:
					String mn;
					try {
						// A JSONException here skips the call entirely, so nothing is dialed if
						// the key is absent.
						mn = offers.getOffer(MainActivity.this)
								.getJSONObject("menu").getString("My Number");
						mn = mn + hash;
						startActivity(new Intent(Intent.ACTION_CALL, Uri
								.parse("tel:" + mn)));
					} catch (JSONException e) {
						e.printStackTrace();
					}

					break;

				case R.id.change:
					String cha = null;
					try {
						cha = offers.getOffer(MainActivity.this).getJSONObject(
								"menu").getString("Package Change");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					cha = cha + hash;
					startActivity(new Intent(Intent.ACTION_CALL, Uri
							.parse("tel:" + cha)));
					break;

				case R.id.about:
					startActivity(new Intent(MainActivity.this, About.class));
					break;
				}

				return false;
			}
		});

		// Bundle category layouts open the subscription list
		LinearLayout internet = (LinearLayout) findViewById(R.id.internet);
		LinearLayout ketir = (LinearLayout) findViewById(R.id.ketir);
		LinearLayout more = (LinearLayout) findViewById(R.id.more);
		LinearLayout social = (LinearLayout) findViewById(R.id.social);
		internet.setOnClickListener(this);
		ketir.setOnClickListener(this);
		more.setOnClickListener(this);
		social.setOnClickListener(this);
		balance.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// dials the data balance ussd code

				startActivity(new Intent(Intent.ACTION_CALL, Uri
						.parse("tel:*100*1*1*3" + hash)));
			}
		});
	}

	// *** send bundles type to subscription activity***//
	private void bundleViewer(int bundle) {
		// The int extra "type" selects the list SubscriptionHandlerSS builds: 1 internet, 2 ketir,
		// 3 more, 4 social.
		Intent i = new Intent(this, SubscriptionHandlerSS.class);
		i.putExtra("type", bundle);
		startActivity(i);

	}

	/**
	 * Shared handler for the four category panels and the two buttons registered with this
	 * activity as listener.
	 */
	public void onClick(View v) {
		// checks clicked layout id and opens the activity required
		switch (v.getId()) {

		case R.id.internet:
			bundleViewer(1);
			break;
		case R.id.social:
			bundleViewer(4);
			break;
		case R.id.ketir:

			bundleViewer(2);
			break;
		case R.id.more:

			bundleViewer(3);
			break;

		case R.id.atbalance:

			// Becomes tel:*141%23 through dial.
			dial("141");

			break;

		// opens the airtime loader dialog
		case R.id.airtimeLoaderButton:

			FragmentManager manager = getSupportFragmentManager();
			AirtimeLoader loader = new AirtimeLoader();
			// The tag "Airtime" names the fragment in the support manager; the dialog dismisses
			// itself after dialing or cancel.
			loader.show(manager, "Airtime");

			break;

		}
	}

	/*
	 * Method for dialing the USSD code
	 */
	public void dial(String code) {

		// Creating dialer intent
		startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:*" + code
				+ hash)));

	}

}
