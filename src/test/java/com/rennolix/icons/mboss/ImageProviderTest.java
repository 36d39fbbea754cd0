/*
 * Checks the icon content provider through the ContentResolver. A query returns KEY and VALUE
 * string columns and stays empty until the launcher package is installed; it then lists a fixed
 * map whose values mostly name drawable resources, while insert, update and delete change nothing.
 */
package com.rennolix.icons.mboss;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageProviderTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final ContentResolver resolver = context.getContentResolver();
	private final Uri uri = Uri.parse("content://com.rennolix.icons.mboss/icons");

	private String[][] rows() {
		// The cursor is closed by try-with-resources; the array is sized from getCount and filled
		// as moveToNext advances from before the first row.
		try (Cursor c = resolver.query(uri, null, null, null, null)) {
			assertArrayEquals(new String[] { "KEY", "VALUE" }, c.getColumnNames());
			String[][] rows = new String[c.getCount()][];
			for (int i = 0; c.moveToNext(); i++)
				rows[i] = new String[] { c.getString(0), c.getString(1) };
			return rows;
		}
	}

	@Test
	public void launcherGetsTheIconMapOnlyWhenInstalled() throws Exception {
		assertEquals(0, rows().length);

		PackageInfo launcher = new PackageInfo();
		launcher.packageName = "com.rennolix.openhome2";
		shadowOf(context.getPackageManager()).installPackage(launcher);
		String[][] rows = rows();

		// The rows keep a fixed order that is not sorted by value: row 0 is keyed wallpaper, a2
		// sits at row 1 and a1 at row 9.
		assertEquals(23, rows.length);
		assertEquals("wallpaper", rows[0][0]);
		assertEquals("a2", rows[1][1]);
		assertEquals("a1", rows[9][1]);
		assertEquals("a22", rows[22][1]);
		int drawables = 0;
		for (String[] row : rows) {
			if (row[1].startsWith("a")) {
				// getIdentifier resolves the name at run time and returns 0 when absent, while
				// getField throws, so both must agree on the compiled id.
				int id = context.getResources().getIdentifier(row[1], "drawable", context.getPackageName());
				assertEquals(R.drawable.class.getField(row[1]).getInt(null), id);
				drawables++;
			}
		}
		assertEquals(22, drawables);

		// Writes are refused: insert gives null, update and delete report 0 rows, and a fresh
		// query returns identical rows.
		assertNull(resolver.insert(uri, new ContentValues()));
		assertEquals(0, resolver.update(uri, new ContentValues(), null, null));
		assertEquals(0, resolver.delete(uri, null, null));
		assertArrayEquals(rows, rows());
	}
}
