/*
 * Butter Knife binder that fills BaseActivity's three @Bind fields from the inflated layout and
 * clears them again. findRequiredView fails when an id is missing, and castView converts the found
 * view to the field's type.
 */
package it.dm.fooddiary.view;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import it.dm.fooddiary.R;

// Generated code from Butter Knife. Do not modify!
public class BaseActivity$$ViewBinder implements ViewBinder<BaseActivity> {
  @Override public void bind(final Finder finder, final BaseActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.navigation_drawer, "field 'mFragmentContainerView'");
    target.mFragmentContainerView = view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
  }

  @Override public void unbind(BaseActivity target) {
    // Nulling the fields drops the activity's references to the views.
    target.mFragmentContainerView = null;
    target.toolbar = null;
    target.mDrawerLayout = null;
  }
}
