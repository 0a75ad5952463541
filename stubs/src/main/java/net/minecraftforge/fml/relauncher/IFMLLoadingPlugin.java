// Stand-in for FML 1.12's IFMLLoadingPlugin: only the SortingIndex annotation is used.
package net.minecraftforge.fml.relauncher;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IFMLLoadingPlugin {
	@Retention(RetentionPolicy.RUNTIME)
	@interface SortingIndex {
		int value() default 0;
	}
}
