package it.dm.fooddiary.view.model;

import android.content.Context;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;

/**
 * Suggesting text field that checks its input with a FieldValidator.
 */
public class ValidatorAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    private FieldValidator validator;

    public ValidatorAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValidator(FieldValidator validator) {
        this.validator = validator;
    }

    /**
     * @return false when the validator refuses the text, which then shows as the field's error
     */
    public boolean hasValidInput() {
        return FieldValidator.validate(this, validator);
    }
}
