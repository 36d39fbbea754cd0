/*
 * Shows every image under the "icons" asset folder in a grid, each cell holding the picture and
 * its file name up to the first dot. When started with either of two pick actions, a tap decodes
 * the chosen asset into a bitmap and hands it back as the "data" extra of the activity result, but
 * only if one of three packages is installed. Otherwise a tap opens a menu dialog. onCreate also
 * reads the installed version of one package, showing a toast below version 82 and an update
 * dialog below 33. Dialogs are built lazily by id in onCreateDialog.
 */
package com.rennolix.icons.mboss;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

public class Gallery extends Activity {

	/**
	 * Ids passed to showDialog and matched in onCreateDialog; each must be distinct so that it
	 * picks a single builder.
	 */
	private static final int DOWNLOAD_DIALOG = 100;
	private static final int UPDATE_DIALOG = 101;
	private static final int HOWTO_DIALOG = 102;

	/**
	 * Called by the framework the first time showDialog is used with an id, so each builder runs
	 * once per id; any other id goes to the superclass.
	 */
	protected Dialog onCreateDialog(final int id) {
		Dialog dialog;
		if (id == DOWNLOAD_DIALOG) {
			dialog = new AlertDialog.Builder(this).setTitle(
					"Do you want to download BetterCut or Open Home - Full?").setItems(
					new CharSequence[] { "How to use", "Download Open Home", "Download BetterCut" },
					new DialogInterface.OnClickListener() {

						// idx is the position in the items array above: 0 chains into the how-to
						// dialog, while 1 and 2 open a store search for a package through
						// ACTION_VIEW.
						public void onClick(DialogInterface dialog, int idx) {
							if (idx == 0) {
								showDialog(HOWTO_DIALOG);
							} else if (idx == 1) {
								Intent i = new Intent(Intent.ACTION_VIEW);
								i.setData(Uri.parse("http://market.android.com/search?q=pname:com.rennolix.openhome2"));
								startActivity(i);
							} else if (idx == 2) {
								Intent i = new Intent(Intent.ACTION_VIEW);
								i.setData(Uri.parse("http://market.android.com/search?q=pname:com.rennolix.bettercut"));
								startActivity(i);
							} else if (idx == 3) {
								Intent i = new Intent(Intent.ACTION_VIEW);
								i.setData(Uri.parse("http://market.android.com/search?q=pname:com.rennolix.anywidget"));
								startActivity(i);
							}
						}
					}).setNegativeButton("No", null).create();
		} else if (id == HOWTO_DIALOG) {
			dialog = new AlertDialog.Builder(this).setTitle("How to use").setMessage(
					"This icon pack only works with BetterCut or Open Home - "
							+ "Full. In Open Home Full, press menu -> more -> icon to apply icon pack. "
							+ "In Bettercut, select create shortcut -> change icon -> icon pack. ")
					.setPositiveButton("OK", null).create();
		} else if (id == UPDATE_DIALOG) {
			dialog = new AlertDialog.Builder(this).setTitle("You need to update Open Home")
					.setMessage("This icon pack may not work correctly on older version of " +
							"Open Home, you need to update yours").setPositiveButton("Update",
							new DialogInterface.OnClickListener() {
								// The Update button opens the store search for the same package
								// whose version onCreate checks.
								public void onClick(DialogInterface dialog, int which) {
									Intent i = new Intent(Intent.ACTION_VIEW);
									i
											.setData(Uri
													.parse("http://market.android.com/search?q=pname:com.rennolix.openhome2"));
									startActivity(i);
								}
							}).setNegativeButton("Cancel", null).create();
		} else {
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	/**
	 * getApplicationInfo throws NameNotFoundException for a package that is not installed, and any
	 * exception here, including that one, yields false.
	 */
	private boolean hasApp(String pname, PackageManager pm) {
		try {
			pm.getApplicationInfo(pname, 0);
			return true;
		} catch (Exception e) {
			return false;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// With versionCode 81 the toast shows, with 82 or more nothing shows; if the package is
		// absent the NameNotFoundException is only logged.
		try {
			PackageInfo pi = this.getPackageManager()
					.getPackageInfo("com.rennolix.openhome2", 0);
			if (pi.versionCode < 82)
				Toast.makeText(
						this,
						pi.versionCode + " Need to update open home to load this icon pack",
						Toast.LENGTH_LONG).show();
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}

		Intent intent = getIntent();

		// pickicon fixes the mode of every grid tap. A null action from a plain launch gives
		// false, because equals is called on the literal.
		final boolean pickicon = ("com.rennolix.launcher2.icons.PICK_ICON_ACTION"
				.equals(intent.getAction()) || "com.rennolix.anywidget.PICK_1X1"
				.equals(intent.getAction()));

		GridView grid = findViewById(R.id.grid);
		try {
			// The listed order is the grid order, so a tap position idx indexes straight into this
			// array. If listing throws, the grid gets neither a listener nor an adapter and stays
			// empty.
			final String[] icons = getAssets().list("icons");

			final AssetManager am = getAssets();

			grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View view, int idx, long id) {
					if (pickicon) {
						try {
							PackageManager pm = getPackageManager();
							boolean hasOpenHomeFull = hasApp("com.rennolix.openhome2", pm);
							boolean hasDxTop = hasApp("com.android.dxtop.launcher", pm)
									|| hasApp("com.android.dxtop.demo.launcher", pm);
							boolean hasAhome = hasApp("mobi.bbase.ahome", pm)
									|| hasApp("mobi.bbase.ahomelite", pm);
							boolean hasBetterCut = hasApp("com.rennolix.bettercut", pm);
							boolean hasAnyWidget = hasApp("com.rennolix.anywidget", pm);
							boolean hasPandaHome = hasApp("com.nd.android.pandahome", pm)
									|| hasApp("com.nd.ihome", pm)
									|| hasApp("com.nd.android.beta.ihome", pm)
									|| hasApp("com.nd.android.pandadesktop", pm)
									|| hasApp("com.nd.android.ihome", pm);

							// If none of these three packages is installed, the activity finishes
							// without calling setResult, so the caller receives the default
							// RESULT_CANCELED.
							boolean okay = hasBetterCut || hasOpenHomeFull || hasAnyWidget;

							if (!hasPandaHome)
								;

							if (!okay) {
								finish();
								return;
							}

							if (!okay && (hasDxTop || hasAhome)) {
								new AlertDialog.Builder(Gallery.this).setTitle("Try Open Home?")
										.setMessage(
												"It appears that you are using DxTop or aHome, "
														+ "do you want to try Open Home?")
										.setPositiveButton("Yes",
												new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog,
															int which) {
														Intent i = new Intent(Intent.ACTION_VIEW);
														i
																.setData(Uri
																		.parse("http://market.android.com/search?q=pname:com.rennolix.openhome2"));
														startActivity(i);

													}
												})
										.setNegativeButton("No",
												new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog,
															int which) {
														Intent i = new Intent();
														try {
															i.putExtra("data", BitmapFactory
																	.decodeStream(am
																			.open("icons/"
																					+ icons[idx])));
														} catch (IOException e) {
															e.printStackTrace();
														}
														setResult(RESULT_OK, i);
														finish();
													}
												}).create().show();
								return;
							}

							// The stream is closed only after decoding. If opening the asset
							// throws IOException, the result is switched to RESULT_CANCELED
							// instead.
							Intent i = new Intent();
							InputStream in = am.open("icons/" + icons[idx]);
							i.putExtra("data", BitmapFactory.decodeStream(in));
							in.close();

							setResult(RESULT_OK, i);
						} catch (IOException e) {
							setResult(RESULT_CANCELED);
						}
						// Runs after both success and IOException, so the picker closes on every
						// tap in pick mode.
						finish();
					} else
						showDialog(DOWNLOAD_DIALOG);
				}
			});
			// Count, items and ids all come from the same icons array, keeping grid positions and
			// the click handler's idx in step.
			grid.setAdapter(new BaseAdapter() {

				public int getCount() {
					return icons.length;
				}

				public Object getItem(int idx) {
					return icons[idx];
				}

				public long getItemId(int idx) {
					return idx;
				}

				// The grid hands back recycled cells; the cell layout is inflated only when there
				// is nothing to reuse.
				public View getView(int idx, View convertedView, ViewGroup parent) {
					if (convertedView == null)
						convertedView = getLayoutInflater().inflate(R.layout.cell, null);

					ImageView iv = convertedView.findViewById(R.id.icon);
					TextView tv = convertedView.findViewById(R.id.name);

					try {
						// The image is decoded from assets again on every bind. On IOException a
						// recycled cell keeps the image and label it had before.
						InputStream in = am.open("icons/" + icons[idx]);
						iv.setImageDrawable(Drawable.createFromStream(in, null));
						in.close();
						String s = icons[idx];
						// The label is cut at the first dot: "clock.png" gives "clock" and
						// "a.b.png" gives "a". With no dot (i is -1), or a leading dot as in
						// ".png" (i is 0), the whole name stays, since i > 0 fails.
						int i = s.indexOf(".");
						s = s.substring(0,i > 0 ? i : s.length());
						tv.setText(s);
					} catch (IOException e) {
						e.printStackTrace();
					}

					return convertedView;
				}
			});
		} catch (IOException e) {
			e.printStackTrace();
		}

		// The second version check uses a lower bound, below 33. If the package is absent, the
		// exception is only logged and no dialog opens.
		try {
			PackageManager pm = getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo("com.rennolix.openhome2", 0);
			if (packageInfo.versionCode < 33)
				showDialog(UPDATE_DIALOG);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
