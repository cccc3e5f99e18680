/*
 * Callbacks for letter input, clue selection, scrolling to a clue and hiding the keyboard.
 */
package com.velleren.mydailycrossword;

public interface CrosswordController {
    void onLetterPressed(String letter);

    void onClueSelected(int clueNumber, Direction direction);

    void scrollToClue(int clueNumber, Direction direction);

    void hideKeyboard();
}
