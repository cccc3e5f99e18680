/*
 * The two clue directions; index 0 is ACROSS and index 1 is DOWN.
 */
package com.velleren.mydailycrossword;

public enum Direction {
    ACROSS, DOWN
}
