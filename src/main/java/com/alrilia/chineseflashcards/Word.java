package com.alrilia.chineseflashcards;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One vocabulary item: characters, tone-marked pinyin, English meaning and the raw resource id of
 * its audio clip. Parcelable so that lists of words can be handed to the next screen.
 */
public class Word implements Parcelable {

    String chinese;
    String pinyin;
    String english;
    int audioPath;

    Word(String chinese, String pinyin, String english, int audioPath) {
        this.chinese = chinese;
        this.pinyin = pinyin;
        this.english = english;
        this.audioPath = audioPath;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chinese);
        dest.writeString(pinyin);
        dest.writeString(english);
        dest.writeInt(audioPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Word> CREATOR = new Creator<Word>() {
        @Override
        public Word createFromParcel(Parcel in) {
            return new Word(in.readString(), in.readString(), in.readString(), in.readInt());
        }

        @Override
        public Word[] newArray(int size) {
            return new Word[size];
        }
    };
}
