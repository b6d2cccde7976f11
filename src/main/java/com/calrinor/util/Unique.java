/*
 * Each next() call pre-increments one static counter, so the first id is 1.
 */
package com.calrinor.util;

public class Unique {

    private static long id = 0;


    public static long next() {
        return ++Unique.id;
    }
}
