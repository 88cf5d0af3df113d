/*
 * Checks that the two flags of BmrUtils.calcBMR pick one of four coefficient sets, with every term
 * written out separately.
 */
package it.dm.fooddiary;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class BmrUtilsTest {

    // 70 kg, 177.8 cm, 30 years; the last argument is the newHBEquation setting.
    @Test
    public void sexAndSettingPickTheHarrisBenedictCoefficients() {
        // Each term is coefficient times input, for example 13.75 × 70 kg = 962.5, 5.003 × 177.8
        // cm = 889.5334 and 6.755 × 30 years = 202.65.
        assertEquals(66.5 + 962.5 + 889.5334 - 202.65, BmrUtils.calcBMR(70, 177.8, 30, true, false), 1e-6);
        assertEquals(655 + 669.41 + 328.93 - 140.28, BmrUtils.calcBMR(70, 177.8, 30, false, false), 1e-6);
        assertEquals(88.362 + 937.79 + 853.2622 - 170.31, BmrUtils.calcBMR(70, 177.8, 30, true, true), 1e-6);
        assertEquals(447.593 + 647.29 + 550.8244 - 129.9, BmrUtils.calcBMR(70, 177.8, 30, false, true), 1e-6);
    }
}
