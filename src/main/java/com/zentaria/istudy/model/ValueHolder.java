/*
 * Nothing in this class assigns text, so getText returns null.
 */
package com.zentaria.istudy.model;

public final class ValueHolder {
    private String text;

    public final String getText() {
        return text;
    }
}
