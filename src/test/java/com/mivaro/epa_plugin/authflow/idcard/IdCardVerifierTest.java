package com.mivaro.epa_plugin.authflow.idcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rule UpdateIdCardActivity rests on: an 18-digit entry is the checked upgrade of the 15-digit number on record. */
public class IdCardVerifierTest {

    @Test
    public void upgradeInsertsCenturyAndCheckCharacter() {
        IdCardVerifier verifier = new IdCardVerifier();
        String upgraded = verifier.upgradeToEighteen(" 110105491231002 ");
        assertEquals("11010519491231002X", upgraded);
        assertTrue(verifier.isValidIdNumber(upgraded));
        assertTrue(verifier.isValidIdNumber("11010519491231002x"));
        assertNull(verifier.upgradeToEighteen("11010549123100"));
    }

    @Test
    public void wrongCheckCharacterOrImpossibleDateIsRefused() {
        IdCardVerifier verifier = new IdCardVerifier();
        assertFalse(verifier.isValidIdNumber("110105194912310021"));
        assertFalse(verifier.isValidIdNumber("110105199902301237"));
        assertFalse(verifier.isValidIdNumber("11010519491231002"));
    }
}
