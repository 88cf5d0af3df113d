/*
 * Validator for numeric fields: text passes exactly when Float.parseFloat accepts it, and any
 * other text gets the number error.
 */
package it.dm.fooddiary.view.model;

import it.dm.fooddiary.R;

/**
 * Passes text that Float.parseFloat reads, such as "72.5".
 */
public class NumberValidator implements FieldValidator {

    @Override
    public int check(String text) {
        try {
            // The parsed value is discarded; only whether parsing throws decides the result.
            Float.parseFloat(text);
            return 0;
        } catch (NumberFormatException e) {
            return R.string.error_number;
        }
    }
}
