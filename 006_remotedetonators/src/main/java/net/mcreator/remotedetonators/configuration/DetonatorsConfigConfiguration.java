/*
 * Builds one Forge config spec with two sections: a Detonation section holding two boolean
 * switches, both off by default, and a Display Text section holding the two messages shown to
 * players. Each push is closed by a pop before the next section opens, and SPEC is built last so
 * that it contains every value defined above it.
 */
package net.mcreator.remotedetonators.configuration;

import net.minecraftforge.common.ForgeConfigSpec;

public class DetonatorsConfigConfiguration {
	public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
	public static final ForgeConfigSpec SPEC;
	public static final ForgeConfigSpec.ConfigValue<Boolean> DUST_MODE;
	public static final ForgeConfigSpec.ConfigValue<Boolean> RIGHT_CLICK;
	public static final ForgeConfigSpec.ConfigValue<String> TARGET_TEXT;
	public static final ForgeConfigSpec.ConfigValue<String> TRIGGERED_TEXT;
	static {
		BUILDER.push("Detonation");
		DUST_MODE = BUILDER.comment("Instead of placing a redstone block underneath the target it will set the power level of redstone to 15 for 1 second").define("Redstone Dust Mode", false);
		RIGHT_CLICK = BUILDER.comment("Will right click target when triggered").define("Right Click Target?", false);
		BUILDER.pop();
		BUILDER.push("Display Text");
		TARGET_TEXT = BUILDER.comment("Text that appears when you select a target").define("Target Text", "Target Selected");
		TRIGGERED_TEXT = BUILDER.comment("Text that appears when you trigger detonator").define("Triggered Text", "Detonated");
		BUILDER.pop();
		SPEC = BUILDER.build();
	}
}
