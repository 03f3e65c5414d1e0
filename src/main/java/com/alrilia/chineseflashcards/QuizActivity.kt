/*
 * Runs a quiz that shows a word's Chinese characters and plays its audio while four buttons offer
 * pinyin options. update advances index through the quizzes, stores the correct button position in
 * answer, relabels and untints the buttons and swaps mediaPlayer. A right choice turns green and
 * reveals the next button, which hides itself and calls update again. A wrong choice turns red,
 * and the user can keep trying.
 */
package com.alrilia.chineseflashcards

import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Bundle
import android.support.v4.view.ViewCompat
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.Button
import android.widget.TextView
import kotlinx.android.synthetic.main.activity_quiz.*

class QuizActivity : AppCompatActivity() {

    var mediaPlayer: MediaPlayer? = null
    // Holds 0 to 3, matched by buttonOption1 to buttonOption4 in that order.
    var answer: Int = 0
    // The index is advanced before each read, so with three quizzes the screens go 1, 2, 0, 1 and
    // so on; with one quiz it stays 0.
    var index: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        val sharedPref: SharedPreferences = getSharedPreferences("MY_PREFS", MODE_PRIVATE)
        val isDarkMode: Boolean = sharedPref.getBoolean("isDarkMode", false)
        if (isDarkMode) {
            setTheme(R.style.AppThemeDark)
        } else {
            setTheme(R.style.AppTheme)
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quiz)

        // Sent by MainActivity. The button tint is captured next, before any setTint, so it holds
        // the layout default that is used to reset the buttons.
        val quizzes: ArrayList<Quiz> = intent.getParcelableArrayListExtra("quizzes")

        // Get the default tint of the buttons
        val originalButtonTint = buttonOption1.backgroundTintList

        // Update the initial screen
        update(quizzes, originalButtonTint)

        quizAudioButton.setOnClickListener {
            mediaPlayer?.seekTo(0)
            mediaPlayer?.start()
        }

        quizFloatingActionButton.setOnClickListener {
            finish()
        }
        buttonOption1.setOnClickListener {
            if (answer == 0) {
                correctAnswer(buttonOption1)
            } else {
                incorrectAnswer(buttonOption1)
            }
        }
        buttonOption2.setOnClickListener {
            if (answer == 1) {
                correctAnswer(buttonOption2)
            } else {
                incorrectAnswer(buttonOption2)
            }
        }
        buttonOption3.setOnClickListener {
            if (answer == 2) {
                correctAnswer(buttonOption3)
            } else {
                incorrectAnswer(buttonOption3)
            }
        }
        buttonOption4.setOnClickListener {
            if (answer == 3) {
                correctAnswer(buttonOption4)
            } else {
                incorrectAnswer(buttonOption4)
            }
        }
        // Hidden again so that the next quiz needs a correct answer before moving on.
        quizNextButton.setOnClickListener {
            findViewById<Button>(R.id.quizNextButton).visibility = View.GONE
            // Pass the original button tint to update
            update(quizzes, originalButtonTint)
        }
    }

    fun update(quizzes: ArrayList<Quiz>, originalButtonTint: ColorStateList?) {
        index = (index + 1) % quizzes.size
        val currentQuiz: Quiz = quizzes.get(index)
        // answer is read only after RandomizeAnswer has run on this quiz, and the hint and audio
        // below use the same getAnswerWord.
        currentQuiz.RandomizeAnswer()
        // Get the index of the correct answer
        answer = quizzes.get(index).answer

        // Update the text views
        findViewById<Button>(R.id.buttonOption1).text = currentQuiz.word1.pinyin
        findViewById<Button>(R.id.buttonOption2).text = currentQuiz.word2.pinyin
        findViewById<Button>(R.id.buttonOption3).text = currentQuiz.word3.pinyin
        findViewById<Button>(R.id.buttonOption4).text = currentQuiz.word4.pinyin

        // Clears the green and red marks left from the previous quiz.
        setTint(findViewById<Button>(R.id.buttonOption1), originalButtonTint)
        setTint(findViewById<Button>(R.id.buttonOption2), originalButtonTint)
        setTint(findViewById<Button>(R.id.buttonOption3), originalButtonTint)
        setTint(findViewById<Button>(R.id.buttonOption4), originalButtonTint)

        val chineseAnswer = currentQuiz.getAnswerWord().chinese
        findViewById<TextView>(R.id.quizHint).setText(chineseAnswer)

        // Releases the previous clip's player before the new answer's audio replaces it.
        mediaPlayer?.release()
        mediaPlayer = MediaPlayer.create(this, currentQuiz.getAnswerWord().audioPath)
    }

    fun correctAnswer(button: Button) {
        setTint(button, Color.GREEN)
        findViewById<Button>(R.id.quizNextButton).visibility = View.VISIBLE
    }

    fun incorrectAnswer(button: Button) {
        setTint(button, Color.RED)
    }

    // Wraps one color into a state list that applies to every button state.
    fun setTint(button: Button, color: Int) {
        ViewCompat.setBackgroundTintList(button, ColorStateList.valueOf(color))
    }

    // Restores the saved default; a null tint passes straight through to ViewCompat.
    fun setTint(button: Button, color: ColorStateList?) {
        ViewCompat.setBackgroundTintList(button, color)
    }

    override fun onDestroy() {
        mediaPlayer?.release()
        super.onDestroy()
    }
}
