package it.dm.fooddiary.view.model;

import android.widget.TextView;

/**
 * Checks the text of a ValidatorEditText or ValidatorAutoCompleteTextView.
 */
public interface FieldValidator {

    /**
     * @return 0 when the text passes, else the id of the message that the field shows
     */
    int check(String text);

    /**
     * Shows the validator's message on the field when it refuses the text, and clears it otherwise.
     * A field without a validator always passes.
     */
    static boolean validate(TextView field, FieldValidator validator) {
        int error = validator == null ? 0 : validator.check(field.getText().toString());
        field.setError(error == 0 ? null : field.getContext().getString(error));
        return error == 0;
    }
}
