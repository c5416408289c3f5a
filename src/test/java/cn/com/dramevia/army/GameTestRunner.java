/*
 * Runs each test with a class loader configuration copied from Robolectric's default and widened
 * by one package rule; the tests name this runner in @RunWith.
 */
package cn.com.dramevia.army;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric leaves every javax.* class to the system class loader, where it would see
 * Android's classes without Robolectric. The game's drawing layer lives in
 * javax.microedition.lcdui, so this runner loads that package inside the sandbox like the rest
 * of the app.
 */
public class GameTestRunner extends RobolectricTestRunner {
	public GameTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// The builder copies every setting of the default configuration, so only shouldAcquire
		// differs.
		InstrumentationConfiguration.Builder b = new InstrumentationConfiguration.Builder(
				super.createClassLoaderConfig(method));
		return new InstrumentationConfiguration(b.classNameTranslations, b.interceptedMethods,
				b.instrumentedPackages, b.instrumentedClasses, b.classesToNotAcquire,
				b.packagesToNotAcquire, b.classesToNotInstrument, b.packagesToNotInstrument,
				b.classesToNotInstrumentRegex) {
			@Override
			public boolean shouldAcquire(String name) {
				// Any class under javax.microedition.lcdui, subpackages included, is acquired;
				// everything else falls back to the default rule.
				return name.startsWith("javax.microedition.lcdui.") || super.shouldAcquire(name);
			}
		};
	}
}
