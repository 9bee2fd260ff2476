package im.zego.goclass;

import im.zego.zegoexpress.RoomCommandRelay;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric, with the manifest's content providers created before the Application as Android
 * does (Robolectric leaves them out unless asked), and the RTC stand-in's RoomCommandRelay shared
 * with the stand-in servers, which run outside the sandbox.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // RoomCommandRelay is loaded outside the sandbox, so sandboxed app code and outside code
        // share one class and its static state.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass(RoomCommandRelay.class).build();
    }

    @Override
    protected AndroidSandbox getSandbox(FrameworkMethod method) {
        // This runs for every sandbox handed out, so every test gets providers installed.
        AndroidSandbox sandbox = super.getSandbox(method);
        Object environment = sandbox.getTestEnvironment();
        try {
            // The setter is looked up by name; if it is missing, the run fails with
            // IllegalStateException instead of going on without providers.
            environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return sandbox;
    }
}
