/*
 * Checks that loading MedivalMusic through Host puts the loaded object into the static instance
 * field and reports the id and version held in Constants.
 */
package com.tortafen.coremod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import standin.Host;

class MedivalMusicTest {
	@Test
	void loaderInjectsInstanceAndReadsIdAndVersion() throws Exception {
		Host.LoadedMod mod = Host.load(MedivalMusic.class);
		assertSame(mod.instance(), MedivalMusic.instance);
		assertEquals(Constants.MOD_ID, mod.modId());
		assertEquals(Constants.VERSION, mod.version());
	}
}
