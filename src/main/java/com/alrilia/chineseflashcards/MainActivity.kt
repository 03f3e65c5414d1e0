/*
 * Home menu that opens a flashcard deck, the tone quiz or settings; each deck is built fresh by
 * Data and passed on as a parcelable list. onCreate applies the saved theme and stores it as
 * mainPageIsDarkMode. onResume compares that value with the current isDarkMode and restarts the
 * activity when they differ, so a theme change made in settings reaches this screen on return.
 */
package com.alrilia.chineseflashcards

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : AppCompatActivity() {

    // Check if the dark/light theme has changed. If it has, recreate the
    // activity with the appropriate theme
    override fun onResume() {
        // Check if the theme has changed, if it has re-create the activity
        val sharedPref: SharedPreferences = this
            .getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE)
        val isDarkMode = sharedPref.getBoolean("isDarkMode", false)
        val mainPageIsDarkMode = sharedPref.getBoolean("mainPageIsDarkMode", false)
        // Example: the screen was built light, and the user turns dark mode on and comes back.
        // Since true != false, the activity finishes and restarts from its own intent, and the new
        // onCreate writes true so later resumes match.
        if (isDarkMode != mainPageIsDarkMode) {
            this.finish();
            // Zero animation resources make the restart look like an in-place theme switch.
            this.overridePendingTransition(0, 0);
            this.startActivity(getIntent());
            this.overridePendingTransition(0, 0);
        }
        super.onResume();
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Check if theme has been selected, if not default to light
        val sharedPref: SharedPreferences = getSharedPreferences(
                "MY_PREFS",
                Context.MODE_PRIVATE
        )
        val isDarkMode: Boolean = sharedPref.getBoolean("isDarkMode", false)
        if (isDarkMode) {
            setTheme(R.style.AppThemeDark)
        } else {
            setTheme(R.style.AppTheme)
        }
        // onResume checks against this record, so it must name the theme that was applied just
        // above.
        val editor: SharedPreferences.Editor = sharedPref.edit()
        editor.putBoolean("mainPageIsDarkMode", isDarkMode);
        editor.apply()
        editor.commit()
        
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Start the fruits flashcard button
        fruitButton.setOnClickListener {
            val intent = Intent(this, FlashcardActivity::class.java)
            // The key must match the one FlashcardActivity reads, and each click makes a new Data
            // and a new list.
            intent.putParcelableArrayListExtra(
                "flashcards",
                Data().getFruitFlashcards()
            )
            startActivity(intent)
        }

        // Start the number flashcard button
        numbersButton.setOnClickListener {
            val intent = Intent(this, FlashcardActivity::class.java)
            intent.putParcelableArrayListExtra(
                "flashcards",
                Data().getNumberFlashcards()
            )
            startActivity(intent)
        }

        // Start the country flashcard activity
        countriesButton.setOnClickListener {
            val intent = Intent(this, FlashcardActivity::class.java)
            intent.putParcelableArrayListExtra(
                "flashcards",
                Data().getCountryFlashcards()
            )
            startActivity(intent)
        }

        // Start the quiz activity
        tonesButton.setOnClickListener {
            val intent = Intent(this, QuizActivity::class.java)
            // QuizActivity reads this list under the same "quizzes" key.
            intent.putParcelableArrayListExtra(
                "quizzes",
                Data().getQuizzes()
            )
            startActivity(intent)
        }

        settingsButton.setOnClickListener {
            val intent = Intent(this, SettingsActivity::class.java)
            startActivity(intent)
        }
    }
}
