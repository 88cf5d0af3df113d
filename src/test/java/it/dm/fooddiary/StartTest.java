/*
 * Checks the two branches on the "first" flag in the "fooddiary" preferences. When the flag is
 * unset, DailyActivity hands over to BaseActivity, which shows ProfileFragment in its container.
 * When it is false, DailyActivity stays open and shows its title and today's date. Each test
 * starts with Services.reset so that no bus or click-guard state carries over from an earlier
 * test.
 */
package it.dm.fooddiary;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import it.dm.fooddiary.view.BaseActivity;
import it.dm.fooddiary.view.DailyActivity;
import it.dm.fooddiary.view.FragmentView.ProfileFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void isolate() {
        Services.reset();
    }

    @Test
    public void aFreshInstallOpensTheProfile() {
        // With no stored "first" value, DailyActivity starts BaseActivity at once, and Robolectric
        // only records that intent.
        DailyActivity daily = Robolectric.setupActivity(DailyActivity.class);
        Intent next = shadowOf(daily).getNextStartedActivity();
        assertEquals(BaseActivity.class.getName(), next.getComponent().getClassName());

        // The recorded intent is replayed, so BaseActivity receives the same intent that
        // DailyActivity sent.
        BaseActivity base = Robolectric.buildActivity(BaseActivity.class, next).setup().get();
        // The fragment is checked only after the main looper has run what the activity posted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(base.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ProfileFragment);
    }

    @Test
    public void aKnownUserSeesToday() {
        // Marks the user as known, which is the branch that keeps DailyActivity open.
        RuntimeEnvironment.getApplication().getSharedPreferences("fooddiary", Context.MODE_PRIVATE)
                .edit().putBoolean("first", false).commit();
        DailyActivity daily = Robolectric.setupActivity(DailyActivity.class);
        Services.run();

        // No further started activity means the profile screen was skipped.
        assertNull(shadowOf(daily).getNextStartedActivity());
        assertEquals("Food Diary", ((TextView) daily.findViewById(R.id.mytitle)).getText().toString());
        // The subtitle holds today's date in the d-MMMM-yyyy pattern, with the month name taken
        // from the default locale.
        assertEquals(new SimpleDateFormat("d-MMMM-yyyy").format(new Date()),
                ((TextView) daily.findViewById(R.id.subtitle)).getText().toString());
    }
}
