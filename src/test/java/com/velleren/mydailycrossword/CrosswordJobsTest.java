/*
 * Robolectric tests that drive MainActivity and CrypticCrosswordActivity through real clicks. One
 * test renders the main screen to a PNG. The other goes from the menu to a stored puzzle filename,
 * then opens puzzles, selects clues by tapping squares and clue views, types on the on-screen
 * keys, and checks the grid's letters, highlight, scroll position and keyboard visibility.
 */
package com.velleren.mydailycrossword;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.*;
import android.graphics.drawable.*;
import android.preference.PreferenceManager;
import android.view.*;
import android.widget.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import java.io.*;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class CrosswordJobsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh MainActivity.
     */
    private final MainActivity main = Robolectric.setupActivity(MainActivity.class);
    private CrypticCrosswordActivity puzzle;

    /** The start command. */
    @Test
    public void start() throws IOException {
        // Draws the decor view into a bitmap and saves it as target/screen.png; nothing is
        // asserted, only the path is printed.
        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(png));
        System.out.println(png.getAbsolutePath());
    }

    @Test
    public void menuOpensADaysPuzzleToSelectFillAndHide() {
        ViewGroup menu = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(7, menu.getChildCount());
        assertEquals("Yesterday's crossword", ((TextView) menu.getChildAt(1)).getText());
        menu.getChildAt(1).performClick();
        Date day = new Date();
        day.setDate(day.getDate() - 1);
        // Date counts years from 1900 and months from 0, hence the +1; the filename uses that year
        // modulo 5.
        assertEquals("year" + day.getYear() % 5 + "_month" + (day.getMonth() + 1) + "_day" + day.getDate() + ".txt",
                PreferenceManager.getDefaultSharedPreferences(main).getString("KEY_PUZZLE_FILENAME", ""));
        assertEquals(CrypticCrosswordActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // This name is expected to have no asset, so onCreate takes its IOException path: a toast,
        // then finish.
        main.loadPuzzle("year4_month2_day30.txt");
        assertTrue(Robolectric.setupActivity(CrypticCrosswordActivity.class).isFinishing());
        assertEquals("No crossword for this day", ShadowToast.getTextOfLatestToast());
        main.loadPuzzle("year1_month12_day16.txt");
        puzzle = Robolectric.setupActivity(CrypticCrosswordActivity.class);
        assertEquals("2D Artist's stand in new lease (5)", ((TextView) find("DOWN 2")).getText());
        // Two taps on the same square: the first picks the across clue through it if there is one,
        // and the second switches to DOWN 2, which scrolls the list past the across clues.
        puzzle.squares[0][4].performClick();
        puzzle.squares[0][4].performClick();
        assertTrue(puzzle.clueScroll.getScrollY() > 0);
        // Six letters go into the five-square DOWN 2, so X replaces L in the last square.
        for (String letter : "EASELX".split(""))
            find(letter).performClick();
        find("ACROSS 3").performClick();
        find("N").performClick();
        // ACROSS 3 starts at squares[4][0], where N was typed.
        assertEquals(Color.YELLOW, ((ColorDrawable) puzzle.squares[4][0].getBackground()).getColor());
        // Reading row by row puts N at [4][0] ahead of X at [4][4], hence "EASENX"; empty squares
        // add nothing.
        String letters = "";
        for (TextView[] row : puzzle.squares)
            for (TextView square : row)
                letters += square.getText();
        assertEquals("EASENX", letters);
        find("Hide").performClick();
        assertEquals(View.GONE, puzzle.keyboard.getVisibility());
        find("ACROSS 1").performClick();
        assertEquals(View.VISIBLE, puzzle.keyboard.getVisibility());
    }

    /**
     * Keys are tagged with their label and clue views with their key, so one lookup finds either.
     */
    private View find(String tag) {
        return puzzle.getWindow().getDecorView().findViewWithTag(tag);
    }
}
