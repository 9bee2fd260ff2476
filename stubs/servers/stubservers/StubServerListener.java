package stubservers;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Stand-in start-up: surefire calls it once before the tests (and the app's start) run, outside
 * Robolectric's sandbox, so that the stand-in servers are up for the whole run.
 */
public class StubServerListener extends RunListener {

    @Override
    public void testRunStarted(Description description) throws Exception {
        StubServers.start();
    }
}
