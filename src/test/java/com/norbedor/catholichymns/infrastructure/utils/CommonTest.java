/*
 * Checks that the hymn id read from a title is its leading number, that a later bracketed number
 * is ignored, and that a title without one gives 0.
 */
package com.norbedor.catholichymns.infrastructure.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CommonTest {

    @Test
    public void hymnIdIsTheLeadingNumberOfAnIsiNdebeleTitle() {
        assertEquals(536, Common.getHymnIdValueFromHymnTitle("536. Azikho Izinto"));
        assertEquals(1, Common.getHymnIdValueFromHymnTitle("1. Woza Moya (12)"));
        assertEquals(0, Common.getHymnIdValueFromHymnTitle("Preface"));
    }
}
