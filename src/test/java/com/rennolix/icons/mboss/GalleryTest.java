/*
 * Drives the Gallery activity under Robolectric with native graphics. It checks the icon grid, the
 * dialogs a tap opens on a normal launch, the result returned to pick intents, and the update
 * warning tied to the installed launcher's version. Helpers assert the manifest routes each intent
 * to Gallery before starting it, install fake packages before launch, and read back started
 * intents and results from the activity's shadow.
 */
package com.rennolix.icons.mboss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/** Starts Gallery for an intent that the manifest resolves to it, as Android does. */
	private Gallery start(Intent intent) {
		PackageManager pm = context.getPackageManager();
		// Fails early if the manifest's intent filters do not route this intent to Gallery, so
		// each test also checks the declared actions; setup() then runs create, start and resume.
		assertEquals(Gallery.class.getName(),
				pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
		return Robolectric.buildActivity(Gallery.class, intent).setup().get();
	}

	/** The launcher's start: the package's MAIN/LAUNCHER intent. */
	private Gallery launch() {
		return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
	}

	private static void install(String packageName, int versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionCode = versionCode;
		// Packages must be installed before start, since the version warning appears during setup;
		// only package name and versionCode are filled in.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	private static void tap(Activity activity, int position) {
		GridView grid = activity.findViewById(R.id.grid);
		// A null view, with the position reused as row id, is enough to fire the grid's item click
		// listener.
		grid.performItemClick(null, position, position);
	}

	/** Dialog buttons answer through a posted message, so the main looper runs it. */
	private static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String startedUri(Activity activity) {
		// Pops the oldest started intent, so each call consumes one; if nothing was started,
		// getAction throws on null.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		return started.getDataString();
	}

	@Test
	public void launcherShowsEveryIconWithItsName() throws Exception {
		Gallery gallery = launch();
		String[] files = context.getAssets().list("icons");
		GridView grid = gallery.findViewById(R.id.grid);
		ListAdapter adapter = grid.getAdapter();

		assertTrue(files.length > 0);
		assertEquals(files.length, adapter.getCount());
		for (int i = 0; i < files.length; i++) {
			View cell = adapter.getView(i, null, grid);
			assertNotNull(((ImageView) cell.findViewById(R.id.icon)).getDrawable());
			// Each label is the asset name up to its first dot, so x.png shows x; a name without a
			// dot would make substring throw.
			assertEquals(files[i].substring(0, files[i].indexOf('.')),
					((TextView) cell.findViewById(R.id.name)).getText().toString());
		}
	}

	@Test
	public void tapOffersHowToAndCompanionDownloads() {
		Gallery gallery = launch();
		String market = "http://market.android.com/search?q=pname:";

		tap(gallery, 0);
		// Later taps keep using this dialog object, so the test relies on each tap reshowing the
		// same instance with the same three items, whatever icon is tapped.
		AlertDialog download = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(download.isShowing());
		assertEquals(3, download.getListView().getAdapter().getCount());
		// Item 0 opens a second dialog titled How to use; items 1 and 2 start market searches for
		// two companion packages.
		shadowOf(download).clickOnItem(0);
		assertEquals("How to use", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle());

		tap(gallery, 0);
		shadowOf(download).clickOnItem(1);
		assertEquals(market + "com.rennolix.openhome2", startedUri(gallery));
		tap(gallery, 1);
		shadowOf(download).clickOnItem(2);
		assertEquals(market + "com.rennolix.bettercut", startedUri(gallery));

		tap(gallery, 2);
		assertTrue(download.isShowing());
		// The negative button only dismisses, so no intent is started.
		press(download, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(download.isShowing());
		assertNull(shadowOf(gallery).getNextStartedActivity());
	}

	@Test
	public void pickReturnsTheTappedIconWithACompanionAppOnly() throws Exception {
		install("com.rennolix.bettercut", 1);
		Gallery picker = start(new Intent("com.rennolix.launcher2.icons.PICK_ICON_ACTION"));
		String file = context.getAssets().list("icons")[1];
		Bitmap expected = BitmapFactory.decodeStream(context.getAssets().open("icons/" + file));

		tap(picker, 1);
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		Bitmap data = shadowOf(picker).getResultIntent().getParcelableExtra("data");
		// sameAs compares size, config and pixels, so the result must match the second asset
		// decoded as above.
		assertTrue(expected.sameAs(data));

		shadowOf(context.getPackageManager()).removePackage("com.rennolix.bettercut");
		// Both the companion package and the action change here, so this shows only that the
		// combination cancels without a result intent.
		Gallery unsupported = start(new Intent("com.rennolix.anywidget.PICK_1X1"));
		tap(unsupported, 1);
		assertTrue(unsupported.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(unsupported).getResultCode());
		assertNull(shadowOf(unsupported).getResultIntent());
	}

	@Test
	public void oldLauncherGetsToastAndUpdateDialog() {
		install("com.rennolix.openhome2", 20);
		Gallery gallery = launch();

		// Version code 20 counts as old, and the toast text carries that version ahead of the
		// message.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("20 Need to update open home"));
		AlertDialog update = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(update.isShowing());
		press(update, AlertDialog.BUTTON_POSITIVE);
		assertEquals("http://market.android.com/search?q=pname:com.rennolix.openhome2",
				startedUri(gallery));
	}

	@Test
	public void currentOrMissingLauncherGetsNoWarning() {
		install("com.rennolix.openhome2", 90);
		launch();
		assertNull(ShadowToast.getLatestToast());
		assertNull(ShadowAlertDialog.getLatestDialog());

		shadowOf(context.getPackageManager()).removePackage("com.rennolix.openhome2");
		// With the launcher absent the check stays silent too, and the grid still gets its
		// adapter.
		Gallery gallery = launch();
		assertNull(ShadowToast.getLatestToast());
		assertNull(ShadowAlertDialog.getLatestDialog());
		assertNotNull(((GridView) gallery.findViewById(R.id.grid)).getAdapter());
	}
}
