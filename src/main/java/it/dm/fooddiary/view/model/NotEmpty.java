/*
 * Validator that refuses text left empty once trimmed, so "   " fails just like "".
 */
package it.dm.fooddiary.view.model;

import it.dm.fooddiary.R;

/**
 * Refuses empty or blank text.
 */
public class NotEmpty implements FieldValidator {

    @Override
    public int check(String text) {
        return text.trim().isEmpty() ? R.string.error_empty : 0;
    }
}
