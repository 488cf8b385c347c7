package melnoren.script.javafun;

import static org.junit.Assert.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class AdjustTrackerTest {
    @Test
    public void start() {
        assertSame(GlobalApplication.getInstance(), RuntimeEnvironment.getApplication());
        assertSame(GlobalApplication.getInstance(), AppContextHolder.context);
    }
}
