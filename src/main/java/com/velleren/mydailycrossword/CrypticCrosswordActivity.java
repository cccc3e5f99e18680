/*
 * Builds a crossword screen from a text asset whose name is stored in the default shared
 * preferences: grid rows run up to the first blank line, with '#' for black squares, and one clue
 * per line follows. Taps on squares and clue views all go through one listener to onClueSelected,
 * which highlights that clue's squares and resets the cursor. The on-screen letter keys then fill
 * those squares through onLetterPressed. The selection, cursor and lastTapped fields carry state
 * between these calls, and buildRootLayout must run first because it fills squares, clues and
 * keyboard.
 */
package com.velleren.mydailycrossword;

import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.*;
import android.widget.*;

import java.io.IOException;
import java.util.*;

/** The chosen day's puzzle, the controller of its views. */
public class CrypticCrosswordActivity extends AppCompatActivity implements CrosswordController {
    /**
     * Indexed [row][column]; every cell gets a view, black ones included, but only squares inside
     * some clue's run get the click listener.
     */
    TextView[][] squares;
    ScrollView clueScroll;
    LinearLayout keyboard;
    /** Clues' squares by keys like "ACROSS 1", sorted so that across clues come first. */
    private final Map<String, List<TextView>> clues = new TreeMap<>();
    /**
     * Holds the map's own list for the chosen clue, not a copy; it starts as an empty list, which
     * onLetterPressed ignores.
     */
    private List<TextView> selection = new ArrayList<>();
    /**
     * The view tapped just before, so a repeated tap on the same square can be detected.
     */
    private View lastTapped;
    /**
     * Index into selection of the next square to fill; onLetterPressed keeps it within the list.
     */
    private int cursor;

    /** Keys are tagged with their word, clues with their key; a square's second tap goes down. */
    private final View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String clue = (String) v.getTag();
            if (v instanceof Button) {
                if (clue.equals("Hide"))
                    hideKeyboard();
                else
                    onLetterPressed(clue);
                return;
            }
            // On a first tap of a square, clue becomes the first matching key in sorted order, an
            // across clue if one exists; on a repeat tap the condition stays true, so the last
            // match wins, which is the down clue. Clue views already carry a key and sit in no
            // list, so they keep it. Every square with this listener lies in some clue, so clue is
            // set here for any square.
            for (String key : clues.keySet())
                if (clues.get(key).contains(v) && (clue == null || v == lastTapped))
                    clue = key;
            lastTapped = v;
            String[] key = clue.split(" ");
            onClueSelected(Integer.parseInt(key[1]), Direction.valueOf(key[0]));
            // Only square taps scroll the list; a tapped clue view is already on screen.
            if (v.getTag() == null)
                scrollToClue(Integer.parseInt(key[1]), Direction.valueOf(key[0]));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // asset, which is then cut into lines.
            setContentView(buildRootLayout(new Scanner(getAssets().open(PreferenceManager
                    .getDefaultSharedPreferences(this).getString("KEY_PUZZLE_FILENAME", null)))
                    .useDelimiter("\\A").next().split("\n")));
        } catch (IOException e) {
            Toast.makeText(this, "No crossword for this day", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private LinearLayout buildRootLayout(String[] lines) {
        LinearLayout rootView = newColumn();
        // The grid ends at the first empty line, so its index is the row count; the column count
        // comes from the first line's length.
        int rows = Arrays.asList(lines).indexOf("");
        int columns = lines[0].length();
        // Two squares' width are left for margins, e.g. a 1080-pixel-wide screen with 5 columns
        // gives 1080 / 7 = 154-pixel squares.
        int size = getResources().getDisplayMetrics().widthPixels / (columns + 2);
        squares = new TextView[rows][columns];
        GridLayout grid = new GridLayout(this);
        grid.setColumnCount(columns);
        grid.setUseDefaultMargins(true);
        for (int r = 0; r < rows; r++)
            for (int c = 0; c < columns; c++) {
                TextView square = squares[r][c] = new TextView(this);
                square.setGravity(Gravity.CENTER);
                square.setTextColor(Color.BLACK);
                square.setBackgroundColor(lines[r].charAt(c) == '#' ? Color.BLACK : Color.WHITE);
                grid.addView(square, size, size);
            }
        rootView.addView(grid);

        LinearLayout clueList = newColumn();
        for (int i = rows + 1; i < lines.length; i++) {
            // Clue lines read like "D 2 0 4 Artist's stand in new lease (5)": direction letter,
            // number, start row, start column, then text; the limit of 5 keeps the text's spaces
            // intact.
            String[] parts = lines[i].split(" ", 5);
            // Any letter other than "A" counts as down; down is also the row step and 1 - down the
            // column step, so one loop walks either way.
            int down = parts[0].equals("A") ? 0 : 1;
            String key = Direction.values()[down] + " " + parts[1];
            clues.put(key, new ArrayList<TextView>());
            // The run stops at the grid's edge or at the first black square, e.g. DOWN 2 from row
            // 0 column 4 collects that column's white squares going down.
            for (int r = Integer.parseInt(parts[2]), c = Integer.parseInt(parts[3]);
                    r < rows && c < columns && lines[r].charAt(c) != '#'; r += down, c += 1 - down) {
                squares[r][c].setOnClickListener(listener);
                clues.get(key).add(squares[r][c]);
            }
            // Shown as number, letter and text, e.g. "2D Artist's stand in new lease (5)".
            TextView clueView = new MenuTextView(this, parts[1] + parts[0] + " " + parts[4]);
            clueView.setTag(key);
            clueView.setOnClickListener(listener);
            clueList.addView(clueView);
        }
        clueScroll = new ScrollView(this);
        clueScroll.addView(clueList);
        rootView.addView(clueScroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        keyboard = newColumn();
        // Three rows of keys; splitting before each capital keeps "Hide" whole as the last key,
        // and its weight, taken from the label length, makes it four letters wide.
        for (String keys : "QWERTYUIOP ASDFGHJKL ZXCVBNMHide".split(" ")) {
            LinearLayout row = new LinearLayout(this);
            for (String label : keys.split("(?=[A-Z])")) {
                Button key = new Button(this);
                key.setText(label);
                key.setTag(label);
                key.setOnClickListener(listener);
                row.addView(key, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, label.length()));
            }
            keyboard.addView(row);
        }
        rootView.addView(keyboard);
        return rootView;
    }

    private LinearLayout newColumn() {
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        return column;
    }

    @Override
    public void onClueSelected(int clueNumber, Direction direction) {
        // The old selection is turned white before the new one turns yellow, so only one clue is
        // highlighted at a time.
        for (TextView square : selection)
            square.setBackgroundColor(Color.WHITE);
        selection = clues.get(direction + " " + clueNumber);
        for (TextView square : selection)
            square.setBackgroundColor(Color.YELLOW);
        // Typing restarts at the clue's first square, and choosing any clue brings the keyboard
        // back.
        cursor = 0;
        keyboard.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLetterPressed(String letter) {
        if (selection.isEmpty())
            return;
        selection.get(cursor).setText(letter);
        // The cursor stops at the last square, so extra letters overwrite it: on a five-square
        // clue, a sixth letter replaces the fifth.
        cursor = Math.min(cursor + 1, selection.size() - 1);
    }

    @Override
    public void scrollToClue(int clueNumber, Direction direction) {
        // findViewWithTag searches the scroll view's clue list for the clue view tagged with this
        // key; its top, measured within that list, is the scroll offset.
        clueScroll.scrollTo(0, clueScroll.findViewWithTag(direction + " " + clueNumber).getTop());
    }

    @Override
    public void hideKeyboard() {
        // GONE gives the keyboard's space to the weighted clue list; onClueSelected makes it
        // visible again.
        keyboard.setVisibility(View.GONE);
    }
}
