/*
 * Lists the offers of one category and, on a tap, opens a confirmation dialog that dials the
 * offer's USSD code. onCreate reads the whole offer JSON through Offers, picks a populate method
 * from the "type" extra, and that method fills the offers list the adapter then displays, so
 * population must finish before the adapter is built. Internet and social lists interleave header
 * items with offer rows; the adapter draws headers with a separate layout and the click handler
 * shows no dialog for them. The name, code, price and duration fields are scratch slots
 * overwritten per JSON entry.
 */
package com.seltero.ezy4memtnss;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionHandlerSS extends ActionBarActivity {
	private ListView list;
	/**
	 * Rows shown by the list and read by the click handler by position; replaced by whichever
	 * populate method runs.
	 */
	private ArrayList<OfferItem> offers;

	private JSONArray jarray;

	private JSONObject jsonData;
	private String name = null, code;
	/**
	 * Shared across entries and never cleared, so a populate method that skips reading one of
	 * these passes its previous value, null at start, into each OfferItem.
	 */
	private String price = null, duration = null;
	private Toolbar toolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subscriptions);
		jsonData = new Offers().getOffer(this);
		list = (ListView) findViewById(R.id.list);
		toolbar = (Toolbar) findViewById(R.id.Mytoobar);
		toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
		toolbar.setNavigationOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		int type = getIntent().getIntExtra("type", 0);
		if (type == 1) {
			this.internetBundles();
			toolbar.setTitle("Internet Bundles");
		} else if (type == 2) {
			this.KetirOffers();
			toolbar.setTitle("Ketir Offers");

		} else if (type == 3) {
			this.Moreoffers();
			toolbar.setTitle("More offerss");
		} else if (type == 4) {
			this.socialBundles();
			toolbar.setTitle("Social Bundles");
		}

		// Built after the populate call because the adapter keeps the list reference it is given.
		MyAdapter adapter = new MyAdapter(getApplicationContext(), offers);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				String hash = Uri.encode("#");

				// The encoded hash is appended here because Confirm dials the code unchanged.
				String ussd = offers.get(position).getCode() + hash;
				String duration = offers.get(position).getDuration();
				String price = offers.get(position).getPrice();
				String name = offers.get(position).getName();

				if (ussd != null) {

					Confirm confirm = new Confirm();
					Bundle bundle = new Bundle();
					bundle.putString("ussdcode", ussd);
					// The message form depends on which fields the row carries: with name 1GB,
					// duration 30 days and price 100 it reads "Confirm your subscription for 1GB
					// valid for 30 days at 100"; with only a price, as social rows have, the
					// duration part is dropped.
					if (duration != null && price != null) {
						bundle.putString("message", "Confirm your subscription for "
								+ name + " valid for " + duration + " at "
								+ price);

						confirm.setArguments(bundle);
						confirm.show(getSupportFragmentManager(), "");
					} else if (price != null) {
						bundle.putString("message",
								"Confirm your subscription for " + name
										+ " at " + price);
						confirm.setArguments(bundle);
						confirm.show(getSupportFragmentManager(), "");
					} else if (name.equalsIgnoreCase("Large Screen")
							|| name.equalsIgnoreCase("Facebook")
							|| name.equalsIgnoreCase("Twitter")
							|| name.equalsIgnoreCase("Small Screen")
							|| name.equalsIgnoreCase("Whatsapp")) {
						// header rows are not subscribable
					} else {
						// Reached for non-header rows whose price is null, giving a message with
						// the name alone.
						bundle.putString("message",
								"Confirm your subscription for " + name);
						confirm.setArguments(bundle);
						confirm.show(getSupportFragmentManager(), "");
					}

				}

			}
		});

	}

	/*
	 * Populating Ketir offers
	 */
	private void KetirOffers() {
		// Each ketir entry needs name, code, duration and price; a missing key throws, ending the
		// loop and keeping the entries read so far.
		offers = new ArrayList<OfferItem>();

		try {
			jarray = jsonData.getJSONArray("ketir_offers");
			for (int i = 0; i < jarray.length(); i++) {
				name = jarray.getJSONObject(i).getString("name");
				code = jarray.getJSONObject(i).getString("code");
				duration = jarray.getJSONObject(i).getString("duration");
				price = jarray.getJSONObject(i).getString("price");

				offers.add(new OfferItem(name, price, duration, code));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/*
	 * Populating More offers
	 */

	private void Moreoffers() {
		// More offers carry only name and code, built with the two-argument OfferItem constructor.
		offers = new ArrayList<OfferItem>();

		try {
			jarray = jsonData.getJSONArray("more_offers");
			for (int i = 0; i < jarray.length(); i++) {
				name = jarray.getJSONObject(i).getString("name");
				code = jarray.getJSONObject(i).getString("code");

				offers.add(new OfferItem(name, code));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/*
	 * Populating internet bundles
	 */

	private void internetBundles() {
		offers = new ArrayList<OfferItem>();

		/*
		 * Populating small screen bundles
		 */
		offers.add(new OfferItem("Small Screen", true));
		try {
			jarray = jsonData.getJSONObject("internet_bundles").getJSONArray(
					"smallscreen");
			for (int i = 0; i < jarray.length(); i++) {
				name = jarray.getJSONObject(i).getString("name");
				price = jarray.getJSONObject(i).getString("price");
				duration = jarray.getJSONObject(i).getString("duration");
				code = jarray.getJSONObject(i).getString("code");

				offers.add(new OfferItem(name, price, duration, code));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		/*
		 * 
		 * Populating large screen bundles
		 */

		offers.add(new OfferItem("Large Screen", true));

		try {
			jarray = jsonData.getJSONObject("internet_bundles").getJSONArray(
					"large_screen");
			Log.d("Readingjson", jarray.toString());

			for (int i = 0; i < jarray.length(); i++) {
				name = jarray.getJSONObject(i).getString("name");
				price = jarray.getJSONObject(i).getString("price");
				duration = jarray.getJSONObject(i).getString("duration");
				code = jarray.getJSONObject(i).getString("code");
				offers.add(new OfferItem(name, price, duration, code));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/*
	 * Populating social bundles
	 */

	private void socialBundles() {
		// Three header-plus-entries blocks for Facebook, Twitter and Whatsapp, each in its own
		// try. Entries read no duration, so the duration field stays null in this activity and
		// every social row gets the price-only confirmation message.
		offers = new ArrayList<OfferItem>();

		/*
		 * Populating facebook bundles
		 */
		offers.add(new OfferItem("FaceBook", true));
		try {
			Log.d("Social", jsonData.getJSONObject("Social_Bundles")
					.toString());

			jarray = jsonData.getJSONObject("Social_Bundles").getJSONArray(
					"Facebook");
			for (int i = 0; i < jarray.length(); i++) {
				name = jarray.getJSONObject(i).getString("name");
				price = jarray.getJSONObject(i).getString("price");
				code = jarray.getJSONObject(i).getString("code");

				offers.add(new OfferItem(name, price, duration, code));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		/*
		 * 
		 * Populating twitter bundles
		 */

		offers.add(new OfferItem("Twitter", true));

		try {
			jarray = jsonData.getJSONObject("Social_Bundles").getJSONArray(
					"Twitter");
			Log.d("Readingjson", jarray.toString());

			for (int i = 0; i < jarray.length(); i++) {
				name = jarray.getJSONObject(i).getString("name");
				price = jarray.getJSONObject(i).getString("price");
				code = jarray.getJSONObject(i).getString("code");
				offers.add(new OfferItem(name, price, duration, code));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		/*
		 * 
		 * Populating whatsapp bundles
		 */

		offers.add(new OfferItem("Whatsapp", true));

		try {
			jarray = jsonData.getJSONObject("Social_Bundles").getJSONArray(
					"Whatsapp");
			Log.d("Readingjson", jarray.toString());

			for (int i = 0; i < jarray.length(); i++) {
				name = jarray.getJSONObject(i).getString("name");
				price = jarray.getJSONObject(i).getString("price");
				code = jarray.getJSONObject(i).getString("code");

				offers.add(new OfferItem(name, price, duration, code));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Renders the OfferItem list: header items use header_row with only the name, other items use
	 * bundle_row_mtnss with name, duration and price.
	 */
	public class MyAdapter extends BaseAdapter {

		ArrayList<OfferItem> content = new ArrayList<OfferItem>();
		private Context context;

		public MyAdapter(Context context, ArrayList<OfferItem> content) {
			this.context = context;
			this.content = content;
		}

		public int getCount() {
			return content.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View row = null;
			LayoutInflater inflater;
			inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// The header flag picks both the layout and which fields are filled.
			if (!content.get(position).isHeader()) {
				row = inflater.inflate(R.layout.bundle_row_mtnss, parent, false);

				TextView tvname = (TextView) row.findViewById(R.id.name);
				TextView tvduration = (TextView) row.findViewById(R.id.duration);
				TextView tvprice = (TextView) row.findViewById(R.id.price);
				tvname.setText(content.get(position).getName());
				tvduration.setText(content.get(position).getDuration());
				tvprice.setText(content.get(position).getPrice());
			} else {

				row = inflater.inflate(R.layout.header_row, parent, false);
				TextView head = (TextView) row.findViewById(R.id.head);
				head.setText(content.get(position).getName());
			}
			return row;
		}
	}
}
