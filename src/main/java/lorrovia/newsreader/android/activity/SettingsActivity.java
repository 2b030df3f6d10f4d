/*
 * Runs the settings screen built from R.xml.settings. The three crawler list preferences show
 * their current entry as a summary and update it on change; the frequency one also reschedules the
 * alarm service. Reset restores fixed entry indexes and applies the default frequency, and the
 * image cache item shows the cache directory size and can delete it. Disk work runs on plain
 * threads, and its results are posted back with runOnUiThread.
 */
package lorrovia.newsreader.android.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.view.MenuItem;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.commons.io.FileUtils;

import roboguice.activity.RoboPreferenceActivity;

import lorrovia.android.framework.io.AndroidCacheDirFileSystem;
import lorrovia.android.framework.service.alarm.BRAlarmService;
import lorrovia.log.Logger;
import lorrovia.newsreader.android.R;

public class SettingsActivity extends RoboPreferenceActivity {

	private ListPreference crawlerConnectionForContentPreference,
			crawlerConnectionForImagePreference, crawlerFrequencyPreference;

	@Inject
	private BRAlarmService brAlarmService;

	private Logger logger = Logger.getLogger(getClass());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);


		addPreferencesFromResource(R.xml.settings);

		// Each list preference gets an initial value and its summary here, so the fields are set
		// before any dialog listener below can use them.
		crawlerConnectionForContentPreference = updateListPreference(ApplicationConstant.CRAWLER_CONNECTION_FOR_CONTENT_KEY);

		crawlerConnectionForImagePreference = updateListPreference(ApplicationConstant.CRAWLER_CONNECTION_FOR_IMAGES_KEY);

		crawlerFrequencyPreference = updateListPreference(ApplicationConstant.CRAWLER__FREQUENCY_KEY,
				new OnPreferenceChangeListener() {

					@Override
					public boolean onPreferenceChange(Preference preference, Object value) {
						// Reschedules the alarm with the chosen value. Its false return value is
						// ignored by the wrapper in updateListPreference, which returns true, so
						// the new value is still stored.
						updateCrawlerFrequency(value);

						return false;
					}
				});

		try {
			Preference versionName = findPreference("version_name");
			// If the package cannot be found, the error is logged and the version summary is left
			// as defined in the XML.
			String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			versionName.setSummary(version);
		} catch (PackageManager.NameNotFoundException e) {
			logger.error("Could not get the version name");
			e.printStackTrace();
		}

		Preference resetSettings = findPreference("reset");
		resetSettings.setOnPreferenceClickListener(new OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				new AlertDialog.Builder(SettingsActivity.this).setIcon(android.R.drawable.ic_dialog_alert)
						.setMessage(R.string.really_reset)
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// setValueIndex does not invoke change listeners, so each summary
								// is set by hand and the frequency is applied explicitly below.
								crawlerConnectionForContentPreference.setValueIndex(0);
								crawlerConnectionForContentPreference.setSummary(crawlerConnectionForContentPreference
										.getEntry());

								crawlerConnectionForImagePreference.setValueIndex(1);
								crawlerConnectionForImagePreference.setSummary(crawlerConnectionForImagePreference
										.getEntry());

								// Index 6 in the frequency entries is the reset position; keep it
								// in step with the array in the settings resources.
								crawlerFrequencyPreference.setValueIndex(6);
								crawlerFrequencyPreference.setSummary(crawlerFrequencyPreference.getEntry());
								
								// Passed through toString and Long.parseLong, so any constant
								// whose text is a number works.
								updateCrawlerFrequency(ApplicationConstant.CRAWLER__DEFAULT_FREQUENCY);
							}
						}).setNegativeButton(android.R.string.cancel, null).show();
				return false;
			}
		});
		
		
		final Preference imagesSizePreference = findPreference("images_size");
		imagesSizePreference.setOnPreferenceClickListener(new OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {
                new AlertDialog.Builder(SettingsActivity.this).setIcon(android.R.drawable.ic_dialog_alert)
                        .setMessage(R.string.really_images_reset)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The dialog is indeterminate and cannot be cancelled, so the user
                                // waits until the delete thread dismisses it.
                                final ProgressDialog progressDialog = ProgressDialog.show(SettingsActivity.this, getString(R.string.images_reset_title), getString(R.string.images_reset_loading), true, false);
                                new Thread(new Runnable() {
                                    
                                    @Override
                                    public void run() {
                                        // Deletion runs off the UI thread; only the summary update
                                        // and dismiss go back to it.
                                        final boolean ok = cacheFileSystem.deleteDirectory(cacheDir);
                                        
                                        runOnUiThread(new Runnable() {
                                            
                                            @Override
                                            public void run() {
                                                if(ok){
                                                    // The summary shows a success or failure message; on
                                                    // success the directory size is not measured again.
                                                    imagesSizePreference.setSummary("Đã xóa!!!");
                                                }else{
                                                    imagesSizePreference.setSummary("Lỗi khi xóa. Vui lòng thử lại.");
                                                }

                                                progressDialog.dismiss();
                                            }
                                        }); 
                                    }
                                }).start();
                                
                                
                            }
                        }).setNegativeButton(android.R.string.cancel, null).show();
                
                return false;
            }
        });
		
		
		
		// Measures the cache directory in the background when the screen opens; if this fails, the
		// error is only logged and the summary stays as defined in the XML.
		new Thread(new Runnable() {
            
            @Override
            public void run() {
                try {
                    long size = cacheFileSystem.getDirectorySize(cacheDir);
                    // The size is rounded down to whole units: for example, 1,500,000 bytes gives
                    // "1 MB", because 1,500,000 / 1,048,576 truncates to 1.
                    final String readableSize = FileUtils.byteCountToDisplaySize(size);
                    runOnUiThread(new Runnable() {
                        
                        @Override
                        public void run() {
                            imagesSizePreference.setSummary(readableSize);
                        }
                    });
                    
                    
                } catch (Exception e) {
                    logger.error("Error when size of cache dir");
                    e.printStackTrace();
                }
            }
        }).start();
        
       
	}

	/**
	 * Field injection fills this and cacheFileSystem during super.onCreate, so they are already
	 * set when the threads started in onCreate read them.
	 */
	@Inject
	@Named("cacheDir")
	private String cacheDir;
	
	@Inject
	private AndroidCacheDirFileSystem cacheFileSystem;

	protected void updateCrawlerFrequency(Object value) {
		try {
			// Non-numeric text is caught and ignored, leaving the alarm service unchanged.
			long frequency = Long.parseLong(value.toString());

			brAlarmService.updateFrequency(frequency);

		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	private ListPreference updateListPreference(String key) {
		return updateListPreference(key, null);
	}

	/**
	 * Finds the ListPreference for key, selects its first entry when it has no value, shows the
	 * current entry as the summary and installs a change listener; listener may be null.
	 */
	private ListPreference updateListPreference(String key, final OnPreferenceChangeListener listener) {
		final ListPreference listPreference = (ListPreference) findPreference(key);
		if (listPreference.getValue() == null) {
			listPreference.setValueIndex(0);
		}

		listPreference.setSummary(listPreference.getEntry());

		listPreference.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {

			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {

				ListPreference listPreference = (ListPreference) preference;

				// Maps the new value to its display entry: with values ["x","y"] and entries
				// ["A","B"], a new value of "y" is found at index 1 and the summary becomes "B".
				preference.setSummary(listPreference.getEntries()[listPreference.findIndexOfValue(newValue.toString())]);

				if (listener != null) {
					listener.onPreferenceChange(preference, newValue);
				}

				// Returning true accepts the change, so the new value is saved whatever the extra
				// listener returned.
				return true;
			}
		});

		return listPreference;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean success = true;

		// The up arrow simply closes the screen; other items fall through to the default handling.
		if (item.getItemId() == android.R.id.home) {
			finish();
		} else {
			success = super.onOptionsItemSelected(item);
		}

		return success;
	}
}
