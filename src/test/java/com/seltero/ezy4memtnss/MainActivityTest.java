/*
 * Drives MainActivity and the screens it starts under Robolectric, checking toolbar menus, dialed
 * USSD intents, the airtime dialog and the bundle lists with their Confirm dialog. Each test gets
 * a freshly set-up MainActivity from start(). Taps go through click, menu or tap, which each idle
 * the main looper so that posted work such as fragment transactions and activity starts has run
 * before the assertions. Started intents are drained from the shadow's queue by dialed and
 * started, so every call checks the next intent in order.
 */
package com.seltero.ezy4memtnss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Every job of the app, started from MainActivity as Android starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity main;

	@Before
	public void start() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static void click(View view) {
		view.performClick();
		// Runs queued main-thread work, so a dialog added or removed by the click is already in or
		// out of the fragment manager.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Toolbar toolbar(Activity activity) {
		return (Toolbar) activity.findViewById(R.id.Mytoobar);
	}

	private void menu(int id) {
		toolbar(main).getMenu().performIdentifierAction(id, 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The number that the activity dialed last, or null when it started nothing. */
	private static String dialed(Activity activity) {
		// The shadow hands out each started intent once, so a second call sees the next one, or
		// null when there is none.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		if (intent == null) {
			return null;
		}
		// Dial intents carry the USSD code as a tel URI in which the trailing # is percent-encoded
		// as %23.
		assertEquals(Intent.ACTION_CALL, intent.getAction());
		return intent.getDataString();
	}

	private static Intent started(Activity activity, Class<?> screen) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void homeScreenShowsToolbarAndMenu() {
		Toolbar toolbar = toolbar(main);
		assertEquals(main.getString(R.string.app_name), toolbar.getTitle().toString());
		Menu menu = toolbar.getMenu();
		assertEquals(3, menu.size());
		assertNotNull(menu.findItem(R.id.mynumber));
		assertNotNull(menu.findItem(R.id.change));
		assertNotNull(menu.findItem(R.id.about));
	}

	@Test
	public void dataBalanceDials() {
		click(main.findViewById(R.id.databalance));
		assertEquals("tel:*100*1*1*3%23", dialed(main));
	}

	@Test
	public void airtimeBalanceDials() {
		click(main.findViewById(R.id.atbalance));
		assertEquals("tel:*141%23", dialed(main));
	}

	private AirtimeLoader loader() {
		return (AirtimeLoader) main.getSupportFragmentManager().findFragmentByTag("Airtime");
	}

	@Test
	public void loadAirtimeNeedsAnAccessNumberThenDialsIt() {
		click(main.findViewById(R.id.airtimeLoaderButton));
		View dialog = loader().getView();
		click(dialog.findViewById(R.id.loadButton));
		// An empty access number must start nothing and only reveal the required-field notice.
		assertNull(dialed(main));
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.requied).getVisibility());

		((EditText) dialog.findViewById(R.id.airtimeEditText)).setText("1234");
		click(dialog.findViewById(R.id.loadButton));
		// The typed digits are placed inside the code, and a successful load removes the dialog
		// fragment.
		assertEquals("tel:*131*1234%23", dialed(main));
		assertNull(loader());
	}

	@Test
	public void loadAirtimeCancelCloses() {
		click(main.findViewById(R.id.airtimeLoaderButton));
		click(loader().getView().findViewById(R.id.cancleButton));
		assertNull(dialed(main));
		assertNull(loader());
	}

	/** How many assets of the app are open, as AssetManager counts them. */
	private int openAssets() throws Exception {
		// Reads a private AssetManager counter by reflection, since no public call reports how
		// many assets are open.
		Field refs = AssetManager.class.getDeclaredField("mNumRefs");
		refs.setAccessible(true);
		return (Integer) refs.get(main.getAssets());
	}

	@Test
	public void menuDialsMyNumberAndPackageChange() throws Exception {
		int open = openAssets();
		menu(R.id.mynumber);
		assertEquals("tel:*900%23", dialed(main));
		menu(R.id.change);
		assertEquals("tel:*901%23", dialed(main));
		// The count before and after must match, so the menu actions must leave no asset open.
		assertEquals(open, openAssets());
	}

	@Test
	public void aboutOpensFromMenuAndAgile() {
		menu(R.id.about);
		// Starting About from the intent MainActivity sent checks that this intent can actually
		// launch the screen.
		Robolectric.buildActivity(About.class, started(main, About.class)).setup();
		click(main.findViewById(R.id.agile));
		started(main, About.class);
	}

	/** Opens the bundle list behind a layout of the home screen, as its click starts it. */
	private SubscriptionHandlerSS list(int layout, int type) {
		click(main.findViewById(layout));
		Intent intent = started(main, SubscriptionHandlerSS.class);
		// The default of 0 makes a missing extra fail against every expected type from 1 to 4.
		assertEquals(type, intent.getIntExtra("type", 0));
		return Robolectric.buildActivity(SubscriptionHandlerSS.class, intent).setup().get();
	}

	/** A header row as "# name", an offer row as "name|duration|price". */
	private static List<String> rows(SubscriptionHandlerSS screen) {
		ListView list = (ListView) screen.findViewById(R.id.list);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Builds each row from the adapter itself, so rows out of view are checked too.
			View row = list.getAdapter().getView(i, null, list);
			TextView head = (TextView) row.findViewById(R.id.head);
			// Header rows are recognised by having a head view; offer rows always show name,
			// duration and price, with empty text where the offer has none.
			rows.add(head != null ? "# " + head.getText() : text(row, R.id.name) + "|"
					+ text(row, R.id.duration) + "|" + text(row, R.id.price));
		}
		return rows;
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void bundleListsShowTheirCategoryAndBackFinishes() {
		SubscriptionHandlerSS internet = list(R.id.internet, 1);
		assertEquals("Internet Bundles", toolbar(internet).getTitle().toString());
		assertEquals(Arrays.asList("# Small Screen", "50 MB|1 day|5.00", "250 MB|7 days|20.00",
				"# Large Screen", "1 GB|30 days|60.00", "5 GB|30 days|250.00"), rows(internet));

		SubscriptionHandlerSS ketir = list(R.id.ketir, 2);
		assertEquals("Ketir Offers", toolbar(ketir).getTitle().toString());
		assertEquals(Arrays.asList("Night 500 MB|1 night|10.00", "Weekend 1 GB|2 days|30.00"),
				rows(ketir));

		SubscriptionHandlerSS more = list(R.id.more, 3);
		assertEquals("More offerss", toolbar(more).getTitle().toString());
		// These offers carry no price or duration, so each row reads "name||".
		assertEquals(Arrays.asList("Missed call alert||", "Call me back||"), rows(more));

		SubscriptionHandlerSS social = list(R.id.social, 4);
		assertEquals("Social Bundles", toolbar(social).getTitle().toString());
		assertEquals(Arrays.asList("# FaceBook", "Facebook daily||3.00", "# Twitter",
				"Twitter daily||3.00", "# Whatsapp", "Whatsapp daily||2.00", "Whatsapp weekly||10.00"),
				rows(social));

		Toolbar toolbar = toolbar(social);
		// The toolbar's navigation button is its only ImageButton child in this check, and
		// pressing it must finish the list screen.
		for (int i = 0; i < toolbar.getChildCount(); i++) {
			if (toolbar.getChildAt(i) instanceof ImageButton) {
				click(toolbar.getChildAt(i));
			}
		}
		assertTrue(social.isFinishing());
	}

	/** Taps a row of the list and gives the Confirm dialog that it opened, if any. */
	private static Confirm tap(SubscriptionHandlerSS screen, int position) {
		((ListView) screen.findViewById(R.id.list)).performItemClick(null, position, 0);
		shadowOf(Looper.getMainLooper()).idle();
		// Headers open no dialog, so null here means the tapped row was a header or nothing was
		// shown.
		return (Confirm) screen.getSupportFragmentManager().findFragmentByTag("");
	}

	@Test
	public void subscribeConfirmsThenDialsTheCode() {
		SubscriptionHandlerSS internet = list(R.id.internet, 1);
		// Position 2 is the 250 MB offer, since position 0 is the "Small Screen" header.
		Confirm confirm = tap(internet, 2);
		assertEquals("Confirm your subscription for 250 MB valid for 7 days at 20.00",
				text(confirm.getView(), R.id.confirmmessage));
		click(confirm.getView().findViewById(R.id.confirmload));
		assertEquals("tel:*902*1*2%23", dialed(internet));
		// Confirming both dials the row's code and removes the dialog.
		assertNull(internet.getSupportFragmentManager().findFragmentByTag(""));
	}

	@Test
	public void confirmMessageFollowsTheRowAndHeadersOpenNothing() {
		SubscriptionHandlerSS social = list(R.id.social, 4);
		assertNull(tap(social, 0));
		assertNull(tap(social, 2));
		// Position 3 is "Twitter daily", with price 3.00 and no duration, so the message drops the
		// "valid for" part and keeps "at 3.00".
		Confirm confirm = tap(social, 3);
		assertEquals("Confirm your subscription for Twitter daily at 3.00",
				text(confirm.getView(), R.id.confirmmessage));
		click(confirm.getView().findViewById(R.id.confirmcancle));
		assertNull(dialed(social));
		// Cancel has removed the dialog, so position 4, the Whatsapp header, must still open
		// nothing.
		assertNull(tap(social, 4));

		SubscriptionHandlerSS more = list(R.id.more, 3);
		// With neither price nor duration, the message ends right after the offer name.
		assertEquals("Confirm your subscription for Call me back",
				text(tap(more, 1).getView(), R.id.confirmmessage));
	}
}
