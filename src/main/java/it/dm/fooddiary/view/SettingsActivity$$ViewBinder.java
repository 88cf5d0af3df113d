/*
 * Butter Knife binder for SettingsActivity. It binds the new-equation checkbox to newEqChk and
 * attaches a listener to each of five buttons, which forwards to the activity method named in its
 * description: backup, info, restore, newEQ or fit. Every lookup uses findRequiredView, so a
 * layout missing any of these ids fails at bind time. unbind clears only the checkbox field.
 */
package it.dm.fooddiary.view;

import android.view.View;

import butterknife.ButterKnife;

import it.dm.fooddiary.R;

public class SettingsActivity$$ViewBinder implements ButterKnife.ViewBinder<SettingsActivity> {

  @Override
  public void bind(final ButterKnife.Finder finder, final SettingsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chkNewEq, "field 'newEqChk'");
    target.newEqChk = finder.castView(view, R.id.chkNewEq, "field 'newEqChk'");
    
    view = finder.findRequiredView(source, R.id.btnExport, "method 'backup'");
    view.setOnClickListener(new BackupClickListener(this, target));
    
    view = finder.findRequiredView(source, R.id.btnInfo, "method 'info'");
    view.setOnClickListener(new InfoClickListener(this, target));
    
    view = finder.findRequiredView(source, R.id.btnRestore, "method 'restore'");
    view.setOnClickListener(new RestoreClickListener(this, target));
    
    view = finder.findRequiredView(source, R.id.btnUseHBNewEQ, "method 'newEQ'");
    view.setOnClickListener(new SettingsNewEqListener(this, target));
    
    view = finder.findRequiredView(source, R.id.btnGfit, "method 'fit'");
    view.setOnClickListener(new SettingsFitListener(this, target));
  }

  @Override
  public void unbind(SettingsActivity target) {
    target.newEqChk = null;
  }
}
