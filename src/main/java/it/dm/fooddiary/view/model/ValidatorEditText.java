package it.dm.fooddiary.view.model;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * Text field that checks its input with a FieldValidator.
 */
public class ValidatorEditText extends AppCompatEditText {

    private FieldValidator validator;

    public ValidatorEditText(Context context, AttributeSet attrs) {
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
