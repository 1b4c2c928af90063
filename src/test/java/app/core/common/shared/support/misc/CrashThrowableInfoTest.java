/*
 * Checks two crash-reporting helpers. ThrowableInfo records a throwable's class name and message,
 * and then its cause as another ThrowableInfo, cutting each stack trace with the strategy it is
 * given. CrashFileFilter picks event files out of a session directory.
 */
package app.core.common.shared.support.misc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.firebase.crashlytics.internal.stacktrace.MiddleOutStrategy;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** A crash is kept as its chain of causes, each with a trimmed stack trace. */
public class CrashThrowableInfoTest {

    @Test
    public void keepsCauseChainWithTrimmedTraces() {
        Throwable crash = new RuntimeException("outer", new IllegalStateException("inner"));
        // MiddleOutStrategy(4) caps each kept trace at four frames, which is the bound the length
        // check below relies on.
        ThrowableInfo info = new ThrowableInfo(crash, new MiddleOutStrategy(4));

        assertEquals("java.lang.RuntimeException", info.className);
        assertEquals("outer", info.message);
        assertTrue(info.stackTrace.length <= 4);
        assertEquals("java.lang.IllegalStateException", info.cause.className);
        assertEquals("inner", info.cause.message);
        // The inner exception has no cause, so the chain ends with a null cause after two links.
        assertNull(info.cause.cause);
    }

    @Test
    public void crashFileFilterListsOnlyTheCrashEvents() throws Exception {
        File session = Files.createTempDirectory("session").toFile();
        // Of these four names only event0000000001_ may pass the filter: the other event file has
        // no trailing underscore, and report and keys_ do not start with event.
        for (String name : new String[] {"event0000000000", "event0000000001_", "report", "keys_"}) {
            new File(session, name).createNewFile();
        }
        assertArrayEquals(new String[] {"event0000000001_"}, session.list(CrashFileFilter.instance));
    }
}
