/*
 * Builds the app's fixed Chinese vocabulary in memory: one method returns tone quizzes and three
 * return themed flashcard lists. Each Word pairs characters, tone-marked pinyin, an English gloss
 * and an Android raw resource id. Every call constructs new Word objects and a new ArrayList, so
 * nothing is shared between calls and a caller can reorder or remove items freely. List order
 * always matches the order of the array literals.
 */
package com.alrilia.chineseflashcards;

import java.util.ArrayList;
import java.util.Collections;

public class Data {

    /**
     * Each Quiz holds four words with the same syllable in tones one to four, in that order (for
     * example mā, má, mǎ, mà), and the result has three quizzes.
     */
    ArrayList<Quiz> getQuizzes() {
        Quiz[] quizData = {
                new Quiz(
                        new Word("妈", "mā", "mother", R.raw.ma1),
                        new Word("麻", "má", "hemp", R.raw.ma2),
                        new Word("马", "mǎ", "horse", R.raw.ma3),
                        new Word("骂", "mà", "scold", R.raw.ma4)
                ),
                new Quiz(
                        new Word("一", "yī", "one", R.raw.yi1),
                        new Word("移", "yí", "shift", R.raw.yi2),
                        new Word("以", "yǐ", "with", R.raw.yi3),
                        new Word("亦", "yì", "also", R.raw.yi4)
                ),
                new Quiz(
                        new Word("齁", "hōu", "snore", R.raw.hou1),
                        new Word("猴", "hóu", "monkey", R.raw.hou2),
                        new Word("吼", "hǒu", "roar", R.raw.hou3),
                        new Word("后", "hòu", "after", R.raw.hou4)
                )
        };

        ArrayList<Quiz> quizzes = new ArrayList<>();
        // Collections.addAll appends the array elements in index order, so quiz order is fixed
        // rather than shuffled.
        Collections.addAll(quizzes, quizData);
        return quizzes;
    }

    /**
     * Returns three fruit words, each with a raw resource id named after its English word.
     */
    ArrayList<Word> getFruitFlashcards() {
        Word[] flashcardData = {
                new Word("苹果", "píng guǒ", "apple", R.raw.apple),
                new Word("芒果", "máng guǒ", "mango", R.raw.mango),
                new Word("菠萝", "bō luó", "pineapple", R.raw.pineapple)
        };

        ArrayList<Word> flashcards = new ArrayList<>();
        Collections.addAll(flashcards, flashcardData);
        return flashcards;
    }

    /**
     * Pinyin for multi-syllable words separates syllables with spaces here, while the country list
     * writes them joined, such as Jiānádà.
     */
    ArrayList<Word> getNumberFlashcards() {
        Word[] flashcardData = {
                new Word("一", "yī", "one", R.raw.one),
                new Word("二", "èr", "two", R.raw.two),
                new Word("三", "sān", "three", R.raw.three),
                new Word("四", "sì", "four", R.raw.four),
                new Word("五", "wǔ", "five", R.raw.five),
                new Word("十二", "shí èr", "twelve", R.raw.twelve),
                new Word("一百", "yī bǎi", "one hundred", R.raw.onehundred),
                new Word("万", "wàn", "ten thousand", R.raw.tenthousand)
        };

        ArrayList<Word> flashcards = new ArrayList<>();
        Collections.addAll(flashcards, flashcardData);
        return flashcards;
    }

    ArrayList<Word> getCountryFlashcards() {
        Word[] flashcardData = {
                new Word("加拿大", "Jiānádà", "Canada", R.raw.canada),
                new Word("美国", "Měiguó", "United States", R.raw.unitedstates),
                new Word("墨西哥", "Mòxīgē", "Mexico", R.raw.mexico),
                new Word("英国", "Yīngguó", "England", R.raw.england),
                new Word("法国", "Fàguó", "France", R.raw.france),
                new Word("中国", "Zhōngguó", "China", R.raw.china),
                new Word("日本", "Rìběn", "Japan", R.raw.japan),
                new Word("韩国", "Hánguó", "Korea", R.raw.korea),
                new Word("德国", "Déguó", "Germany", R.raw.germany),
                new Word("俄国", "Éguó", "Russia", R.raw.russia)
        };

        ArrayList<Word> flashcards = new ArrayList<>();
        Collections.addAll(flashcards, flashcardData);
        return flashcards;
    }
}
