/*
 * Drives the settings screen the way a user reaches it: setUp opens the news list, clicks its
 * settings menu item and builds SettingsActivity from the intent that click started. The tests
 * then pick entries through choose, press dialog buttons through confirm and read the repeating
 * alarm's interval, so every check goes through the preferences' own listeners and the alarm they
 * reschedule. The 2048-byte file written into the cache folder before launch is what the
 * image-size preference later reports and clears.
 */
package lorrovia.newsreader.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.ListPreference;
import android.preference.Preference;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import lorrovia.newsreader.android.AppHost;
import lorrovia.newsreader.android.R;

/**
 * Job 11: settings, opened from the news list's menu through the router.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
	@Rule
	public final AppHost.Site site = new AppHost.Site();
	private SettingsActivity settings;
	private File cacheFolder;

	@Before
	public void setUp() throws Exception {
		// The file is written before the list opens, so the settings screen already sees it when
		// it measures; 2048 bytes is what the images test expects to read as 2 KB.
		cacheFolder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "newsreader");
		FileUtils.writeByteArrayToFile(new File(cacheFolder, "image.png"), new byte[2048]);

		NewsListActivity list = AppHost.launchNewsList().get();
		shadowOf(list).clickMenuItem(R.id.settings);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
		settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
	}

	private ListPreference list(String key) {
		return (ListPreference) settings.findPreference(key);
	}

	/**
	 * Interval in milliseconds of the next alarm the AlarmManager shadow holds; with no alarm
	 * scheduled the peek gives null and this throws NullPointerException.
	 */
	private static long alarmInterval() {
		AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		return shadowOf(alarms).peekNextScheduledAlarm().interval;
	}

	/**
	 * Picks an entry as the preference's dialog does when it closes.
	 */
	private static void choose(ListPreference preference, String value) {
		// setValue runs only when the listener accepts the value, so a rejected choice leaves the
		// stored value unchanged; a preference with no change listener fails here with
		// NullPointerException.
		if (preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value)) {
			preference.setValue(value);
		}
	}

	private static void confirm(Preference preference) {
		preference.getOnPreferenceClickListener().onPreferenceClick(preference);
		// Pressing the latest dialog's positive button and then idling the main looper runs the
		// confirmed action and whatever it posted before the test reads the result.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void summariesFrequencyAndVersion() {
		assertEquals("Mọi kết nối", list("crawler__connection_for_content").getSummary());
		assertEquals("Chỉ Wifi", list("crawler__connection_for_images").getSummary());
		assertEquals("2 giờ", list("CRAWLER__FREQUENCY_KEY").getSummary());
		assertEquals("1.0", settings.findPreference("version_name").getSummary());
		// 120 * 60000 ms is 7,200,000 ms, so the default frequency value "120" counts minutes;
		// choosing "30" below gives 1,800,000 ms.
		assertEquals(120 * 60000L, alarmInterval());

		choose(list("CRAWLER__FREQUENCY_KEY"), "30");
		assertEquals("30 phút", list("CRAWLER__FREQUENCY_KEY").getSummary());
		assertEquals(30 * 60000L, alarmInterval());
		choose(list("crawler__connection_for_images"), "2");
		assertEquals("Chỉ 3G", list("crawler__connection_for_images").getSummary());
	}

	@Test
	public void resetRestoresTheDefaults() {
		choose(list("crawler__connection_for_content"), "1");
		choose(list("crawler__connection_for_images"), "0");
		choose(list("CRAWLER__FREQUENCY_KEY"), "15");

		// The three choices above move every checked value away from its default, so each
		// assertion below shows that reset restored that preference.
		confirm(settings.findPreference("reset"));
		assertEquals("0", list("crawler__connection_for_content").getValue());
		assertEquals("1", list("crawler__connection_for_images").getValue());
		assertEquals("120", list("CRAWLER__FREQUENCY_KEY").getValue());
		assertEquals("Mọi kết nối", list("crawler__connection_for_content").getSummary());
		assertEquals("Chỉ Wifi", list("crawler__connection_for_images").getSummary());
		assertEquals("2 giờ", list("CRAWLER__FREQUENCY_KEY").getSummary());
		assertEquals(120 * 60000L, alarmInterval());
	}

	// Job 17
	@Test
	public void upClosesTheScreen() {
		shadowOf(settings).clickMenuItem(android.R.id.home);
		assertTrue(settings.isFinishing());
	}

	@Test
	public void imagesShowTheCacheSizeAndClearIt() {
		final Preference images = settings.findPreference("images_size");
		// The summary is checked through AppHost.settle rather than read at once.
		assertTrue(AppHost.settle(() -> "2 KB".equals(String.valueOf(images.getSummary()))));

		confirm(images);
		assertTrue(AppHost.settle(() -> "Đã xóa!!!".equals(String.valueOf(images.getSummary()))));
		// Clearing removes the folder itself, not only the file inside it.
		assertFalse(cacheFolder.exists());
	}
}
