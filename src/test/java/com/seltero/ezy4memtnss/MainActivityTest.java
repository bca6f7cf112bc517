package com.seltero.ezy4memtnss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.Toolbar;
import android.view.Menu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The home screen, started from MainActivity as Android starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity main;

	@Before
	public void start() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void homeScreenShowsToolbarAndMenu() {
		Toolbar toolbar = (Toolbar) main.findViewById(R.id.Mytoobar);
		assertEquals(main.getString(R.string.app_name), toolbar.getTitle().toString());
		Menu menu = toolbar.getMenu();
		assertEquals(3, menu.size());
		assertNotNull(menu.findItem(R.id.mynumber));
		assertNotNull(menu.findItem(R.id.change));
		assertNotNull(menu.findItem(R.id.about));
	}
}
