package com.bratemex.shared;

import static org.junit.Assert.assertEquals;

import com.cyvilor.cmlog.Logger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Lines stay in the mapped buffer until it fills or is flushed; lines a dead process left there
 * reach the log at the next start.
 */
public class LoggerTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private String log() throws Exception {
        File f = new File(dir.getRoot(), "log.txt");
        return f.exists() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "";
    }

    @Test
    public void bufferedLinesReachTheLogWhenFullOrAtTheNextStart() throws Exception {
        String buffer = new File(dir.getRoot(), ".cmlog").getPath();
        String logPath = new File(dir.getRoot(), "log.txt").getPath();
        Logger logger = new Logger(buffer, 16, logPath, false);
        logger.println(4, "t", "first");
        assertEquals("", log());
        logger.println(4, "t", "second line");
        assertEquals("first\n", log());

        new Logger(buffer, 16, logPath, false);
        assertEquals("first\nsecond line\n", log());
    }
}
