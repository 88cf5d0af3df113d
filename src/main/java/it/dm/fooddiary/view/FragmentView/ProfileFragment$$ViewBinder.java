/*
 * Binds ProfileFragment's three input fields, six unit and sex radio buttons and BMR text view
 * from its view. unbind sets all ten references back to null, and no click listeners are attached
 * here.
 */
package it.dm.fooddiary.view.FragmentView;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import it.dm.fooddiary.R;

public class ProfileFragment$$ViewBinder implements ViewBinder<ProfileFragment> {
    @Override
    public void bind(final Finder finder, final ProfileFragment target, Object source) {
        // Each findRequiredView fails on a missing id rather than leaving the field null, and
        // castView fits the view to the field's type.
        target.txtHeight = finder.castView((View) finder.findRequiredView(source, R.id.txtHeightUser, "field 'txtHeight'"), R.id.txtHeightUser, "field 'txtHeight'");
        target.txtAge = finder.castView((View) finder.findRequiredView(source, R.id.txtAgeUser, "field 'txtAge'"), R.id.txtAgeUser, "field 'txtAge'");
        target.txtWeight = finder.castView((View) finder.findRequiredView(source, R.id.txtWeightUser, "field 'txtWeight'"), R.id.txtWeightUser, "field 'txtWeight'");
        target.rdCM = finder.castView((View) finder.findRequiredView(source, R.id.rdCM, "field 'rdCM'"), R.id.rdCM, "field 'rdCM'");
        target.rdINCH = finder.castView((View) finder.findRequiredView(source, R.id.rdINCH, "field 'rdINCH'"), R.id.rdINCH, "field 'rdINCH'");
        target.rdKG = finder.castView((View) finder.findRequiredView(source, R.id.rdKG, "field 'rdKG'"), R.id.rdKG, "field 'rdKG'");
        // The field rdPounds is bound from the layout id rdPunds, so the id must match the layout,
        // not the field name.
        target.rdPounds = finder.castView((View) finder.findRequiredView(source, R.id.rdPunds, "field 'rdPounds'"), R.id.rdPunds, "field 'rdPounds'");
        target.rdM = finder.castView((View) finder.findRequiredView(source, R.id.rdM, "field 'rdM'"), R.id.rdM, "field 'rdM'");
        target.rdF = finder.castView((View) finder.findRequiredView(source, R.id.rdF, "field 'rdF'"), R.id.rdF, "field 'rdF'");
        target.txtBMR = finder.castView((View) finder.findRequiredView(source, R.id.txtBMR, "field 'txtBMR'"), R.id.txtBMR, "field 'txtBMR'");
    }

    @Override
    public void unbind(ProfileFragment target) {
        // Clearing every field lets the old views be released once the fragment's view is gone.
        target.txtHeight = null;
        target.txtAge = null;
        target.txtWeight = null;
        target.rdCM = null;
        target.rdINCH = null;
        target.rdKG = null;
        target.rdPounds = null;
        target.rdM = null;
        target.rdF = null;
        target.txtBMR = null;
    }
}
