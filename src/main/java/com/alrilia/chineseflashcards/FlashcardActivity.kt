/*
 * Steps through a deck of Word cards sent by intent, with wrap-around navigation, replayable audio
 * and a tap that flips between the Chinese and English sides. onCreate applies the saved settings
 * and keeps the position in a local index; the arrow listeners change it and then call
 * updateViews, which refills the card and swaps mediaPlayer.
 */
package com.alrilia.chineseflashcards

import android.content.SharedPreferences
import android.media.MediaPlayer
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import kotlinx.android.synthetic.main.activity_flashcard.*

class FlashcardActivity : AppCompatActivity() {

    var mediaPlayer: MediaPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that it applies when the layout is inflated.
        val sharedPref: SharedPreferences = getSharedPreferences("MY_PREFS", MODE_PRIVATE)
        val isDarkMode: Boolean = sharedPref.getBoolean("isDarkMode", false)
        if (isDarkMode) {
            setTheme(R.style.AppThemeDark)
        } else {
            setTheme(R.style.AppTheme)
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_flashcard)

        // Read shared prefs
        if (sharedPref.getBoolean("hidePinyin", false)) {
            // The hide settings are read only here, so a change made in settings shows up the next
            // time a deck is opened.
            pinyinText.visibility = View.GONE
        }
        if (sharedPref.getBoolean("hideChinese", false)) {
            chineseText.visibility = View.GONE
        }

        val flashcards: ArrayList<Word> = intent.getParcelableArrayListExtra("flashcards")
        var index = 0
        updateViews(index, flashcards)

        previousButton.setOnClickListener {
            // Adding size keeps the value non-negative before the modulo: with 5 cards, going back
            // from 0 gives (0 - 1 + 5) % 5 = 4, the last card.
            index = (index - 1 + flashcards.size) % flashcards.size
            updateViews(index, flashcards)
        }

        audioButton.setOnClickListener {
            mediaPlayer?.seekTo(0)
            mediaPlayer?.start()
        }

        nextButton.setOnClickListener {
            index = (index + 1) % flashcards.size
            updateViews(index, flashcards)
        }

        // Now close the activity if the close button is pressed
        flashcardFloatingActionButton.setOnClickListener {
            finish()
        }

        // When the card is clicked, toggle the english and chinese layouts
        frameLayout.setOnClickListener {
            // Each layout flips on its own, but updateViews always leaves exactly one of them
            // visible, so the two stay opposite.
            englishLayout.visibility = if (englishLayout.visibility == View.GONE)
                View.VISIBLE else View.GONE
            chineseLayout.visibility = if (chineseLayout.visibility == View.GONE)
                View.VISIBLE else View.GONE
        }
    }

    // Expects index to be within words. mediaPlayer stays null if MediaPlayer.create can't load
    // the clip, and the safe calls in the audio listener allow for that.
    fun updateViews(index: Int, words: ArrayList<Word>) {
        val flashcard = words[index]
        chineseText.text = flashcard.chinese
        pinyinText.text = flashcard.pinyin
        englishText.text = flashcard.english

        // Releases the previous card's player so its clip stops under the new card and its
        // resources are freed.
        mediaPlayer?.release()
        mediaPlayer = MediaPlayer.create(this, flashcard.audioPath)

        englishLayout.visibility = View.GONE
        chineseLayout.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        mediaPlayer?.release()
        super.onDestroy()
    }
}
