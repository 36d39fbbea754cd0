/*
 * Content provider that answers every query with a two-column KEY/VALUE cursor. Keys are
 * "wallpaper" and underscore-joined package and activity names; values are image resource names.
 * Rows are added only when one particular package is installed; otherwise the cursor has the
 * columns and no rows. Insert and getType return null, and delete and update return 0 without
 * changing anything.
 */
package com.rennolix.icons.mboss;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

public class ImageProvider extends  ContentProvider {
	/**
	 * Returns true when getApplicationInfo finds the package; any exception, including
	 * NameNotFoundException for a missing package, gives false.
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
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {

		return null;
	}

	/**
	 * Nothing is set up here, because query builds its table from scratch on each call and no
	 * state is kept between calls.
	 */
	@Override
	public boolean onCreate() {

		return true;
	}

	/**
	 * The uri, projection, selection, arguments and sort order are all ignored, so every caller
	 * gets the same table for a given install state.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {

		PackageManager pm = getContext().getPackageManager();
		boolean hasOpenHomeFull = hasApp("com.rennolix.openhome2", pm);
		
		boolean hasPandaHome = hasApp("com.nd.android.pandahome", pm) || hasApp("com.nd.ihome", pm) || hasApp("com.nd.android.pandahome2", pm) || hasApp("com.nd.android.beta.ihome", pm) || hasApp("com.nd.android.pandadesktop", pm) || hasApp("com.nd.android.ihome", pm) || hasApp("com.nd.android.ad.ihome", pm) || hasApp("com.nd.android.pandahome.beta", pm) || hasApp("com.nd.android.thememaker.beta", pm) || hasApp("com.android2.better.easy.home", pm) || hasApp("com.android2.better.nexus", pm) || hasApp("com.android2.better.home", pm);
		// okay is true only when the one package is installed, and that choice decides whether any
		// rows are emitted.
		boolean okay = hasOpenHomeFull;
		MatrixCursor ret = new MatrixCursor( new String[]{"KEY", "VALUE"});
		if (!okay) {
			LinkedHashMap<String,String> map2 = new LinkedHashMap<String,String>();

			map2.put("wallpaper", "panda");
			map2.put("com_android_alarmclock_com_android_alarmclock_alarmclock", "panda");
			map2.put("com_android_browser_com_android_browser_browseractivity", "panda");
			map2.put("com_android_calculator2_com_android_calculator2_calculator", "panda");
			map2.put("com_android_calendar_com_android_calendar_launchactivity", "panda");
			map2.put("com_android_camera_com_android_camera_camera", "panda");
			map2.put("com_android_camera_com_android_camera_gallerypicker", "panda");
			map2.put("com_android_camera_com_android_camera_videocamera", "panda");
			map2.put("com_android_contacts_com_android_contacts_dialtactsactivity", "panda");
			map2.put("com_android_contacts_com_android_contacts_dialtactscontactsentryactivity", "panda");
			map2.put("com_android_email_com_android_email_activity_welcome", "panda");
			map2.put("com_android_mms_com_android_mms_ui_conversationlist", "panda");
			map2.put("com_android_music_com_android_music_musicbrowseractivity", "panda");
			map2.put("com_android_providers_im_com_android_providers_im_landingpage", "panda");
			map2.put("com_android_settings_com_android_settings_settings", "panda");
			map2.put("com_android_vending_com_android_vending_assetbrowseractivity", "panda");
			map2.put("com_android_voicedialer_com_android_voicedialer_voicedialeractivity", "panda");
			map2.put("com_google_android_apps_maps_com_google_android_maps_mapsactivity", "panda");
			map2.put("com_google_android_gm_com_google_android_gm_conversationlistactivitygmail", "panda");
			map2.put("com_google_android_talk_com_google_android_talk_signinginactivity", "panda");
			map2.put("com_google_android_voicesearch_com_google_android_voicesearch_recognitionactivity", "panda");
			map2.put("com_google_android_youtube_com_google_android_youtube_homepage", "panda");
			map2.put("com_google_android_youtube_com_google_android_youtube_homeactivity", "panda");
			if (!hasPandaHome)
				;
		} else {
			// Values such as "a2" match drawable names in the resource class. Keys must be unique
			// because put replaces an existing key's value, while values may repeat: both final
			// keys map to "a22".
			LinkedHashMap<String,String> map2 = new LinkedHashMap<String,String>();
			map2.put("wallpaper", "wallpaper_0008");
			map2.put("com_android_alarmclock_com_android_alarmclock_alarmclock", "a2");
			map2.put("com_android_browser_com_android_browser_browseractivity", "a3");
			map2.put("com_android_calculator2_com_android_calculator2_calculator", "a4");
			map2.put("com_android_calendar_com_android_calendar_launchactivity", "a5");
			map2.put("com_android_camera_com_android_camera_camera", "a6");
			map2.put("com_android_camera_com_android_camera_gallerypicker", "a7");
			map2.put("com_android_camera_com_android_camera_videocamera", "a8");
			map2.put("com_android_contacts_com_android_contacts_dialtactsactivity", "a9");
			map2.put("com_android_contacts_com_android_contacts_dialtactscontactsentryactivity", "a1");
			map2.put("com_android_email_com_android_email_activity_welcome", "a11");
			map2.put("com_android_mms_com_android_mms_ui_conversationlist", "a12");
			map2.put("com_android_music_com_android_music_musicbrowseractivity", "a13");
			map2.put("com_android_providers_im_com_android_providers_im_landingpage", "a14");
			map2.put("com_android_settings_com_android_settings_settings", "a15");
			map2.put("com_android_vending_com_android_vending_assetbrowseractivity", "a16");
			map2.put("com_android_voicedialer_com_android_voicedialer_voicedialeractivity", "a17");
			map2.put("com_google_android_apps_maps_com_google_android_maps_mapsactivity", "a18");
			map2.put("com_google_android_gm_com_google_android_gm_conversationlistactivitygmail", "a19");
			map2.put("com_google_android_talk_com_google_android_talk_signinginactivity", "a20");
			map2.put("com_google_android_voicesearch_com_google_android_voicesearch_recognitionactivity", "a21");
			map2.put("com_google_android_youtube_com_google_android_youtube_homepage", "a22");
			map2.put("com_google_android_youtube_com_google_android_youtube_homeactivity", "a22");
			// LinkedHashMap keeps insertion order, so rows come out in the order of the puts
			// above, starting with "wallpaper"; a plain HashMap would give no fixed order.
			for ( Map.Entry<String, String> e : map2.entrySet() ) {
				ret.addRow(new String[]{e.getKey(),e.getValue()});
			}
		}

		return ret;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

}
