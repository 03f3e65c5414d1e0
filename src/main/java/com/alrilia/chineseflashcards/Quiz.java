/*
 * Holds four words and the index of the one being asked for, and picks that index at random.
 * writeToParcel stores the four words and then the index, and CREATOR reads them back in that same
 * order, so the two must be changed together.
 */
package com.alrilia.chineseflashcards;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Random;

/**
 * One tones question: four words on one syllable in tone order, and the position (0 to 3) of the
 * word that is asked for.
 */
public class Quiz implements Parcelable {

    Word word1;
    Word word2;
    Word word3;
    Word word4;
    /**
     * Stays 0 until RandomizeAnswer or CREATOR sets it.
     */
    int answer;

    Quiz(Word word1, Word word2, Word word3, Word word4) {
        this.word1 = word1;
        this.word2 = word2;
        this.word3 = word3;
        this.word4 = word4;
    }

    void RandomizeAnswer() {
        // nextInt(4) yields 0 to 3, one per slot that getAnswerWord indexes.
        answer = new Random().nextInt(4);
    }

    Word getAnswerWord() {
        // Slots follow field order, so answer 2 returns word3; a value outside 0 to 3 throws
        // ArrayIndexOutOfBoundsException.
        return new Word[]{word1, word2, word3, word4}[answer];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        word1.writeToParcel(dest, flags);
        word2.writeToParcel(dest, flags);
        word3.writeToParcel(dest, flags);
        word4.writeToParcel(dest, flags);
        dest.writeInt(answer);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Quiz> CREATOR = new Creator<Quiz>() {
        @Override
        public Quiz createFromParcel(Parcel in) {
            // Arguments evaluate left to right, so the four reads fill word1 to word4 in the order
            // they were written.
            Quiz quiz = new Quiz(Word.CREATOR.createFromParcel(in), Word.CREATOR.createFromParcel(in),
                    Word.CREATOR.createFromParcel(in), Word.CREATOR.createFromParcel(in));
            quiz.answer = in.readInt();
            return quiz;
        }

        @Override
        public Quiz[] newArray(int size) {
            return new Quiz[size];
        }
    };
}
