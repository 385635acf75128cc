package com.pritatra.newslibrary.util;

/**
 * Null-safe equality: two nulls are equal, a null and a non-null are not.
 */
public class EqualsUtils {

    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
