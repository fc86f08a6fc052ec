/*
 * Provides a settings screen built from preference XML, plus a way to wipe the app's data.
 * onCreate places the nested Fragment as the whole content view. That fragment binds its
 * preferences to the SharedPreferences file named after the package. It loads the app's
 * "appsettings" XML when one exists, otherwise the default, and shows each stored string as the
 * summary of the matching edit-text preference. The clearData overloads let the wipe be wired to a
 * view click or a preference callback, and both run the same code.
 */
package com.jaldatra.appsettings;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.io.File;
import java.util.Map;

public class PreferenceActivity extends AppCompatActivity {
    private static final String sPreferenceName = "appsettings";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getFragmentManager().beginTransaction().replace(android.R.id.content, new Fragment()).commit();
    }

    public void clearData(View view) {
        clearData();
    }

    /**
     * Clears all the application data.
     */
    public void clearData(Preference preference) {
        clearData();
    }

    /**
     * On KitKat and later the system call wipes all the app's user data. On older versions the
     * code deletes every entry in the app's data directory, found as the parent of the cache
     * directory, then closes the activity. If either directory is missing, nothing is deleted and
     * the activity stays open.
     */
    public void clearData() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //Use native method if possible (KitKat and higher)
            ActivityManager activityManager = (ActivityManager) this.getSystemService(Activity.ACTIVITY_SERVICE);
            activityManager.clearApplicationUserData();
        } else {
            // Delete all the files, preferences and databases
            File cache = getCacheDir();
            if (cache.exists()) {
                File appDir = cache.getParentFile();
                if (appDir.exists()) {
                    String[] children = appDir.list();
                    for (String s : children) {
                        // The entry named "lib" is kept; everything else is deleted.
                        if (!s.equals("lib")) {
                            deleteFile(new File(appDir, s));
                        }
                    }

                    //Close this activity once the data is deleted
                    finish();
                }
            }
        }
    }

    /**
     * Deletes depth-first, removing children before the directory itself, because File.delete
     * fails on a non-empty directory. A null argument does nothing.
     */
    private void deleteFile(File f) {
        if (f != null) {
            if (f.isDirectory()) {
                String[] children = f.list();
                for (String s : children)
                    deleteFile(new File(f, s));
            }
            f.delete();
        }
    }

    public static class Fragment extends PreferenceFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            final String packageName = getActivity().getPackageName();
            SharedPreferences pref = getActivity().getSharedPreferences(packageName, Context.MODE_PRIVATE);
            // This is set before the XML is loaded so the preferences read and write the same
            // package-named file that pref reads below.
            getPreferenceManager().setSharedPreferencesName(packageName);
            //Try to get custom preferences
            int preferencesId = getResources().getIdentifier(PreferenceActivity.sPreferenceName, "xml", packageName);
            if (preferencesId <= 0)
                preferencesId = R.xml.preferences;
            //Load preferences
            addPreferencesFromResource(preferencesId);
            Map<String, ?> prefs = pref.getAll();
            // Only String values whose key matches an EditTextPreference get a summary; every
            // other preference keeps the summary from its XML.
            for (String key : prefs.keySet()) {
                // Show the stored string value as the summary of edit text preferences
                Object value = prefs.get(key);
                if (value instanceof String) {
                    Preference preference = findPreference(key);
                    if (preference instanceof EditTextPreference)
                        preference.setSummary((String) value);
                }
            }
        }
    }
}
