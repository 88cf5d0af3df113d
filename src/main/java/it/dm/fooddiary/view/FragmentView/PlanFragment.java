/*
 * Shows the plan section layout with a colored export button and reports its section number to the
 * host activity on attach. Instances come from newInstance, which stores the section number as an
 * argument. The fragment is registered on the application event bus while it is resumed.
 */
package it.dm.fooddiary.view.FragmentView;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.clans.fab.FloatingActionButton;

import it.dm.fooddiary.MyApplication;
import it.dm.fooddiary.R;
import it.dm.fooddiary.view.BaseActivity;

/**
 * A {@link Fragment} showing the plan section with an export button.
 *
 */
public class PlanFragment extends Fragment {
    /**
     * Bound in onCreateView and cleared by PlanFragment$$ViewBinder's unbind.
     */
    @Bind(R.id.export)
    FloatingActionButton export;
    private String TAG = "PDFFragment";

    /**
     * Returns a new instance of this fragment for the given section number.
     */
    public static PlanFragment newInstance(int sectionNumber) {
        PlanFragment fragment = new PlanFragment();
        Bundle args = new Bundle();
        // Read back in onAttach and reported to the host.
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * handles the fab export button click
     */
    @OnClick(R.id.export)
    void export() {

    }

    @Override
    public void onAttach(Activity activity) {
        // Fails if the host is not a BaseActivity, or if the fragment was built without
        // newInstance, because the arguments are then null.
        super.onAttach(activity);
        ((BaseActivity) activity).onSectionAttached(getArguments().getInt("section_number"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_plan, container, false);
        // Binding must come before the export button's colors are set below.
        ButterKnife.bind(this, rootView);
        export.setColorNormal(getResources().getColor(R.color.fab));
        export.setColorPressed(getResources().getColor(R.color.fab_dark));
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters what onResume registered, keeping the two calls balanced.
        MyApplication.eventBus.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.eventBus.register(this);
    }
}
