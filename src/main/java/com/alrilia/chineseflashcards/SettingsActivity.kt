package com.alrilia.chineseflashcards

import android.content.SharedPreferences
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import kotlinx.android.synthetic.main.activity_settings.*

class SettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        val sharedPref: SharedPreferences = getSharedPreferences("MY_PREFS", MODE_PRIVATE)
        val isDarkMode: Boolean = sharedPref.getBoolean("isDarkMode", false)
        if (isDarkMode) {
            setTheme(R.style.AppThemeDark)
        } else {
            setTheme(R.style.AppTheme)
        }

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        // Switch states are set before any listener is attached, so this initial setup writes no
        // prefs and does not set off the restart below.
        if (isDarkMode) {
            darkModeSwitch.isChecked = true
        }
        hidePinyinSwitch.isChecked = sharedPref.getBoolean("hidePinyin", false)
        hideChineseSwitch.isChecked = sharedPref.getBoolean("hideChinese", false)

        // When the theme is changed, write theme to preferences and restart
        // this activity
        darkModeSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            setPref(sharedPref, "isDarkMode", isChecked)
            // Restarts this screen so the new theme applies. MainActivity notices the change
            // itself in onResume.
            this.finish();
            this.overridePendingTransition(0, 0);
            this.startActivity(getIntent());
            this.overridePendingTransition(0, 0);
        }
        // Now close the activity if the close button is pressed
        settingsFloatingActionButton.setOnClickListener {
            finish()
        }
        // When the pinyin hide/show button is pressed, save that to prefs
        hidePinyinSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            setPref(sharedPref, "hidePinyin", isChecked)
        }
        // When the chinese hide/show button is pressed, save that to prefs
        hideChineseSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            setPref(sharedPref, "hideChinese", isChecked)
        }
    }

    // Wrapper function to update value in shared preferences
    fun setPref(sharedPref: SharedPreferences, prefName: String, value: Boolean) {
        // Shared by all three switches, so each change is saved as soon as it is toggled.
        val editor = sharedPref.edit()
        editor.putBoolean(prefName, value)
        editor.apply()
        editor.commit()
    }
}
